/*
 * Stands in for the images the real servers hold (product pictures, banners, WeChat's
 * mini-program code): small PNGs made in code.
 */
package mallserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Png {
    private Png() {
    }

    /** A plain w x h image of one colour (0xRRGGBB). */
    public static byte[] solid(int w, int h, int rgb) {
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, rgb);
        return encode(w, h, pixels);
    }

    /** A colour picked from the text, so the same name always gives the same picture. */
    public static int colourOf(String text) {
        int hash = text.hashCode();
        return ((hash & 0x7f7f7f) + 0x404040) & 0xffffff;
    }

    /**
     * A square code picture: 21 x 21 modules drawn from the text's hash with the three corner
     * squares of a QR code, each module size pixels.
     */
    public static byte[] code(String text, int size) {
        int n = 21;
        boolean[][] on = new boolean[n][n];
        // Unlike a real WeChat code, which a scanner decodes, these random modules have no timing
        // pattern, format bits or error correction, so a scanner finds the corner squares but
        // reads nothing.
        long seed = text.hashCode();
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                seed = seed * 6364136223846793005L + 1442695040888963407L;
                on[y][x] = (seed >>> 33 & 1) == 1;
            }
        }
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 7; x++) {
                    boolean ring = x == 0 || y == 0 || x == 6 || y == 6;
                    boolean core = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    on[c[1] + y][c[0] + x] = ring || core;
                }
            }
        }
        int w = (n + 2) * size;
        int[] pixels = new int[w * w];
        for (int py = 0; py < w; py++) {
            for (int px = 0; px < w; px++) {
                int mx = px / size - 1;
                int my = py / size - 1;
                boolean dark = mx >= 0 && my >= 0 && mx < n && my < n && on[my][mx];
                pixels[py * w + px] = dark ? 0x000000 : 0xffffff;
            }
        }
        return encode(w, w, pixels);
    }

    static byte[] encode(int w, int h, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0); // 过滤方式 None
                    for (int x = 0; x < w; x++) {
                        int p = pixels[y * w + x];
                        z.write(p >> 16 & 0xff);
                        z.write(p >> 8 & 0xff);
                        z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0}); // 8 位 RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
