/*
 * Part of the backend stand-in (see Backend): the live lists (a recommendation's sessions, past
 * shows), a session's detail and the comments on its project.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class LiveApi {

    static void register(Backend backend) {
        // the sessions a recommendation names (sessionIds), in its order
        backend.register("recommend_details_list", call -> {
            Map<String, Object> recommend = backend.find("recommends", call.intParam("recommendId"));
            List<Map<String, Object>> shows = new ArrayList<>();
            for (String id : String.valueOf(recommend.get("sessionIds")).split(",")) {
                shows.add(HomeApi.liveShow(backend, backend.find("sessions", Long.parseLong(id.trim())), call));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommendDetailsList", shows);
            return data;
        });

        // a session with its project's introduction, videos and counts, and whether the caller follows the project
        backend.register("app/live/session/detail", call -> {
            Map<String, Object> session = HomeApi.liveShow(backend, backend.find("sessions", call.intParam("sessionId")), call);
            long projectId = HomeApi.id(session, "projectId");
            Map<String, Object> introduce = new LinkedHashMap<>();
            introduce.put("showIntroduce", session.get("introduction"));
            introduce.put("showIntroduceText", session.get("introduction"));
            for (String key : new String[] {"posterUrl", "coverPath", "landscapeUrl", "coverWidth", "coverHeight"}) {
                introduce.put(key, session.get(key));
            }
            int follows = 0;
            int followed = 0;
            long userId = userId(backend, call);
            for (Map<String, Object> follow : backend.table("projectFollows")) {
                if (HomeApi.id(follow, "projectId") == projectId) {
                    follows++;
                    followed |= HomeApi.id(follow, "userId") == userId ? 1 : 0;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("session", session);
            data.put("showIntroduce", introduce);
            data.put("videoList", session.getOrDefault("videoList", new ArrayList<>()));
            data.put("browseNum", session.get("browseNum"));
            data.put("followNum", follows);
            data.put("praiseNum", session.get("praiseNum"));
            data.put("isFollow", followed);
            return data;
        });

        // the comments on the session's project, the newest first
        backend.register("app/live/comment/page", call -> {
            long projectId = HomeApi.id(backend.find("sessions", call.intParam("sessionId")), "projectId");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> row : backend.table("projectComments")) {
                if (HomeApi.id(row, "projectId") == projectId && HomeApi.id(row, "rootId") == 0) {
                    shown.add(comment(backend, row, userId(backend, call)));
                }
            }
            Collections.reverse(shown);
            return HomeApi.page(call, shown);
        });

        // a text comment on a project by the caller, or a reply (rootId) to one of its comments
        backend.register("app/user/comment", call -> {
            Map<String, Object> user = call.user();
            long projectId = call.intParam("projectId");
            backend.find("projects", projectId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", backend.nextId("projectComments"));
            row.put("projectId", projectId);
            row.put("sendId", user.get("id"));
            row.put("type", 1);
            row.put("content", call.param("content"));
            row.put("rootId", call.params.containsKey("rootId") ? call.intParam("rootId") : 0);
            if (call.params.containsKey("receiveId")) {
                row.put("receiveId", call.intParam("receiveId"));
                row.put("receiveName", call.params.get("receiveName"));
            }
            row.put("createTime", Backend.now());
            row.put("isEssence", 0);
            backend.table("projectComments").add(row);
            return new LinkedHashMap<>();
        });

        // the past sessions of a city (all without one): by time (sortType 0, the default) or
        // browses (1), the newest or most first unless reverse is 0
        backend.register("app/live/session/history/page", call -> {
            String city = call.params.get("city");
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> session : backend.table("sessions")) {
                if (((Number) session.get("liveStatus")).intValue() == 2
                        && (city == null || city.equals(session.get("city")))) {
                    shows.add(HomeApi.liveShow(backend, session, call));
                }
            }
            String key = "1".equals(call.params.get("sortType")) ? "browseNum" : "liveTime";
            Comparator<Map<String, Object>> order = Comparator.comparingLong(show -> ((Number) show.get(key)).longValue());
            shows.sort("0".equals(call.params.get("reverse")) ? order : order.reversed());
            return HomeApi.page(call, shows);
        });
    }

    /** the user logged in with the request's token, 0 for none */
    static long userId(Backend backend, Call call) {
        Backend.Session session = backend.sessions.get(call.params.get("token"));
        return session == null ? 0 : session.userId;
    }

    /** a comment as the app reads it (CommentsEntity): its writer, its praises and the caller's */
    static Map<String, Object> comment(Backend backend, Map<String, Object> row, long userId) throws ApiError {
        Map<String, Object> comment = new LinkedHashMap<>(row);
        Map<String, Object> sender = backend.find("users", HomeApi.id(row, "sendId"));
        comment.put("sendName", sender.get("nickName"));
        comment.put("photoUrl", sender.get("imgPath"));
        comment.put("commentType", row.get("type"));
        int praises = 0;
        int mine = 0;
        for (Map<String, Object> praise : backend.table("commentPraises")) {
            if (HomeApi.id(praise, "commentId") == HomeApi.id(row, "id")) {
                praises++;
                mine |= HomeApi.id(praise, "userId") == userId ? 1 : 0;
            }
        }
        comment.put("praiseNum", praises);
        comment.put("isPraise", mine);
        return comment;
    }
}
