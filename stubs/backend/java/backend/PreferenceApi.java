/*
 * Part of the backend stand-in (see Backend): the preference labels a user can pick.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class PreferenceApi {

    static void register(Backend backend) {
        // the labels: each has id, pid (the id the app sends back when a user picks it), name,
        // imgPath, isNew
        backend.register("preference", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("preferenceList", backend.table("preferences"));
            return data;
        });
    }
}
