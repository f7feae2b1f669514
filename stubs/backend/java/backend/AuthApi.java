/*
 * Part of the backend stand-in (see Backend): authorization of a device and its tokens.
 */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Backend.Session;

class AuthApi {

    static void register(Backend backend) {
        String key = (String) backend.settings.get("apiKey");
        String secret = (String) backend.settings.get("apiSecret");
        long tokenSeconds = ((Number) backend.settings.get("tokenSeconds")).longValue();

        // a device asks for a token: sign = md5(key + uid + secret)
        backend.register("authorize", call -> {
            checkKey(call, key);
            String uid = call.param("uid");
            checkSign(call, key + uid + secret);
            return issue(backend, uid, 0, tokenSeconds);
        });

        // a new token for the old one: sign = md5(key + refresh_token + secret)
        backend.register("refresh_token", call -> {
            checkKey(call, key);
            String refreshToken = call.param("refresh_token");
            checkSign(call, key + refreshToken + secret);
            Session old = null;
            for (Session session : backend.sessions.values()) {
                if (session.refreshToken.equals(refreshToken)) {
                    old = session;
                }
            }
            if (old == null) {
                throw new ApiError(413, "refresh_token不存在");
            }
            if (!old.token.equals(call.param("token"))) {
                throw new ApiError(415, "token不匹配");
            }
            backend.sessions.remove(old.token);
            return issue(backend, old.uid, old.userId, tokenSeconds);
        });

        // the server time, in the envelope's expires
        backend.register("blank", call -> new LinkedHashMap<>());
    }

    private static void checkKey(Call call, String key) throws ApiError {
        if (!key.equals(call.params.get("key"))) {
            throw new ApiError(411, "key不存在");
        }
    }

    private static void checkSign(Call call, String signed) throws ApiError {
        if (!md5(signed).equals(call.param("sign"))) {
            throw new ApiError(412, "验签错误");
        }
    }

    private static Map<String, Object> issue(Backend backend, String uid, long userId, long tokenSeconds) {
        Session session = new Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), uid,
                Backend.now() + tokenSeconds);
        session.userId = userId;
        backend.sessions.put(session.token, session);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("token", session.token);
        auth.put("refresh_token", session.refreshToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authResponse", auth);
        return data;
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
