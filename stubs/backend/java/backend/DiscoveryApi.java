/*
 * Part of the backend stand-in (see Backend): the discovery tab's news items (hot topics, remarks,
 * pieces, reruns), their comments and praise, their share data, and a user's comments.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class DiscoveryApi {

    /** the key of each news type's entity in a DiscoveryItemEntity */
    private static final String[] ITEM_KEYS = {null, "topic", "comment", "chip", "history"};

    static void register(Backend backend) {
        // newest first; each item carries its comment count
        backend.register("app/live/news_info", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> news : backend.table("news")) {
                int type = ((Number) news.get("type")).intValue();
                Map<String, Object> entity = new LinkedHashMap<>(news);
                entity.put("count", comments(backend, HomeApi.id(news, "id"), 0).size());
                if (type == 3) {
                    entity.put("type", news.get("chipType"));
                }
                if (type == 4) {
                    Map<String, Object> session = backend.find("sessions", HomeApi.id(news, "sessionId"));
                    entity.put("session", HomeApi.liveShow(backend, session, call));
                    entity.put("projectName", backend.find("projects", HomeApi.id(session, "projectId")).get("projectName"));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", type);
                item.put(ITEM_KEYS[type], entity);
                items.add(item);
            }
            items.sort((a, b) -> Long.compare(createTime(b), createTime(a)));
            return HomeApi.page(call, items);
        });

        // the comments on an info item, newest first, each with its replies
        backend.register("app/comment/info/page", call -> {
            long infoId = call.intParam("infoId");
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> row : comments(backend, infoId, 0)) {
                Map<String, Object> comment = shown(backend, row, call);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> reply : comments(backend, infoId, HomeApi.id(row, "id"))) {
                    replies.add(shown(backend, reply, call));
                }
                comment.put("childNum", replies.size());
                comment.put("childCommentList", replies);
                page.add(comment);
            }
            return HomeApi.page(call, page);
        });

        // a comment on an info item: text (commentType 1, content) or voice (2, audioTime); a reply names rootId
        backend.register("app/comment/info", call -> {
            Map<String, Object> user = call.user();
            long infoId = call.intParam("infoId");
            backend.find("news", infoId);
            int type = call.intParam("commentType");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", backend.nextId("infoComments"));
            row.put("infoId", infoId);
            row.put("sendId", user.get("id"));
            row.put("content", type == 1 ? call.param("content") : "");
            row.put("commentType", type);
            row.put("audioTime", type == 2 ? call.intParam("audioTime") : 0);
            row.put("audioUrl", "");
            row.put("rootId", call.params.containsKey("rootId") ? call.intParam("rootId") : 0);
            row.put("receiveId", call.params.containsKey("receiveId") ? call.intParam("receiveId") : 0);
            row.put("receiveName", call.params.getOrDefault("receiveName", ""));
            row.put("praiseUserIds", new ArrayList<>());
            row.put("createTime", Backend.now());
            backend.table("infoComments").add(row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commentInfo", shown(backend, row, call));
            return data;
        });

        backend.register("app/comment/praise/info", call -> praise(backend, call, true));
        backend.register("app/comment/praise/info/cancel", call -> praise(backend, call, false));

        // the project an info piece is about, as its session live or to come (InfoPieceDetailActivity)
        backend.register("app/live/live_show_info", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("session", HomeApi.projectShow(backend, call.intParam("projectId"), call));
            return data;
        });

        // the project a remark is about: its title, cover and counts (InfoRemarkDetailActivity)
        backend.register("app/project/title_num", call -> {
            Map<String, Object> project = backend.find("projects", call.intParam("projectId"));
            Map<String, Object> titleAndNum = new LinkedHashMap<>();
            for (String key : new String[] {"followNum", "browseNum", "coverPath", "subtitle", "recWord"}) {
                titleAndNum.put(key, project.get(key));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("titleAndNum", titleAndNum);
            return data;
        });

        backend.register("live/news/share", call -> {
            Map<String, Object> news = backend.find("news", call.intParam("newsId"));
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", news.get("contentUrl") == null ? "" : news.get("contentUrl"));
            share.put("title", news.get("title"));
            share.put("introduction", news.get("title"));
            Object image = news.get("imgUrl");
            share.put("imageUrl", image instanceof List ? ((List<?>) image).get(0) : image);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mshare", share);
            return data;
        });

        // a user's comments (otherUserId's, else the caller's), newest first: on projects (category 1),
        // long comments (2) and on info items (3)
        backend.register("app/comments/union/byuserid", call -> {
            long userId = call.params.containsKey("otherUserId") ? call.intParam("otherUserId") : HomeApi.id(call.user(), "id");
            List<Map<String, Object>> mine = ProjectApi.mine(backend, call, userId);
            for (Map<String, Object> row : backend.table("infoComments")) {
                if (HomeApi.id(row, "sendId") != userId) {
                    continue;
                }
                Map<String, Object> news = backend.find("news", HomeApi.id(row, "infoId"));
                Map<String, Object> comment = shown(backend, row, call);
                comment.put("category", 3);
                comment.put("type", row.get("commentType"));
                comment.put("objectId", row.get("infoId"));
                comment.put("photo", comment.get("photoUrl"));
                comment.put("receiveId", row.get("receiveId"));
                comment.put("infoTitle", news.get("title"));
                Object image = news.get("imgUrl");
                comment.put("infoImage", image instanceof List ? ((List<?>) image).get(0) : image);
                comment.put("h5Url", news.get("contentUrl"));
                comment.put("projectId", news.get("projectId"));
                comment.put("infoType", news.get("type"));
                comment.put("childComments", new ArrayList<>());
                mine.add(comment);
            }
            mine.sort((a, b) -> Long.compare(createTime(b), createTime(a)));
            return HomeApi.page(call, mine);
        });
    }

    private static long createTime(Map<String, Object> row) {
        Map<String, Object> entity = row;
        for (String key : ITEM_KEYS) {
            if (key != null && row.get(key) != null) {
                entity = Backend.map(row.get(key));
            }
        }
        return entity.get("createTime") == null ? 0 : HomeApi.id(entity, "createTime");
    }

    /** the comments on an info item under rootId (0: the top ones), newest first */
    private static List<Map<String, Object>> comments(Backend backend, long infoId, long rootId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : backend.table("infoComments")) {
            if (HomeApi.id(row, "infoId") == infoId && HomeApi.id(row, "rootId") == rootId) {
                found.add(row);
            }
        }
        found.sort((a, b) -> Long.compare(createTime(b), createTime(a)));
        return found;
    }

    /** a comment as the app reads it (CommentsEntity): the sender's name and avatar, the caller's praise */
    private static Map<String, Object> shown(Backend backend, Map<String, Object> row, Call call) throws ApiError {
        Map<String, Object> comment = new LinkedHashMap<>(row);
        Map<String, Object> sender = backend.find("users", HomeApi.id(row, "sendId"));
        comment.put("sendName", sender.get("nickName"));
        comment.put("photoUrl", sender.get("imgPath"));
        List<?> praisers = (List<?>) row.get("praiseUserIds");
        long userId = 0;
        Backend.Session token = call.params.containsKey("token") ? backend.sessions.get(call.params.get("token")) : null;
        if (token != null) {
            userId = token.userId;
        }
        comment.put("praiseNum", praisers.size());
        comment.put("isPraise", praisers.contains(userId) ? 1 : 0);
        comment.put("isEssence", 0);
        comment.remove("praiseUserIds");
        return comment;
    }

    @SuppressWarnings("unchecked")
    private static Object praise(Backend backend, Call call, boolean on) throws ApiError {
        long userId = HomeApi.id(call.user(), "id");
        Map<String, Object> comment = backend.find("infoComments", call.intParam("commentId"));
        List<Object> praisers = (List<Object>) comment.get("praiseUserIds");
        praisers.removeIf(id -> ((Number) id).longValue() == userId);
        if (on) {
            praisers.add(userId);
        }
        return new LinkedHashMap<>();
    }
}
