/*
 * Stands in for the mall server's file store and image host: //upload/uploadFiles keeps the
 * "files" parts in memory and answers their URLs, which are then served on GET; the seed's
 * pictures (img/...) are plain PNGs made from their names.
 */
package mallserver;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileApi extends Api {

    public FileApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/upload/uploadFiles", "上传成功", this::upload)
                .addPrefix("/files/", this::file)
                .addPrefix("/img/", req -> Reply.bytes("image/png", Png.solid(240, 240, Png.colourOf(req.path))));
    }

    /** UploadFile{list: [url...]} */
    private Object upload(Request req) throws ApiError {
        List<String> urls = new ArrayList<>();
        for (Request.Part part : req.files) {
            if (!"files".equals(part.name)) {
                continue;
            }
            Store.StoredFile f = new Store.StoredFile();
            String guessed = URLConnection.guessContentTypeFromName(part.fileName);
            f.contentType = guessed != null && part.contentType.startsWith("application/octet-stream")
                    ? guessed : part.contentType;
            f.data = part.data;
            String path = "files/" + store.newId() + "/" + URLEncoder.encode(part.fileName, StandardCharsets.UTF_8);
            store.files.put("/" + path, f);
            urls.add(store.url(path));
        }
        if (urls.isEmpty()) {
            throw new ApiError("请选择要上传的文件");
        }
        return list(urls);
    }

    private Object file(Request req) {
        Store.StoredFile f = store.files.get(Router.normalize(req.path));
        return f == null ? Reply.notFound(req.path) : Reply.bytes(f.contentType, f.data);
    }
}
