/*
 * Stand-in for the app's REST backend (test sources only): request parsing and the reply
 * envelope {code, success, responseMessage, responseBody} that every response DTO of the app reads
 * (chat-side replies: {status, message, error, data}).
 */
package stub.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Http {

    static final Gson GSON = new Gson();

    private Http() {
    }

    /** One parsed request: JSON body, multipart or url-encoded form fields, query and path values. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonElement json = JsonNull.INSTANCE;
        String authorization;
        Store.User user;

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A value by name from the JSON body, then the form fields, then the query. */
        String str(String key) {
            JsonObject b = body();
            if (b.has(key) && !b.get(key).isJsonNull()) {
                JsonElement e = b.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(key)) return form.get(key);
            return query.get(key);
        }

        String str(String key, String fallback) {
            String v = str(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int integer(String key, int fallback) {
            String v = str(key);
            if (v == null || v.isEmpty()) return fallback;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A money amount; null when absent or not a number. */
        java.math.BigDecimal amount(String key) {
            String v = str(key);
            if (v == null) return null;
            try {
                return new java.math.BigDecimal(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String param(String name) {
            return pathParams.get(name);
        }
    }

    /** A reply: HTTP status plus the JSON document (or a file's bytes). */
    static final class Res {
        final int status;
        final JsonElement body;
        byte[] file;

        Res(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    interface Handler {
        Res handle(Req req);
    }

    static JsonObject envelope(int code, boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("responseMessage", message);
        // The chat side's replies read the same outcome as status and message.
        o.addProperty("status", code);
        o.addProperty("message", message);
        return o;
    }

    /** A chat-side success: its replies carry the payload under data. */
    static Res okData(String message, JsonElement data) {
        JsonObject o = envelope(200, true, message);
        o.addProperty("error", false);
        if (data != null) o.add("data", data);
        return new Res(200, o);
    }

    static Res ok(String message, JsonElement responseBody) {
        JsonObject o = envelope(200, true, message);
        if (responseBody != null) o.add("responseBody", responseBody);
        return new Res(200, o);
    }

    static Res ok(String message) {
        return ok(message, null);
    }

    /** A file sent as it is. */
    static Res file(byte[] data) {
        Res r = new Res(200, null);
        r.file = data;
        return r;
    }

    static Res fail(int status, String message) {
        return new Res(status, envelope(status, false, message));
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath();
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (raw.length > 0) {
            if (type.startsWith("multipart/")) {
                Multipart.parse(raw, ex.getRequestHeaders().getFirst("Content-Type"), r.form, r.files);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(raw, StandardCharsets.UTF_8), r.form);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty()) {
                    try {
                        r.json = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        r.json = JsonNull.INSTANCE;
                    }
                }
            }
        }
        return r;
    }

    static void send(HttpExchange ex, Res res) throws IOException {
        byte[] out = res.file != null ? res.file : GSON.toJson(res.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(res.status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
