/*
 * Part of the backend stand-in (see Backend): feedback, help, the app's latest version and the
 * about page.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class SettingsApi {

    static void register(Backend backend) {
        backend.register("advice_post", call -> {
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("id", backend.nextId("feedback"));
            feedback.put("content", call.param("content"));
            feedback.put("userId", call.session().userId);
            feedback.put("createTime", Backend.now());
            backend.table("feedback").add(feedback);
            return new LinkedHashMap<>();
        });

        backend.register("document_list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("helpDocuments", backend.table("helpDocuments"));
            return data;
        });

        // hasNew is 1 when the latest Android version is newer than the app's versionCode
        backend.register("android_ios_download", call -> {
            Map<String, Object> latest = Backend.map(backend.settings.get("androidVersion"));
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("version", latest.get("version"));
            version.put("installUrl", backend.baseUrl() + latest.get("installPath"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", version);
            data.put("hasNew", ((Number) latest.get("versionCode")).intValue() > call.intParam("versionCode") ? 1 : 0);
            return data;
        });

        backend.register("app/about/us", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", backend.baseUrl() + "h5/about.html");
            return data;
        });
    }
}
