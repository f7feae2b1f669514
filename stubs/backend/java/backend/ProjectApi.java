/*
 * Part of the backend stand-in (see Backend): a project's detail page (its sessions, score,
 * introduction, follow, share data, related projects), its short and long comments with their
 * replies and praise, the user's score of it, and an organiser's page.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class ProjectApi {

    /** comments the newest first: by createTime, then by id */
    private static final Comparator<Map<String, Object>> NEWEST_FIRST = Comparator
            .comparingLong((Map<String, Object> comment) -> HomeApi.id(comment, "createTime"))
            .thenComparingLong(comment -> HomeApi.id(comment, "id")).reversed();

    static void register(Backend backend) {
        backend.register("app/live/project/detail", call -> {
            long projectId = call.intParam("projectId");
            Map<String, Object> project = backend.find("projects", projectId);
            long userId = userId(backend, call);
            List<Map<String, Object>> sessions = new ArrayList<>();
            for (Map<String, Object> session : backend.table("sessions")) {
                if (HomeApi.id(session, "projectId") == projectId) {
                    sessions.add(HomeApi.liveShow(backend, session, call));
                }
            }
            Map<String, Object> introduce = new LinkedHashMap<>();
            introduce.put("showIntroduce", project.get("introduction"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phone", project.get("phone"));
            data.put("score", average(backend, projectId));
            data.put("myScore", score(backend, projectId, userId));
            data.put("isFollow", followed(backend, projectId, userId) != null ? 1 : 0);
            data.put("project", HomeApi.projectShow(backend, projectId, call));
            data.put("session", sessions);
            data.put("showIntroduce", introduce);
            data.put("videoList", new ArrayList<>());
            return data;
        });

        backend.register("app/live/follow", call -> {
            long projectId = call.intParam("projectId");
            long userId = HomeApi.id(call.user(), "id");
            backend.find("projects", projectId);
            if (followed(backend, projectId, userId) == null) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("id", backend.nextId("projectFollows"));
                follow.put("userId", userId);
                follow.put("projectId", projectId);
                follow.put("createTime", Backend.now());
                backend.table("projectFollows").add(follow);
            }
            return new LinkedHashMap<>();
        });

        backend.register("app/live/follow/cancel", call -> {
            backend.table("projectFollows").remove(followed(backend, call.intParam("projectId"), HomeApi.id(call.user(), "id")));
            return new LinkedHashMap<>();
        });

        backend.register("live/session/share/set", call -> {
            long projectId = call.intParam("projectId");
            Map<String, Object> project = backend.find("projects", projectId);
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", backend.baseUrl() + "h5/project/" + projectId + ".html");
            share.put("title", project.get("projectName"));
            share.put("introduction", project.get("subtitle"));
            share.put("imageUrl", project.get("coverPath"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mshare", share);
            return data;
        });

        // the other projects of the same type, each with its average score
        backend.register("app/project/relation", call -> {
            long projectId = call.intParam("projectId");
            Object type = backend.find("projects", projectId).get("projectType");
            List<Map<String, Object>> related = new ArrayList<>();
            for (Map<String, Object> project : backend.table("projects")) {
                if (HomeApi.id(project, "id") != projectId && type.equals(project.get("projectType"))) {
                    Map<String, Object> relation = new LinkedHashMap<>();
                    relation.put("id", project.get("id"));
                    relation.put("rootId", project.get("id"));
                    relation.put("coverPath", project.get("coverPath"));
                    relation.put("subtitle", project.get("subtitle"));
                    relation.put("score", average(backend, HomeApi.id(project, "id")));
                    related.add(relation);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("projectList", related);
            return data;
        });

        // score: the user's stars (0-5); a later score of the same user replaces the earlier one
        backend.register("app/project/score", call -> {
            long projectId = call.intParam("projectId");
            long userId = HomeApi.id(call.user(), "id");
            backend.find("projects", projectId);
            double score;
            try {
                score = Double.parseDouble(call.param("score"));
            } catch (NumberFormatException e) {
                throw new ApiError(432, "参数不匹配: score");
            }
            if (score <= 0 || score > 5) {
                throw new ApiError(432, "参数不匹配: score");
            }
            backend.table("projectScores").removeIf(row -> HomeApi.id(row, "projectId") == projectId && HomeApi.id(row, "userId") == userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("projectId", projectId);
            row.put("score", score);
            backend.table("projectScores").add(row);
            return new LinkedHashMap<>();
        });

        // the project's top comments, newest first, each with its replies; type 1 text, 2 voice
        backend.register("app/project/comments/page/new", call -> {
            long projectId = call.intParam("projectId");
            String type = call.params.get("type");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> comment : backend.table("projectComments")) {
                if (HomeApi.id(comment, "projectId") == projectId && HomeApi.id(comment, "rootId") == 0
                        && (type == null || type.equals(String.valueOf(comment.get("type"))))) {
                    Map<String, Object> top = comment(backend, call, comment, "commentPraises");
                    List<Map<String, Object>> replies = new ArrayList<>();
                    for (Map<String, Object> reply : backend.table("projectComments")) {
                        if (HomeApi.id(reply, "rootId") == HomeApi.id(comment, "id")) {
                            replies.add(comment(backend, call, reply, "commentPraises"));
                        }
                    }
                    top.put("childNum", replies.size());
                    top.put("childCommentList", replies);
                    shown.add(top);
                }
            }
            shown.sort(NEWEST_FIRST);
            return HomeApi.page(call, shown);
        });

        // a short comment (type 1 text, 2 voice: the file part is the recording), or a reply to one (rootId)
        backend.register("app/user/comment/new", call -> {
            long projectId = call.intParam("projectId");
            backend.find("projects", projectId);
            Map<String, Object> comment = written(backend, call, "projectComments", call.intParam("type"));
            comment.put("projectId", projectId);
            long rootId = call.params.containsKey("rootId") ? call.intParam("rootId") : 0;
            if (rootId > 0 && HomeApi.id(backend.find("projectComments", rootId), "projectId") != projectId) {
                throw new ApiError(432, "参数不匹配: rootId");
            }
            comment.put("rootId", rootId);
            return stored(backend, call, comment, "projectComments", "commentShow", "commentPraises");
        });

        praise(backend, "comment/praise", "projectComments", "commentPraises");
        praise(backend, "app/comment/praise/long", "longComments", "longCommentPraises");
        praise(backend, "app/comment/praise/long/child", "longCommentReplies", "longReplyPraises");

        backend.register("app/comment/long", call -> {
            long projectId = call.intParam("projectId");
            backend.find("projects", projectId);
            Map<String, Object> comment = written(backend, call, "longComments", 1);
            comment.put("projectId", projectId);
            return stored(backend, call, comment, "longComments", "commentLong", "longCommentPraises");
        });

        backend.register("app/comment/long/page", call -> {
            long projectId = call.intParam("projectId");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> comment : backend.table("longComments")) {
                if (HomeApi.id(comment, "projectId") == projectId) {
                    Map<String, Object> shownLong = comment(backend, call, comment, "longCommentPraises");
                    shownLong.put("childNum", replies(backend, HomeApi.id(comment, "id")).size());
                    shown.add(shownLong);
                }
            }
            shown.sort(NEWEST_FIRST);
            return HomeApi.page(call, shown);
        });

        // a reply to a long comment (commentType 1 text, 2 voice), naming whom it answers
        backend.register("app/comment/long/child", call -> {
            long longId = call.intParam("longId");
            backend.find("longComments", longId);
            Map<String, Object> reply = written(backend, call, "longCommentReplies", call.intParam("commentType"));
            reply.put("rootId", longId);
            return stored(backend, call, reply, "longCommentReplies", "commentLong", "longReplyPraises");
        });

        backend.register("app/comment/long/child/page", call -> {
            long longId = call.intParam("longId");
            backend.find("longComments", longId);
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> reply : replies(backend, longId)) {
                shown.add(comment(backend, call, reply, "longReplyPraises"));
            }
            return HomeApi.page(call, shown);
        });

        backend.register("app/organ/detail", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("organDetail", HomeApi.organ(backend, HomeApi.organRow(backend, call.intParam("organId")), call));
            return data;
        });

        // the organiser's projects, each as its session live or to come (else its last)
        backend.register("app/organ/project/page", call -> {
            long organId = HomeApi.id(HomeApi.organRow(backend, call.intParam("organId")), "organId");
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> project : backend.table("projects")) {
                if (HomeApi.id(project, "organId") == organId) {
                    shows.add(HomeApi.projectShow(backend, HomeApi.id(project, "id"), call));
                }
            }
            return HomeApi.page(call, shows);
        });
    }

    /** the user the request's token is bound to, 0 for none */
    static long userId(Backend backend, Call call) {
        Backend.Session session = backend.sessions.get(call.params.get("token"));
        return session == null ? 0 : session.userId;
    }

    /** the project's average score on the app's ten-point scale: the users' stars doubled */
    static double average(Backend backend, long projectId) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> row : backend.table("projectScores")) {
            if (HomeApi.id(row, "projectId") == projectId) {
                sum += ((Number) row.get("score")).doubleValue();
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 20) / 10.0;
    }

    /** the stars the user gave the project, 0 for none */
    static double score(Backend backend, long projectId, long userId) {
        for (Map<String, Object> row : backend.table("projectScores")) {
            if (HomeApi.id(row, "projectId") == projectId && HomeApi.id(row, "userId") == userId) {
                return ((Number) row.get("score")).doubleValue();
            }
        }
        return 0;
    }

    private static Map<String, Object> followed(Backend backend, long projectId, long userId) {
        for (Map<String, Object> follow : backend.table("projectFollows")) {
            if (HomeApi.id(follow, "projectId") == projectId && HomeApi.id(follow, "userId") == userId) {
                return follow;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> replies(Backend backend, long longId) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> reply : backend.table("longCommentReplies")) {
            if (HomeApi.id(reply, "rootId") == longId) {
                replies.add(reply);
            }
        }
        return replies;
    }

    /**
     * A comment row of the caller, from the request's fields: the content (type 1), or the
     * recording in the file part, kept under img/comment/ (type 2).
     */
    private static Map<String, Object> written(Backend backend, Call call, String table, int type) throws ApiError {
        Object sendId = call.user().get("id");
        long id = backend.nextId(table);
        String audioUrl = null;
        if (type == 2) {
            byte[] audio = call.files.isEmpty() ? null : call.files.values().iterator().next();
            if (audio == null || audio.length == 0) {
                throw new ApiError(431, "参数不能为空: file");
            }
            String path = "comment/" + table + "-" + id + ".mp3";
            backend.images.put(path, audio);
            audioUrl = backend.baseUrl() + "img/" + path;
        }
        return written(id, sendId, type, call.params, audioUrl);
    }

    /**
     * A comment row: type 1 its content, type 2 the recording at audioUrl, its length (the app
     * sends milliseconds, the rows keep whole seconds) and any words with it; the user it answers
     * (receiveId, receiveName).
     */
    private static Map<String, Object> written(long id, Object sendId, int type, Map<String, ?> fields, String audioUrl) throws ApiError {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", id);
        comment.put("sendId", sendId);
        comment.put("type", type);
        Object content = fields.get("content");
        if (type == 1) {
            if (content == null || content.toString().isEmpty()) {
                throw new ApiError(431, "参数不能为空: content");
            }
            comment.put("content", content);
        } else if (type == 2) {
            comment.put("audioUrl", audioUrl);
            comment.put("audioTime", Math.round(number(fields, "audioTime") / 1000));
            comment.put("content", content == null ? "" : content);
        } else {
            throw new ApiError(432, "参数不匹配: type");
        }
        if (fields.containsKey("receiveId")) {
            comment.put("receiveId", (long) number(fields, "receiveId"));
            comment.put("receiveName", fields.get("receiveName"));
        }
        comment.put("createTime", Backend.now());
        comment.put("isEssence", 0);
        return comment;
    }

    private static double number(Map<String, ?> fields, String name) throws ApiError {
        try {
            return Double.parseDouble(String.valueOf(fields.get(name)));
        } catch (NumberFormatException e) {
            throw new ApiError(432, "参数不匹配: " + name);
        }
    }

    /**
     * A voice comment whose recording the user uploaded to OSS, as its upload callback tells
     * (data: fileId, objectId, audioTime, rootId, receiveId, receiveName): type 4 a comment on the
     * project objectId (a reply to rootId), type 6 a reply to the long comment objectId.
     */
    static Map<String, Object> voiceUploaded(Backend backend, Call call, int type, Object userId, Map<String, Object> data,
                                             String key) throws ApiError {
        long objectId = (long) number(data, "objectId");
        String audioUrl = backend.baseUrl() + "img/" + key;
        if (type == 4) {
            backend.find("projects", objectId);
            Map<String, Object> comment = written(backend.nextId("projectComments"), userId, 2, data, audioUrl);
            comment.put("projectId", objectId);
            comment.put("rootId", data.containsKey("rootId") ? (long) number(data, "rootId") : 0L);
            return stored(backend, call, comment, "projectComments", "commentShow", "commentPraises");
        }
        backend.find("longComments", objectId);
        Map<String, Object> reply = written(backend.nextId("longCommentReplies"), userId, 2, data, audioUrl);
        reply.put("rootId", objectId);
        return stored(backend, call, reply, "longCommentReplies", "commentLong", "longReplyPraises");
    }

    /** adds the comment to its table: the reply's data holds it under key */
    private static Map<String, Object> stored(Backend backend, Call call, Map<String, Object> comment, String table,
                                              String key, String praises) throws ApiError {
        backend.table(table).add(comment);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, comment(backend, call, comment, praises));
        return data;
    }

    /**
     * The user's comments on projects (category 1) and long comments (2) as "my comments" lists
     * them (MyCommentsEntity): each under its project's cover, word and subtitle, with its replies.
     */
    static List<Map<String, Object>> mine(Backend backend, Call call, long userId) throws ApiError {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int category = 1; category <= 2; category++) {
            for (Map<String, Object> row : backend.table(category == 1 ? "projectComments" : "longComments")) {
                if (HomeApi.id(row, "sendId") != userId) {
                    continue;
                }
                Map<String, Object> comment = comment(backend, call, row, category == 1 ? "commentPraises" : "longCommentPraises");
                Map<String, Object> project = backend.find("projects", HomeApi.id(row, "projectId"));
                comment.put("category", category);
                comment.put("objectId", row.get("projectId"));
                comment.put("photo", comment.get("photoUrl"));
                comment.put("coverPath", project.get("coverPath"));
                comment.put("word", project.get("recWord"));
                comment.put("subTitle", project.get("subtitle"));
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> reply : category == 2 ? replies(backend, HomeApi.id(row, "id")) : backend.table("projectComments")) {
                    if (category == 2 || HomeApi.id(reply, "rootId") == HomeApi.id(row, "id")) {
                        Map<String, Object> child = comment(backend, call, reply, category == 1 ? "commentPraises" : "longReplyPraises");
                        child.put("category", category);
                        child.put("photo", child.get("photoUrl"));
                        children.add(child);
                    }
                }
                comment.put("childComments", children);
                mine.add(comment);
            }
        }
        return mine;
    }

    /** a comment as the app reads it (CommentsEntity): its writer, score of the project and praise */
    private static Map<String, Object> comment(Backend backend, Call call, Map<String, Object> row, String praises) throws ApiError {
        Map<String, Object> comment = new LinkedHashMap<>(row);
        Map<String, Object> sender = backend.find("users", HomeApi.id(row, "sendId"));
        comment.put("sendName", sender.get("nickName"));
        comment.put("photoUrl", sender.get("imgPath"));
        comment.put("commentType", row.get("type"));
        if (row.containsKey("projectId")) {
            comment.put("projectScore", score(backend, HomeApi.id(row, "projectId"), HomeApi.id(row, "sendId")) * 2);
        }
        long userId = userId(backend, call);
        int count = 0;
        int mine = 0;
        for (Map<String, Object> praise : backend.table(praises)) {
            if (HomeApi.id(praise, "commentId") == HomeApi.id(row, "id")) {
                count++;
                if (HomeApi.id(praise, "userId") == userId) {
                    mine = 1;
                }
            }
        }
        comment.put("praiseNum", count);
        comment.put("isPraise", mine);
        return comment;
    }

    /** path praises a comment of the table (once per user), path/cancel takes the praise back */
    private static void praise(Backend backend, String path, String table, String praises) {
        backend.register(path, call -> {
            long commentId = call.intParam("commentId");
            long userId = HomeApi.id(call.user(), "id");
            backend.find(table, commentId);
            if (praised(backend, praises, commentId, userId) == null) {
                Map<String, Object> praise = new LinkedHashMap<>();
                praise.put("userId", userId);
                praise.put("commentId", commentId);
                backend.table(praises).add(praise);
            }
            return new LinkedHashMap<>();
        });
        backend.register(path + "/cancel", call -> {
            backend.table(praises).remove(praised(backend, praises, call.intParam("commentId"), HomeApi.id(call.user(), "id")));
            return new LinkedHashMap<>();
        });
    }

    private static Map<String, Object> praised(Backend backend, String praises, long commentId, long userId) {
        for (Map<String, Object> praise : backend.table(praises)) {
            if (HomeApi.id(praise, "commentId") == commentId && HomeApi.id(praise, "userId") == userId) {
                return praise;
            }
        }
        return null;
    }
}
