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
        // guest watches live rooms too): name and password
        backend.register("openfire/user", call -> {
            Backend.Session session = call.session();
            LiveRoomApi.open(backend);
            Map<String, Object> data = new LinkedHashMap<>();
            if (session.userId != 0) {
                Map<String, Object> user = call.user();
                data.put("name", xmppAccount("u" + user.get("id"), user));
                data.put("password", user.get("xmppPassword"));
                return data;
            }
            Map<String, Object> guest = null;
            for (Map<String, Object> row : backend.table("xmppGuests")) {
                if (session.uid.equals(row.get("uid"))) {
                    guest = row;
                }
            }
            if (guest == null) {
                guest = new LinkedHashMap<>();
                guest.put("id", backend.nextId("xmppGuests"));
                guest.put("uid", session.uid);
                backend.table("xmppGuests").add(guest);
            }
            data.put("name", xmppAccount("g" + guest.get("id"), guest));
            data.put("password", guest.get("xmppPassword"));
            return data;
        });

        // the XMPP account name of a user, to send them private messages
        backend.register("openfire/username", call -> {
            Map<String, Object> user = backend.find("users", call.intParam("userId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", xmppAccount("u" + user.get("id"), user));
            return data;
        });
    }

    /**
     * Makes the XMPP account name on prosody (when it runs) with the row's xmppPassword, given one
     * first if it has none.
     * @return the name
     */
    private static String xmppAccount(String name, Map<String, Object> row) throws ApiError {
        if (row.get("xmppPassword") == null) {
            row.put("xmppPassword", UUID.randomUUID().toString());
        }
        if (Prosody.isRunning()) {
            try {
                Prosody.register(name, (String) row.get("xmppPassword"));
            } catch (IOException e) {
                throw new ApiError(500, e.getMessage());
            }
        }
        return name;
    }

    /** a user as the app sees it: without the passwords */
    static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<>(user);
        shown.remove("password");
        shown.remove("xmppPassword");
        return shown;
    }
}
