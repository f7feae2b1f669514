/*
 * Part of the backend stand-in (see Backend): a user's system messages (the notices the server
 * sends), read in pages, marked read and deleted.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class MessageApi {

    static void register(Backend backend) {
        // type 0: every message of the user, newest first; type 1: the unread ones
        backend.register("message_list", call -> {
            int type = call.intParam("type");
            int pageNum = call.intParam("pageNum");
            int pageSize = call.intParam("pageSize");
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> message : own(backend, call)) {
                if (type == 0 || ((Number) message.get("read")).intValue() == 0) {
                    messages.add(message);
                }
            }
            messages.sort((a, b) -> Long.compare(((Number) b.get("createTime")).longValue(),
                    ((Number) a.get("createTime")).longValue()));
            int from = Math.min(messages.size(), (pageNum - 1) * pageSize);
            int to = Math.min(messages.size(), from + pageSize);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("results", messages.subList(from, to));
            page.put("hasNext", to < messages.size());
            page.put("totalCount", messages.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("messagePage", page);
            return data;
        });

        backend.register("msg_update/batch", call -> {
            for (Map<String, Object> message : listed(backend, call)) {
                message.put("read", 1);
            }
            return new LinkedHashMap<>();
        });

        backend.register("message_del/batch", call -> {
            backend.table("systemMessages").removeAll(listed(backend, call));
            return new LinkedHashMap<>();
        });
    }

    private static List<Map<String, Object>> own(Backend backend, Call call) throws ApiError {
        Object userId = call.user().get("id");
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> message : backend.table("systemMessages")) {
            if (((Number) message.get("userId")).longValue() == ((Number) userId).longValue()) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** the user's messages named in the comma-separated ids: 432 for an id not among them */
    private static List<Map<String, Object>> listed(Backend backend, Call call) throws ApiError {
        List<Map<String, Object>> listed = new ArrayList<>();
        List<Map<String, Object>> own = own(backend, call);
        for (String id : Arrays.asList(call.param("ids").split(","))) {
            Map<String, Object> found = null;
            for (Map<String, Object> message : own) {
                if (String.valueOf(message.get("id")).equals(id.trim())) {
                    found = message;
                }
            }
            if (found == null) {
                throw new ApiError(432, "参数不匹配: no message " + id);
            }
            listed.add(found);
        }
        return listed;
    }
}
