/*
 * Part of the backend stand-in (see Backend): the preference labels a user can pick, and the
 * labels picked (kept on the user when logged in, else on the device's token).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class PreferenceApi {

    static void register(Backend backend) {
        // the labels: each has id, pid (the id the app sends back when a user picks it), name,
        // imgPath, isNew, and selected when the caller has picked it
        backend.register("preference", call -> {
            List<String> picked = Arrays.asList(picked(backend, call).split(","));
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Map<String, Object> row : backend.table("preferences")) {
                Map<String, Object> label = new LinkedHashMap<>(row);
                label.put("selected", picked.contains(String.valueOf(row.get("pid"))));
                labels.add(label);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("preferenceList", labels);
            return data;
        });

        // labels: the picked pids, comma-joined
        backend.register("submit_preference", call -> {
            String labels = call.param("labels");
            Backend.Session session = call.session();
            if (session.userId != 0) {
                backend.find("users", session.userId).put("preference", labels);
            } else {
                device(backend, session).put("labels", labels);
            }
            return new LinkedHashMap<>();
        });
    }

    /** the pids the caller picked, comma-joined: the user's, else its device's (none without a token) */
    static String picked(Backend backend, Call call) throws ApiError {
        Backend.Session session = backend.sessions.get(String.valueOf(call.params.get("token")));
        if (session == null) {
            return "";
        }
        if (session.userId != 0) {
            return String.valueOf(backend.find("users", session.userId).get("preference"));
        }
        return String.valueOf(device(backend, session).get("labels"));
    }

    /** the row in devicePreferences of the token's device (uid) */
    static Map<String, Object> device(Backend backend, Backend.Session session) {
        for (Map<String, Object> row : backend.table("devicePreferences")) {
            if (session.uid.equals(row.get("uid"))) {
                return row;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", session.uid);
        row.put("labels", "");
        backend.table("devicePreferences").add(row);
        return row;
    }
}
