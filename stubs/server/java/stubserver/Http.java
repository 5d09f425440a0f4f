// Helpers of the stand-in for the app's servers, shared by every API mounted on StubServer:
// a request with its parameters (query string, url-encoded form, multipart parts with their
// files, JSON body), routing on the path below a context, JSON / file / HTML page / redirect
// replies, and the seed helpers the APIs share (find, localize, fail).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Http {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * One endpoint: its result is sent as JSON, as the bytes themselves for a byte[], or as it is
     * for a Page (an HTML page or a redirect).
     */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static Path uploads;
    private static final AtomicInteger uploadCount = new AtomicInteger();

    private Http() {
    }

    /**
     * Dispatches on the path below the context: an exact name such as "login.php", or else the
     * longest key ending in "/" that starts the path (e.g. "uploads/"). Other paths get 404.
     */
    public static HttpHandler router(Map<String, Route> routes) {
        return exchange -> {
            try {
                String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
                Route route = routes.get(path);
                if (route == null) {
                    String prefix = null;
                    for (String key : routes.keySet()) {
                        if (key.endsWith("/") && path.startsWith(key) && (prefix == null || key.length() > prefix.length())) {
                            prefix = key;
                        }
                    }
                    route = prefix == null ? null : routes.get(prefix);
                }
                if (route == null) {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object result = route.handle(new Request(exchange, path));
                if (result == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else if (result instanceof Page) {
                    Page page = (Page) result;
                    if (page.location != null) {
                        exchange.getResponseHeaders().set("Location", page.location);
                        send(exchange, 303, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 200, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
                    }
                } else if (result instanceof byte[]) {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(exchange, 200, type != null ? type : "application/octet-stream", (byte[]) result);
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        };
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object from keys and values in turn, keeping their order; null values are left out. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    /** The usual refusal: success 0 and the message. */
    public static Map<String, Object> fail(String message) {
        return obj("success", 0, "message", message);
    }

    /** The first element that passes the test, or null. */
    public static <T> T find(Iterable<T> list, Predicate<T> test) {
        for (T x : list) {
            if (test.test(x)) {
                return x;
            }
        }
        return null;
    }

    /** A copy where every {"en": .., "ar": ..} is replaced by the text of the language. */
    public static JsonElement localize(JsonElement e, boolean ar) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(localize(x, ar)));
            return copy;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.size() == 2 && o.has("en") && o.has("ar")) {
            return new JsonPrimitive(o.get(ar ? "ar" : "en").getAsString());
        }
        JsonObject copy = new JsonObject();
        o.entrySet().forEach(x -> copy.add(x.getKey(), localize(x.getValue(), ar)));
        return copy;
    }

    /** An HTML page as a reply. */
    public static Page html(String html) {
        return new Page(html, null);
    }

    /** A redirect (303 See Other) to this location as a reply. */
    public static Page redirect(String location) {
        return new Page(null, location);
    }

    /** A reply for a browser: an HTML page, or a redirect. */
    public static final class Page {
        final String html;
        final String location;

        private Page(String html, String location) {
            this.html = html;
            this.location = location;
        }
    }

    /** A file of the class path (e.g. seed data), or null. */
    public static byte[] resource(String name) throws IOException {
        try (InputStream in = Http.class.getResourceAsStream("/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** The folder where uploaded files are kept: a temporary folder made on first use. */
    public static synchronized Path uploads() {
        try {
            if (uploads == null) {
                uploads = Files.createTempDirectory("stubserver-uploads");
            }
            return uploads;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An uploaded file by its name in the uploads folder, or null (no path outside it). */
    public static byte[] upload(String name) throws IOException {
        Path file = uploads().resolve(name).normalize();
        return file.getParent().equals(uploads()) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** One request: its parameters from every place a client may put them, and its uploaded files. */
    public static final class Request {
        /** The path below the context, e.g. "login.php". */
        public final String path;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, Path> files = new HashMap<>();

        Request(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(
                        exchange.getRequestHeaders().getFirst("Content-Type"));
                if (m.find()) {
                    parseMultipart(body, m.group(1));
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        }

        /** A parameter's value, or "" when it was not sent. */
        public String get(String name) {
            return params.getOrDefault(name, "").trim();
        }

        /** An uploaded file of the multipart part with this name, or null. */
        public Path file(String name) {
            return files.get(name);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) throws IOException {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                Matcher name = Pattern.compile("(?i)content-disposition:[^\r\n]*[; ]name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        String original = fileName.group(1);
                        String extension = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
                        Path file = uploads().resolve("upload" + uploadCount.incrementAndGet() + extension);
                        Files.write(file, content);
                        files.put(name.group(1), file);
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next + 2;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            if (from < 0) {
                return -1;
            }
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
