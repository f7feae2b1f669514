/*
 * Part of the backend stand-in (see Backend): logging in and out, and a user's XMPP account.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend.ApiError;

class UserApi {

    static void register(Backend backend) {
        // password: md5(md5(the user's password)), as the server keeps it
        backend.register("login", call -> {
            String phone = call.param("phoneNumber");
            String password = call.param("password");
            for (Map<String, Object> user : backend.table("users")) {
                if (phone.equals(user.get("phoneNumber")) && password.equals(user.get("password"))) {
                    call.session().userId = ((Number) user.get("id")).longValue();
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("user", shown(user));
                    return data;
                }
            }
            throw new ApiError(432, "手机号或密码错误");
        });

        backend.register("loginOff", call -> {
            call.user();
            call.session().userId = 0;
            return new LinkedHashMap<>();
        });

        // the XMPP account of the user: name and password
        backend.register("openfire/user", call -> {
            Map<String, Object> user = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", "u" + user.get("id"));
            data.put("password", user.get("xmppPassword"));
            return data;
        });
    }

    /** a user as the app sees it: without the passwords */
    static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("password");
        shown.remove("xmppPassword");
        return shown;
    }
}
