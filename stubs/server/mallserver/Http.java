/*
 * Stands in for the servers' HTTP layer: a small HTTP/1.1 listener on a loopback port
 * (keep-alive, Content-Length and chunked bodies, "Expect: 100-continue").
 * It is written over a plain ServerSocket because the JDK's com.sun.net.httpserver refuses a
 * request line such as "POST //upload/uploadFiles" (400 "Bad request URI"), and the app sends
 * that path as it is.
 */
package mallserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

final class Http {
    private final ServerSocket mSocket;
    private final Function<Request, Reply> mHandler;
    private final Set<Socket> mOpen = ConcurrentHashMap.newKeySet();
    private final ExecutorService mWorkers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mall-server-connection");
        t.setDaemon(true);
        return t;
    });

    Http(int port, Function<Request, Reply> handler) throws IOException {
        mHandler = handler;
        mSocket = new ServerSocket();
        mSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::acceptLoop, "mall-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return mSocket.getLocalPort();
    }

    void close() {
        try {
            mSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : mOpen) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        mWorkers.shutdownNow();
    }

    private void acceptLoop() {
        while (!mSocket.isClosed()) {
            try {
                Socket s = mSocket.accept();
                mOpen.add(s);
                mWorkers.execute(() -> serve(s));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            boolean keepAlive = true;
            while (keepAlive) {
                String line = readLine(in);
                if (line == null) {
                    break;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ");
                if (parts.length < 3) {
                    write(out, new Reply(400, "text/plain", new byte[0]), false);
                    break;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        // A repeated header keeps only its last value here, whereas HTTP/1.1
                        // treats repeats as one comma-joined list.
                        headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                keepAlive = parts[2].equals("HTTP/1.1") && !"close".equalsIgnoreCase(headers.get("connection"));
                Reply reply;
                try {
                    reply = mHandler.apply(Request.parse(parts[0], target(parts[1]), headers, body));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                write(out, reply, keepAlive);
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            mOpen.remove(socket);
        }
    }

    /** "/path?query" from an origin-form or absolute-form request target. */
    private static String target(String raw) {
        int scheme = raw.indexOf("://");
        if (scheme > 0 && raw.indexOf('/') > scheme) {
            int slash = raw.indexOf('/', scheme + 3);
            return slash < 0 ? "/" : raw.substring(slash);
        }
        return raw;
    }

    private static void write(OutputStream out, Reply reply, boolean keepAlive) throws IOException {
        // Every status but 200 gets the reason phrase "Error", as in "404 Error"; HTTP/1.1 clients
        // act on the code, not the phrase.
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.contentType + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        // Only a Transfer-Encoding of exactly "chunked" is read as chunked. A list such as "gzip,
        // chunked", which HTTP/1.1 also frames by chunks, falls to Content-Length here.
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    throw new IOException("truncated body");
                }
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // 忽略 trailer
                    }
                    return body.toByteArray();
                }
                body.write(in.readNBytes(n));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        if (length == null) {
            return new byte[0];
        }
        int n = Integer.parseInt(length.trim());
        byte[] body = in.readNBytes(n);
        if (body.length < n) {
            throw new IOException("truncated body");
        }
        return body;
    }

    /** One line without its CRLF (ISO-8859-1), or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] b = line.toByteArray();
                int len = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, len, StandardCharsets.ISO_8859_1);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }
}
