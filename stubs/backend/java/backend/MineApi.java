/*
 * Part of the backend stand-in (see Backend): the mine tab's lists. The shows a user opened
 * (recorded by app/live/browse) and their share data, the users a user follows, the projects a
 * user follows (kept by ProjectApi), and the shows two users both opened.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class MineApi {

    static void register(Backend backend) {
        // a show the user opened; opened again, it moves to the top of the history
        backend.register("app/live/browse", call -> {
            long userId = HomeApi.id(call.user(), "id");
            long sessionId = call.intParam("sessionId");
            backend.find("sessions", sessionId);
            backend.table("browses").removeIf(row -> HomeApi.id(row, "userId") == userId
                    && HomeApi.id(row, "sessionId") == sessionId);
            Map<String, Object> browse = new LinkedHashMap<>();
            browse.put("id", backend.nextId("browses"));
            browse.put("userId", userId);
            browse.put("sessionId", sessionId);
            browse.put("createTime", Backend.now());
            backend.table("browses").add(browse);
            return new LinkedHashMap<>();
        });

        // the shows otherUserId (else the caller) opened, the last opened first
        backend.register("app/live/histroy/page", call -> {
            long userId = call.params.containsKey("otherUserId") ? call.intParam("otherUserId") : HomeApi.id(call.user(), "id");
            List<Map<String, Object>> shows = new ArrayList<>();
            for (long sessionId : browsed(backend, userId)) {
                shows.add(HomeApi.liveShow(backend, backend.find("sessions", sessionId), call));
            }
            return HomeApi.page(call, shows);
        });

        // the caller's history to share: a page under h5/ naming the shows opened
        backend.register("live/history/share/set", call -> {
            Map<String, Object> user = call.user();
            StringBuilder names = new StringBuilder();
            for (long sessionId : browsed(backend, HomeApi.id(user, "id"))) {
                Object name = backend.find("projects", HomeApi.id(backend.find("sessions", sessionId), "projectId")).get("projectName");
                names.append(names.length() == 0 ? "" : "、").append(name);
            }
            String title = user.get("nickName") + "的观看记录";
            String path = "share/history/" + user.get("id");
            backend.pages.put(path, "<html><body><h1>" + title + "</h1><p>" + names + "</p></body></html>");
            return MediaApi.share(backend, path, title, names.toString(), (String) user.get("imgPath"));
        });

        backend.register("app/follow/user", call -> {
            long userId = HomeApi.id(call.user(), "id");
            long followedId = call.intParam("userIdOther");
            backend.find("users", followedId);
            Map<String, Object> follow = userFollow(backend, userId, followedId);
            if (follow == null) {
                follow = new LinkedHashMap<>();
                follow.put("id", backend.nextId("userFollows"));
                follow.put("userId", userId);
                follow.put("followedId", followedId);
                follow.put("createTime", Backend.now());
                backend.table("userFollows").add(follow);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userfollow", follow);
            return data;
        });

        backend.register("app/follow/user/cancel", call -> {
            Map<String, Object> follow = userFollow(backend, HomeApi.id(call.user(), "id"), call.intParam("userIdOther"));
            if (follow == null) {
                throw new ApiError(432, "参数不匹配: not followed");
            }
            backend.table("userFollows").remove(follow);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userfollow", follow);
            return data;
        });

        // the users the caller follows, the last followed first
        backend.register("app/follow/user/page", call -> {
            long userId = HomeApi.id(call.user(), "id");
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> follow : backend.table("userFollows")) {
                if (HomeApi.id(follow, "userId") == userId) {
                    users.add(0, UserApi.shown(backend.find("users", HomeApi.id(follow, "followedId"))));
                }
            }
            return HomeApi.page(call, users);
        });

        // the projects the caller follows (app/live/follow), the last followed first, each as its show
        backend.register("app/follow/session/page", call -> {
            long userId = HomeApi.id(call.user(), "id");
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> follow : backend.table("projectFollows")) {
                if (HomeApi.id(follow, "userId") == userId) {
                    shows.add(0, HomeApi.projectShow(backend, HomeApi.id(follow, "projectId"), call));
                }
            }
            return HomeApi.page(call, shows);
        });

        // the shows both the caller and otherUserId opened, as CommonExperienceEntity, the caller's last first
        backend.register("app/live/commonexp/page", call -> {
            List<Long> theirs = browsed(backend, call.intParam("otherUserId"));
            List<Map<String, Object>> common = new ArrayList<>();
            for (long sessionId : browsed(backend, HomeApi.id(call.user(), "id"))) {
                if (theirs.contains(sessionId)) {
                    common.add(experience(backend, backend.find("sessions", sessionId), call));
                }
            }
            return HomeApi.page(call, common);
        });
    }

    /** the sessions the user opened, the last opened first */
    private static List<Long> browsed(Backend backend, long userId) {
        List<Long> sessions = new ArrayList<>();
        for (Map<String, Object> browse : backend.table("browses")) {
            if (HomeApi.id(browse, "userId") == userId) {
                sessions.add(0, HomeApi.id(browse, "sessionId"));
            }
        }
        return sessions;
    }

    private static Map<String, Object> userFollow(Backend backend, long userId, long followedId) {
        for (Map<String, Object> follow : backend.table("userFollows")) {
            if (HomeApi.id(follow, "userId") == userId && HomeApi.id(follow, "followedId") == followedId) {
                return follow;
            }
        }
        return null;
    }

    /** a session as CommonExperienceEntity: its show, and the topics of its material groups joined by "|||" */
    private static Map<String, Object> experience(Backend backend, Map<String, Object> session, Call call) throws ApiError {
        Map<String, Object> show = HomeApi.liveShow(backend, session, call);
        List<String> topics = new ArrayList<>();
        for (Map<String, Object> group : backend.table("materialGroups")) {
            if (HomeApi.id(group, "sessionId") == HomeApi.id(session, "id") && !topics.contains(group.get("topicTitle"))) {
                topics.add((String) group.get("topicTitle"));
            }
        }
        Map<String, Object> experience = new LinkedHashMap<>();
        for (String key : new String[] {"sessionId", "projectId", "liveStatus", "isLive", "isPraise", "liveTime",
                "coverPath", "linkUrl", "roomName", "pubNode", "roomPassword", "stadiumName"}) {
            experience.put(key, show.get(key));
        }
        experience.put("title", show.get("projectName"));
        experience.put("topicNames", String.join("|||", topics));
        return experience;
    }
}
