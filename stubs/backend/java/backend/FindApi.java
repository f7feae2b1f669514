/*
 * Part of the backend stand-in (see Backend): the find tab's search.
 */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FindApi {

    static void register(Backend backend) {
        // the sessions live or to come whose project's name holds the word, soonest first; the app
        // percent-encodes the word itself before the request encodes it again
        backend.register("app/live/session/hope/page/search", call -> {
            String word;
            try {
                word = URLDecoder.decode(call.param("projectName"), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Backend.ApiError(432, "参数不匹配: projectName");
            }
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> session : backend.table("sessions")) {
                Map<String, Object> project = backend.find("projects", HomeApi.id(session, "projectId"));
                if (((Number) session.get("liveStatus")).intValue() != 2
                        && ((String) project.get("projectName")).contains(word)) {
                    shows.add(HomeApi.liveShow(backend, session, call));
                }
            }
            shows.sort((a, b) -> Long.compare(((Number) a.get("liveTime")).longValue(),
                    ((Number) b.get("liveTime")).longValue()));
            return HomeApi.page(call, shows);
        });
    }
}
