// Stand-in for the app's backend server: the file side, i.e. the upload service (multipart "file") and the GET
// downloads of seeded files (images, PDFs, fonts, pages under data/files) and of uploaded ones.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FileApi {
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private static Map<String, Object> lastUpload;

    private FileApi() {
    }

    static void reset() {
        uploads.clear();
        lastUpload = new LinkedHashMap<>();
    }

    static Map<String, Object> lastUpload() {
        return lastUpload;
    }

    /** Stores the multipart part "file" and answers the URL it is served at. */
    static Map<String, Object> upload(String contentType, byte[] body) {
        lastUpload = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return Backend.fail(500, "上传文件不能为空");
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head);
            if (name.find() && "file".equals(name.group(1))) {
                Matcher file = FILENAME.matcher(head);
                String fileName = file.find() ? file.group(1) : "";
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
                if (content.length == 0) {
                    break;
                }
                int dot = fileName.lastIndexOf('.');
                String ext = dot < 0 ? "jpg" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
                String key = "upload/" + (uploads.size() + 1) + "." + ext;
                uploads.put(key, content);
                lastUpload.put("file", fileName);
                lastUpload.put("size", (long) content.length);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("src", Backend.url("files/" + key));
                return Backend.ok(data);
            }
            pos = next + 2;
        }
        return Backend.fail(500, "上传文件不能为空");
    }

    /** GET files/...: a seeded file under data/files or an uploaded one; honours "Range: bytes=N-". */
    static void serve(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = null;
        if (path.startsWith("files/")) {
            String key = path.substring("files/".length());
            synchronized (Backend.class) {
                bytes = uploads.get(key);
            }
            Path root = Backend.data.resolve("files").normalize();
            Path file = root.resolve(key).normalize();
            if (bytes == null && file.startsWith(root) && Files.isRegularFile(file)) {
                bytes = Files.readAllBytes(file);
            }
        }
        if (bytes == null) {
            Backend.send(exchange, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher from = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
        if (from.find() && Integer.parseInt(from.group(1)) > 0) {
            int start = Integer.parseInt(from.group(1));
            if (start >= bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                Backend.send(exchange, 416, type(path), new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
            Backend.send(exchange, 206, type(path), Arrays.copyOfRange(bytes, start, bytes.length));
            return;
        }
        Backend.send(exchange, 200, type(path), bytes);
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "pdf":
                return "application/pdf";
            case "ttf":
                return "font/ttf";
            case "html":
                return "text/html;charset=utf-8";
            case "pem":
                return "application/x-pem-file";
            default:
                return "application/octet-stream";
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
