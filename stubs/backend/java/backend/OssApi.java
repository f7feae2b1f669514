/*
 * Part of the backend stand-in (see Backend), and a stand-in for Aliyun OSS, which can't be had:
 * uploads. oss_upload_info and app/live/chip/upload/oss tell the app where each file goes: a
 * bucket, an object key (its id, fileId) and the endpoint of the OSS stand-in, a small HTTP server
 * of its own on this machine (http://localhost:PORT: the OSS SDK takes a host name, not an IP).
 * The OSS stand-in takes the PUT of each object it was told of, keeps its bytes (served under img/
 * by their key) and posts the upload callback the PUT carries (header x-oss-callback) to its
 * callbackUrl, this server's oss/callback; the callback's answer is the PUT's answer, as with OSS.
 * The callback of a user's avatar (type 1) or background (2) makes the file the user's; that of a
 * file published to a live session (type 3) adds it to its material group, which goes into
 * materialGroups, where the session lists it, once all its files are in; that of a voice comment
 * (4, 6) makes the comment (ProjectApi).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class OssApi {

    static final String BUCKET = "kan-media";

    static void register(Backend backend) {
        HttpServer oss = ossServer(backend);
        String endpoint = "http://localhost:" + oss.getAddress().getPort();

        // files the app uploads for itself (avatar, background, voice comments): one object each
        backend.register("oss_upload_info", call -> {
            long userId = (Long) call.user().get("id");
            List<Map<String, Object>> files = new ArrayList<>();
            for (String name : call.param("fileNames").split(",")) {
                long fileId = backend.nextId("ossFiles");
                files.add(file(backend, fileId, userId, "upload/" + userId + "/" + fileId + extension(name)));
            }
            return uploadInfo(backend, endpoint, files);
        });

        // a publication to a live session: type 2 images (up to 9), 3 one audio, 4 one video
        backend.register("app/live/chip/upload/oss", call -> {
            long userId = (Long) call.user().get("id");
            Map<String, Object> session = backend.find("sessions", call.intParam("sessionId"));
            int type = call.intParam("type");
            String[] names = call.param("fileNames").split(",");
            if (type < 2 || type > 4 || names.length > (type == 2 ? 9 : 1)) {
                throw new ApiError(432, "参数不匹配: type");
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", backend.nextId("materialGroups"));
            group.put("sessionId", session.get("id"));
            group.put("userId", userId);
            String title = call.params.get("title");
            group.put("title", title == null || title.equals("null") ? "" : title);
            group.put("audioTime", (long) call.intParam("audioTime"));
            group.put("chips", new ArrayList<Map<String, Object>>());
            backend.table("chipUploads").add(group);
            List<Map<String, Object>> files = new ArrayList<>();
            for (String name : names) {
                long fileId = backend.nextId("ossFiles");
                long chipId = nextChipId(backend);
                Map<String, Object> file = file(backend, fileId, userId,
                        "chip/" + group.get("id") + "/" + chipId + extension(name));
                file.put("chipId", chipId);
                file.put("groupId", group.get("id"));
                files.add(file);
                Map<String, Object> chip = new LinkedHashMap<>();
                chip.put("id", chipId);
                chip.put("fileId", fileId);
                list(group.get("chips")).add(chip);
            }
            return uploadInfo(backend, endpoint, files);
        });

        backend.register("oss/callback", call -> {
            Map<String, Object> data = Backend.map(Backend.gson.fromJson(call.param("data"), Map.class));
            Map<String, Object> file = backend.find("ossFiles", ((Number) data.get("fileId")).longValue());
            if (!Boolean.TRUE.equals(file.get("stored")) || call.intParam("userId") != (Long) file.get("userId")) {
                throw new ApiError(432, "参数不匹配: fileId");
            }
            switch (call.intParam("type")) {
                case 1:
                case 2:
                    // the user's new avatar (1) or background (2)
                    return AccountApi.userImage(backend, backend.find("users", (Long) file.get("userId")),
                            call.intParam("type") == 1 ? "imgPath" : "backPath", (String) file.get("fileName"));
                case 3:
                    return chipUploaded(backend, file, ((Number) data.get("chipId")).longValue());
                case 4:
                case 6:
                    // a voice comment on a project, a voice reply to a long comment (ProjectApi)
                    return ProjectApi.voiceUploaded(backend, call, call.intParam("type"), file.get("userId"), data, (String) file.get("fileName"));
                default:
                    throw new ApiError(432, "参数不匹配: type");
            }
        });
    }

    /** the row of a file to upload: its id, key and owner; the PUT of its object stores it */
    private static Map<String, Object> file(Backend backend, long fileId, long userId, String key) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", fileId);
        file.put("userId", userId);
        file.put("bucket", BUCKET);
        file.put("fileName", key);
        file.put("stored", false);
        backend.table("ossFiles").add(file);
        return file;
    }

    private static Map<String, Object> uploadInfo(Backend backend, String endpoint, List<Map<String, Object>> files) {
        List<Map<String, Object>> filesInfo = new ArrayList<>();
        for (Map<String, Object> file : files) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("fileId", file.get("id"));
            info.put("chipId", file.getOrDefault("chipId", 0L));
            info.put("groupId", file.getOrDefault("groupId", 0L));
            info.put("bucket", file.get("bucket"));
            info.put("fileName", file.get("fileName"));
            filesInfo.add(info);
        }
        Map<String, Object> uploadInfo = new LinkedHashMap<>();
        uploadInfo.put("endpoint", endpoint);
        uploadInfo.put("callBackUrl", backend.baseUrl() + "oss/callback");
        uploadInfo.put("filesInfo", filesInfo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uploadInfo", uploadInfo);
        return data;
    }

    /** a material's id: above those of every group and of every upload */
    private static long nextChipId(Backend backend) {
        long max = 0;
        for (Map<String, Object> group : backend.table("materialGroups")) {
            for (Map<String, Object> chip : list(group.get("senderChipVOList"))) {
                max = Math.max(max, ((Number) chip.get("id")).longValue());
            }
        }
        for (Map<String, Object> upload : backend.table("chipUploads")) {
            for (Map<String, Object> chip : list(upload.get("chips"))) {
                max = Math.max(max, (Long) chip.get("id"));
            }
        }
        return max + 1;
    }

    /** marks the chip of a stored file uploaded; its group is published once all its chips are */
    private static Map<String, Object> chipUploaded(Backend backend, Map<String, Object> file, long chipId) throws ApiError {
        Map<String, Object> upload = backend.find("chipUploads", (Long) file.get("groupId"));
        boolean all = true;
        boolean found = false;
        for (Map<String, Object> chip : list(upload.get("chips"))) {
            if ((Long) chip.get("id") == chipId && chip.get("fileId").equals(file.get("id"))) {
                chip.put("uploaded", true);
                found = true;
            }
            all &= Boolean.TRUE.equals(chip.get("uploaded"));
        }
        if (!found) {
            throw new ApiError(432, "参数不匹配: chipId");
        }
        // a file uploaded again (a retry) replaces its object; the group is published once
        if (all && !Boolean.TRUE.equals(upload.get("published"))) {
            backend.table("materialGroups").add(group(backend, upload));
            upload.put("published", true);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupId", upload.get("id"));
        data.put("chipId", chipId);
        data.put("published", all);
        return data;
    }

    /** the material group of a finished upload, as the session's feed lists it */
    private static Map<String, Object> group(Backend backend, Map<String, Object> upload) throws ApiError {
        Map<String, Object> session = backend.find("sessions", (Long) upload.get("sessionId"));
        List<Map<String, Object>> materials = new ArrayList<>();
        for (Map<String, Object> chip : list(upload.get("chips"))) {
            Map<String, Object> file = backend.find("ossFiles", (Long) chip.get("fileId"));
            String url = backend.baseUrl() + "img/" + file.get("fileName");
            String mimeType = (String) file.get("mimeType");
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("id", chip.get("id"));
            material.put("thumbnail", mimeType.startsWith("image/") ? url : "");
            material.put("mimeType", mimeType);
            material.put("duration", mimeType.startsWith("audio/") ? upload.get("audioTime") : 0L);
            material.put("url", url);
            material.put("urlH", url);
            material.put("isCollected", 0L);
            materials.add(material);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", upload.get("id"));
        group.put("sessionId", session.get("id"));
        group.put("projectId", session.get("projectId"));
        group.put("title", upload.get("title"));
        group.put("topicTitle", "");
        group.put("topicType", "");
        group.put("roomName", session.get("roomName"));
        group.put("browerNum", 0L);
        group.put("barrageNum", 0L);
        group.put("userId", upload.get("userId"));
        group.put("createTime", Backend.now());
        group.put("coverId", materials.get(0).get("id"));
        group.put("status", 1L);
        group.put("senderChipVOList", materials);
        return group;
    }

    /** the OSS stand-in: PUT of an object, then its callback */
    private static HttpServer ossServer(Backend backend) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                try {
                    put(backend, exchange);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    reply(exchange, 500, "InternalError", e.toString());
                }
            });
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "oss");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            return server;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void put(Backend backend, HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] bytes = Backend.readAll(exchange.getRequestBody());
        Map<String, Object> file = null;
        synchronized (backend) {
            for (Map<String, Object> row : backend.table("ossFiles")) {
                if (row.get("fileName").equals(key)) {
                    file = row;
                }
            }
            if (file == null || !"PUT".equals(exchange.getRequestMethod())) {
                reply(exchange, 403, "AccessDenied", "no upload of " + key + " was granted");
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            file.put("mimeType", type == null ? "application/octet-stream" : type);
            file.put("size", (long) bytes.length);
            file.put("stored", true);
            backend.images.put(key, bytes);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", "oss-" + file.get("id"));
        String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
        Map<String, Object> param = callback == null ? new LinkedHashMap<>()
                : Backend.map(Backend.gson.fromJson(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8), Map.class));
        if (param.get("callbackUrl") == null) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        // the callback's answer goes back to the app as the PUT's body
        HttpURLConnection post = (HttpURLConnection) new URL((String) param.get("callbackUrl")).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", String.valueOf(param.getOrDefault("callbackBodyType", "application/x-www-form-urlencoded")));
        try (OutputStream out = post.getOutputStream()) {
            out.write(String.valueOf(param.get("callbackBody")).getBytes(StandardCharsets.UTF_8));
        }
        if (post.getResponseCode() != 200) {
            reply(exchange, 203, "CallbackFailed", "the callback answered " + post.getResponseCode());
            return;
        }
        byte[] answer = Backend.readAll(post.getInputStream());
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** an OSS error answer */
    private static void reply(HttpExchange exchange, int status, String code, String message) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>oss</RequestId><HostId>localhost</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }
}
