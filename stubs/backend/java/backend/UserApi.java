/*
 * Part of the backend stand-in (see Backend): logging in and out, and the XMPP accounts on prosody.
 */
package backend;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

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

        // the XMPP account of the token's user, or of its device while no user is logged in (a
        // guest watches live rooms too): name and password; made on prosody when it runs
        backend.register("openfire/user", call -> {
            Backend.Session session = call.session();
            Map<String, Object> account;
            String name;
            if (session.userId != 0) {
                account = call.user();
                name = "u" + account.get("id");
            } else {
                account = null;
                for (Map<String, Object> guest : backend.table("xmppGuests")) {
                    if (session.uid.equals(guest.get("uid"))) {
                        account = guest;
                    }
                }
                if (account == null) {
                    account = new LinkedHashMap<>();
                    account.put("id", backend.nextId("xmppGuests"));
                    account.put("uid", session.uid);
                    backend.table("xmppGuests").add(account);
                }
                name = "g" + account.get("id");
            }
            if (account.get("xmppPassword") == null) {
                account.put("xmppPassword", UUID.randomUUID().toString());
            }
            if (Prosody.isRunning()) {
                try {
                    Prosody.register(name, (String) account.get("xmppPassword"));
                } catch (IOException e) {
                    throw new ApiError(500, e.getMessage());
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", name);
            data.put("password", account.get("xmppPassword"));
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
