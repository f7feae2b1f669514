/*
 * Part of the backend stand-in (see Backend): what the app asks for as it starts, the start-up ad
 * of a position and the app's skin.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class StartApi {

    static void register(Backend backend) {
        // the first ad of the position, or none
        backend.register("app/advertisement", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ad", null);
            for (Map<String, Object> ad : backend.table("advertisements")) {
                if (((Number) ad.get("position")).intValue() == call.intParam("position")) {
                    data.put("ad", ad);
                    break;
                }
            }
            return data;
        });

        backend.register("app/skin", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("skin", backend.settings.get("skin"));
            return data;
        });
    }
}
