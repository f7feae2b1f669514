/*
 * Part of the backend stand-in (see Backend): the phone codes it sends, registering, recovering
 * and changing a password, changing the bound phone, and the profile (nickname, signature, avatar,
 * background, preferences). A sent code is kept in the table verifyCodes, the last one per phone,
 * with what it was sent for; no SMS goes out.
 */
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import backend.Backend.ApiError;
import backend.Backend.Call;

class AccountApi {

    private static final SecureRandom random = new SecureRandom();

    static void register(Backend backend) {
        // the code types code/validate names, by the path that sends the code
        sendCode(backend, "register/code", "register_code", false);
        sendCode(backend, "back_psd/code", "find_password_code", true);
        sendCode(backend, "bind/code", "bind_code", false);
        sendCode(backend, "update_phone/code/new", "update_phone_code_new", false);
        backend.register("update_phone/code", call -> {
            if (!call.param("phoneNumber").equals(call.user().get("phoneNumber"))) {
                throw new ApiError(432, "不是当前绑定的手机号");
            }
            return send(backend, call.param("phoneNumber"), "update_phone_code");
        });

        backend.register("code/validate", call -> {
            checkCode(backend, call.param("phoneNumber"), call.param("type"), call.param("code"));
            return new LinkedHashMap<>();
        });

        // password: md5(the password); the server keeps md5 of that, which login sends
        backend.register("register", call -> {
            String phone = call.param("phoneNumber");
            if (user(backend, phone) != null) {
                throw new ApiError(432, "该手机号已注册");
            }
            useCode(backend, phone, "register_code", call.param("code"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", backend.nextId("users"));
            user.put("nickName", "用户" + phone.substring(phone.length() - 4));
            user.put("phoneNumber", phone);
            user.put("password", AuthApi.md5(call.param("password")));
            user.put("xmppPassword", UUID.randomUUID().toString());
            user.put("imgPath", "");
            user.put("backPath", "");
            user.put("userType", 0);
            user.put("description", "");
            user.put("preference", "");
            backend.table("users").add(user);
            return UserApi.shown(user);
        });

        backend.register("password/getback", call -> {
            String phone = call.param("phoneNumber");
            Map<String, Object> user = user(backend, phone);
            if (user == null) {
                throw new ApiError(432, "该手机号未注册");
            }
            useCode(backend, phone, "find_password_code", call.param("code"));
            user.put("password", AuthApi.md5(call.param("newPassword")));
            return new LinkedHashMap<>();
        });

        // oldPassword: md5(md5(old)), as kept; newPassword: md5(new)
        backend.register("password/reset", call -> {
            Map<String, Object> user = call.user();
            if (!call.param("oldPassword").equals(user.get("password"))) {
                throw new ApiError(432, "原密码错误");
            }
            user.put("password", AuthApi.md5(call.param("newPassword")));
            return new LinkedHashMap<>();
        });

        backend.register("phone/reset", call -> {
            Map<String, Object> user = call.user();
            String oldPhone = call.param("oldPhoneNumber");
            String newPhone = call.param("newPhoneNumber");
            if (!oldPhone.equals(user.get("phoneNumber"))) {
                throw new ApiError(432, "不是当前绑定的手机号");
            }
            if (user(backend, newPhone) != null) {
                throw new ApiError(432, "该手机号已注册");
            }
            checkCode(backend, oldPhone, "update_phone_code", call.param("oldCode"));
            useCode(backend, newPhone, "update_phone_code_new", call.param("newCode"));
            backend.table("verifyCodes").remove(code(backend, oldPhone));
            user.put("phoneNumber", newPhone);
            return new LinkedHashMap<>();
        });

        // a user without a phone binds one, with a password (md5 of it, as register sends it)
        backend.register("bind_phone", call -> {
            Map<String, Object> user = call.user();
            String phone = call.param("phone");
            if (user(backend, phone) != null) {
                throw new ApiError(432, "该手机号已注册");
            }
            useCode(backend, phone, "bind_code", call.param("code"));
            user.put("phoneNumber", phone);
            user.put("password", AuthApi.md5(call.param("password")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", UserApi.shown(user));
            return data;
        });

        // nickName or description, whichever is sent
        backend.register("update/user", call -> {
            Map<String, Object> user = call.user();
            for (String field : new String[]{"nickName", "description"}) {
                if (call.params.containsKey(field)) {
                    user.put(field, call.param(field));
                }
            }
            return new LinkedHashMap<>();
        });

        // preference: the picked labels' pids, comma-joined
        backend.register("update_preference", call -> {
            call.user().put("preference", call.param("preference"));
            return new LinkedHashMap<>();
        });

        // the uploaded file (part uploadFiles) is stored and served under img/
        backend.register("personImg", call -> storeImage(backend, call.user(), "imgPath", file(call)));
        backend.register("personBackground", call -> storeImage(backend, call.user(), "backPath", file(call)));
    }

    /** keeps the image under a new path below img/ and makes it the user's (see userImage) */
    static Map<String, Object> storeImage(Backend backend, Map<String, Object> user, String field, byte[] image) {
        String path = "user/" + user.get("id") + "/" + backend.nextId("userImages");
        backend.images.put(path, image);
        return userImage(backend, user, field, path);
    }

    /**
     * Makes the image served at img/path the user's avatar (field imgPath) or background
     * (backPath): @return the user's imgPath and backPath (ResUploadPerson)
     */
    static Map<String, Object> userImage(Backend backend, Map<String, Object> user, String field, String path) {
        user.put(field, backend.baseUrl() + "img/" + path);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgPath", user.get("imgPath"));
        data.put("backPath", user.get("backPath"));
        return data;
    }

    private static byte[] file(Call call) throws ApiError {
        byte[] file = call.files.get("uploadFiles");
        if (file == null || file.length == 0) {
            throw new ApiError(431, "参数不能为空: uploadFiles");
        }
        return file;
    }

    /** a path sending a code of the type to phoneNumber, which must (or must not) be registered */
    private static void sendCode(Backend backend, String path, String type, boolean registered) {
        backend.register(path, call -> {
            String phone = call.param("phoneNumber");
            if (registered && user(backend, phone) == null) {
                throw new ApiError(432, "该手机号未注册");
            }
            if (!registered && user(backend, phone) != null) {
                throw new ApiError(432, "该手机号已注册");
            }
            return send(backend, phone, type);
        });
    }

    private static Map<String, Object> send(Backend backend, String phone, String type) {
        backend.table("verifyCodes").remove(code(backend, phone));
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("phoneNumber", phone);
        code.put("type", type);
        code.put("code", String.format("%06d", random.nextInt(1000000)));
        backend.table("verifyCodes").add(code);
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> code(Backend backend, String phone) {
        for (Map<String, Object> code : backend.table("verifyCodes")) {
            if (phone.equals(code.get("phoneNumber"))) {
                return code;
            }
        }
        return null;
    }

    /** the last code sent to the phone must be this one, sent for this type */
    private static void checkCode(Backend backend, String phone, String type, String given) throws ApiError {
        Map<String, Object> code = code(backend, phone);
        if (code == null || !type.equals(code.get("type")) || !given.equals(code.get("code"))) {
            throw new ApiError(432, "验证码错误");
        }
    }

    /** checks the code, which then can't be used again */
    private static void useCode(Backend backend, String phone, String type, String given) throws ApiError {
        checkCode(backend, phone, type, given);
        backend.table("verifyCodes").remove(code(backend, phone));
    }

    private static Map<String, Object> user(Backend backend, String phone) {
        for (Map<String, Object> user : backend.table("users")) {
            if (phone.equals(user.get("phoneNumber"))) {
                return user;
            }
        }
        return null;
    }
}
