/*
 * Part of the backend stand-in (see Backend): the home tabs' lists (index, find, mine's counts),
 * built from the seeded projects, sessions, organisers and recommendations.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class HomeApi {

    static void register(Backend backend) {
        // the index tab's cards: type 1 a session, 2 an organiser, 3 a picture, 4 a project, 5 a news item
        backend.register("app/live/home/page", call -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> row : backend.table("homePage")) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("type", row.get("type"));
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("imgPath", row.get("imgPath"));
                card.put("homeImg", image);
                if (row.containsKey("sessionId")) {
                    card.put("simpleLiveSession", liveShow(backend, backend.find("sessions", id(row, "sessionId")), call));
                }
                if (row.containsKey("projectId")) {
                    card.put("projectInfo", projectShow(backend, id(row, "projectId"), call));
                }
                if (row.containsKey("organId")) {
                    card.put("organInfo", organ(backend, organRow(backend, id(row, "organId")), call));
                }
                if (row.containsKey("newsId")) {
                    card.put("newsInfo", backend.find("news", id(row, "newsId")));
                }
                cards.add(card);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("param", cards);
            return data;
        });

        // each: id, name, type, word, imgPath, homeImgPath (and the sessionIds recommend_details_list lists)
        backend.register("recommend_project_list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommendList", backend.table("recommends"));
            return data;
        });

        backend.register("recommend_top_list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommendList", backend.table("recommendTops"));
            return data;
        });

        backend.register("app/project/type/list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", backend.table("projectTypes"));
            return data;
        });

        // organisers whose name holds organName (all without one), each with its projects
        backend.register("app/organ/with/project/page", call -> {
            String name = call.params.getOrDefault("organName", "");
            List<Map<String, Object>> organs = new ArrayList<>();
            for (Map<String, Object> row : backend.table("organs")) {
                if (((String) row.get("organName")).contains(name)) {
                    organs.add(organ(backend, row, call));
                }
            }
            return page(call, organs);
        });

        // the sessions in the chosen city (all cities without one), of the chosen project type (all
        // without one), live or to come for timeType 1 (all times otherwise), soonest first
        backend.register("app/live/session/hope/page", call -> {
            String city = call.params.get("city");
            String type = call.params.get("projectType");
            boolean toCome = "1".equals(call.params.get("timeType"));
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> session : backend.table("sessions")) {
                if ((!toCome || ((Number) session.get("liveStatus")).intValue() != 2)
                        && (city == null || city.isEmpty() || city.equals(session.get("city")))
                        && (type == null || Long.parseLong(type) == id(backend.find("projects", id(session, "projectId")), "projectType"))) {
                    shows.add(liveShow(backend, session, call));
                }
            }
            shows.sort((a, b) -> Long.compare(((Number) a.get("liveTime")).longValue(),
                    ((Number) b.get("liveTime")).longValue()));
            return page(call, shows);
        });

        // the session live now (isLive 1), else the soonest to come (isLive 0): a live push opens it
        backend.register("app/live/session/first", call -> {
            Map<String, Object> first = null;
            for (Map<String, Object> session : backend.table("sessions")) {
                int status = ((Number) session.get("liveStatus")).intValue();
                if (status == 1 && (first == null || ((Number) first.get("liveStatus")).intValue() != 1)
                        || status == 0 && (first == null || id(first, "liveStatus") == 0
                        && id(session, "liveTime") < id(first, "liveTime"))) {
                    first = session;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (first != null) {
                Map<String, Object> show = liveShow(backend, first, call);
                data.put("isLive", id(first, "liveStatus") == 1 ? 1 : 0);
                data.put("imgPath", show.get("coverPath"));
                data.put("simpleSession", show);
            }
            return data;
        });

        // the mine tab's counts: collections, people followed, projects followed, orders
        backend.register("personal_statistics", call -> {
            long userId = id(call.user(), "id");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("followNum", count(backend, "userFollows", userId));
            data.put("orderNum", count(backend, "orders", userId));
            data.put("collectionNum", count(backend, "collections", userId));
            data.put("orderStatus", 0);
            data.put("projectNum", count(backend, "projectFollows", userId));
            return data;
        });

        // flag 1 when the user has signed in (a row in checks, kept by app/check) today, a UTC day
        backend.register("app/is_check", call -> {
            long userId = id(call.user(), "id");
            int flag = 0;
            for (Map<String, Object> check : backend.table("checks")) {
                if (id(check, "userId") == userId && id(check, "createTime") / 86400 == Backend.now() / 86400) {
                    flag = 1;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", flag);
            return data;
        });
    }

    static long id(Map<String, Object> row, String key) {
        return ((Number) row.get(key)).longValue();
    }

    static int count(Backend backend, String table, long userId) {
        int n = 0;
        for (Map<String, Object> row : backend.table(table)) {
            if (row.get("userId") != null && id(row, "userId") == userId) {
                n++;
            }
        }
        return n;
    }

    /** a page of a list: {page: {results, hasNext, totalCount}} for pageNum (from 1) and pageSize */
    static Map<String, Object> page(Call call, List<?> all) throws ApiError {
        int pageNum = call.params.containsKey("pageNum") ? call.intParam("pageNum") : 1;
        int pageSize = call.params.containsKey("pageSize") ? call.intParam("pageSize") : all.size();
        long from = Math.min((long) Math.max(pageNum - 1, 0) * pageSize, all.size());
        long to = Math.min(from + pageSize, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("results", new ArrayList<>(all.subList((int) from, (int) to)));
        page.put("hasNext", to < all.size());
        page.put("totalCount", all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        return data;
    }

    static Map<String, Object> organRow(Backend backend, long organId) throws ApiError {
        for (Map<String, Object> row : backend.table("organs")) {
            if (id(row, "organId") == organId) {
                return row;
            }
        }
        throw new ApiError(432, "参数不匹配: no organ " + organId);
    }

    /** an organiser as the app reads it (OrganEntity): with its projects and their count */
    static Map<String, Object> organ(Backend backend, Map<String, Object> row, Call call) throws ApiError {
        Map<String, Object> organ = new LinkedHashMap<>(row);
        List<Map<String, Object>> projects = new ArrayList<>();
        for (Map<String, Object> project : backend.table("projects")) {
            if (id(project, "organId") == id(row, "organId")) {
                projects.add(projectShow(backend, id(project, "id"), call));
            }
        }
        organ.put("projectNum", projects.size());
        organ.put("projectList", projects);
        return organ;
    }

    /** a project as a LiveShowEntity: its first session live or to come (else its last) with the project's fields */
    static Map<String, Object> projectShow(Backend backend, long projectId, Call call) throws ApiError {
        Map<String, Object> chosen = null;
        for (Map<String, Object> session : backend.table("sessions")) {
            if (id(session, "projectId") == projectId && (chosen == null
                    || ((Number) chosen.get("liveStatus")).intValue() == 2)) {
                chosen = session;
            }
        }
        if (chosen == null) {
            Map<String, Object> show = liveShow(backend, new LinkedHashMap<>(), call);
            show.putAll(backend.find("projects", projectId));
            show.put("projectId", projectId);
            return show;
        }
        return liveShow(backend, chosen, call);
    }

    /**
     * A session as the app reads it (LiveShowEntity): the session's fields over its project's
     * (name, subtitle, type, covers, price), id and sessionId both the session's, the caller's
     * praise of it in isPraise.
     */
    static Map<String, Object> liveShow(Backend backend, Map<String, Object> session, Call call) throws ApiError {
        Map<String, Object> show = new LinkedHashMap<>();
        if (session.containsKey("projectId")) {
            Map<String, Object> project = backend.find("projects", id(session, "projectId"));
            show.putAll(project);
            show.remove("id");
            show.put("subTitle", project.get("subtitle"));
            for (Map<String, Object> type : backend.table("projectTypes")) {
                if (id(type, "id") == id(project, "projectType")) {
                    show.put("projectTypeName", type.get("typeName"));
                    show.put("typeName", type.get("typeName"));
                    show.put("typeIcon", type.get("typeIcon"));
                    show.put("projectTypeUrl", type.get("typeIcon"));
                }
            }
        }
        show.putAll(session);
        show.put("sessionId", session.get("id"));
        show.put("startTime", session.get("liveTime"));
        long userId = 0;
        Backend.Session token = call.params.containsKey("token") ? backend.sessions.get(call.params.get("token")) : null;
        if (token != null) {
            userId = token.userId;
        }
        int praised = 0;
        for (Map<String, Object> praise : backend.table("sessionPraises")) {
            if (session.containsKey("id") && id(praise, "sessionId") == id(session, "id") && id(praise, "userId") == userId) {
                praised = 1;
            }
        }
        show.put("isPraise", praised);
        return show;
    }
}
