/*
 * Part of the backend stand-in (see Backend): the media of the live rooms' material groups (the
 * image and video files under img/, from stubs/backend/img), a user's collected materials, the
 * sender's materials of a group with the user's collected flags, and a group's share data.
 */
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import backend.Backend.ApiError;

class MediaApi {

    /** the media files served under img/, beside the images the users store */
    static final Path MEDIA_DIR = Paths.get("stubs/backend/img");

    static void register(Backend backend) {
        try (Stream<Path> files = Files.walk(MEDIA_DIR)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                backend.images.put(MEDIA_DIR.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // compereId is the material's group, chipId the material; collecting twice keeps one
        backend.register("add_collection", call -> {
            long userId = HomeApi.id(call.user(), "id");
            long groupId = call.intParam("compereId");
            long chipId = call.intParam("chipId");
            material(backend, groupId, chipId);
            if (collection(backend, userId, chipId) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", backend.nextId("collections"));
                row.put("userId", userId);
                row.put("compereId", groupId);
                row.put("chipId", chipId);
                row.put("createTime", Backend.now());
                backend.table("collections").add(row);
            }
            return new LinkedHashMap<>();
        });

        backend.register("cancel_collection", call -> {
            Map<String, Object> row = collection(backend, HomeApi.id(call.user(), "id"), call.intParam("chipId"));
            if (row == null) {
                throw new ApiError(432, "参数不匹配: not collected");
            }
            backend.table("collections").remove(row);
            return new LinkedHashMap<>();
        });

        // the user's collections, newest first, as CollectionEntity: the material with its group and show
        backend.register("collection_list", call -> {
            long userId = HomeApi.id(call.user(), "id");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> row : backend.table("collections")) {
                if (HomeApi.id(row, "userId") == userId) {
                    shown.add(0, collected(backend, row));
                }
            }
            return HomeApi.page(call, shown);
        });

        // the group's materials with the caller's collected flag (0 for a caller not logged in)
        backend.register("app/senderChipVO", call -> {
            Map<String, Object> group = backend.find("materialGroups", call.intParam("groupId"));
            Backend.Session session = backend.sessions.get(call.params.get("token"));
            long userId = session == null ? 0 : session.userId;
            List<Map<String, Object>> materials = new ArrayList<>();
            for (Map<String, Object> chip : Backend.list(group.get("senderChipVOList"))) {
                Map<String, Object> material = new LinkedHashMap<>(chip);
                material.put("isCollected", collection(backend, userId, HomeApi.id(chip, "id")) == null ? 0 : 1);
                materials.add(material);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("senderChipVOList", materials);
            return data;
        });

        // a group's share: its page under h5/, its title, its show's name and its first thumbnail
        backend.register("live/chip/share", call -> {
            Map<String, Object> group = backend.find("materialGroups", call.intParam("groupId"));
            Map<String, Object> project = backend.find("projects", HomeApi.id(group, "projectId"));
            List<Map<String, Object>> chips = Backend.list(group.get("senderChipVOList"));
            String image = chips.isEmpty() ? "" : (String) chips.get(0).get("thumbnail");
            String path = "share/chip/" + group.get("id");
            backend.pages.put(path, "<html><body><h1>" + group.get("title") + "</h1><p>" + project.get("projectName")
                    + "</p><img src=\"" + image + "\"></body></html>");
            return share(backend, path, (String) group.get("title"), (String) project.get("projectName"), image);
        });
    }

    /** the share data of a page under h5/, as ResShare: {mshare: {url, title, introduction, imageUrl}} */
    static Map<String, Object> share(Backend backend, String page, String title, String introduction, String image) {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("url", backend.baseUrl() + "h5/" + page);
        share.put("title", title);
        share.put("introduction", introduction);
        share.put("imageUrl", image);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mshare", share);
        return data;
    }

    /** the material chipId of the group: 432 when the group has none such */
    private static Map<String, Object> material(Backend backend, long groupId, long chipId) throws ApiError {
        for (Map<String, Object> chip : Backend.list(backend.find("materialGroups", groupId).get("senderChipVOList"))) {
            if (HomeApi.id(chip, "id") == chipId) {
                return chip;
            }
        }
        throw new ApiError(432, "参数不匹配: no material " + chipId + " in group " + groupId);
    }

    private static Map<String, Object> collection(Backend backend, long userId, long chipId) {
        for (Map<String, Object> row : backend.table("collections")) {
            if (HomeApi.id(row, "userId") == userId && HomeApi.id(row, "chipId") == chipId) {
                return row;
            }
        }
        return null;
    }

    /** a collection as CollectionEntity: the row, its material's files, its group's titles, its session */
    private static Map<String, Object> collected(Backend backend, Map<String, Object> row) throws ApiError {
        Map<String, Object> group = backend.find("materialGroups", HomeApi.id(row, "compereId"));
        Map<String, Object> chip = material(backend, HomeApi.id(row, "compereId"), HomeApi.id(row, "chipId"));
        Map<String, Object> session = backend.find("sessions", HomeApi.id(group, "sessionId"));
        Map<String, Object> entity = new LinkedHashMap<>(row);
        entity.put("title", group.get("title"));
        entity.put("topicTitle", group.get("topicTitle"));
        entity.put("projectId", group.get("projectId"));
        entity.put("projectName", backend.find("projects", HomeApi.id(group, "projectId")).get("projectName"));
        entity.put("sessionId", session.get("id"));
        entity.put("liveTime", session.get("liveTime"));
        entity.put("liveStatus", session.get("liveStatus"));
        entity.put("roomName", session.get("roomName"));
        entity.put("pubNode", session.get("pubNode"));
        entity.put("roomPassword", session.get("roomPassword"));
        entity.put("saveUrl", chip.get("url"));
        entity.put("transUrl", chip.get("urlH"));
        entity.put("thumbUrl", chip.get("thumbnail"));
        entity.put("fileType", chip.get("mimeType"));
        long seconds = ((Number) chip.get("duration")).longValue();
        entity.put("videoTime", String.format("%02d:%02d", seconds / 60, seconds % 60));
        return entity;
    }
}
