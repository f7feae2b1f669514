/*
 * Part of the backend stand-in (see Backend): a user's wallet (cash log, withdrawals), points
 * (point log), the daily sign-in and the red packets the user handed out. A balance is the sum of
 * its log: cash rows of type 4 came in, the others (withdrawals, by account type) went out; point
 * rows of type 2 were spent, the others earned.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class WalletApi {

    static void register(Backend backend) {
        double minMoney = ((Number) backend.settings.get("minMoney")).doubleValue();

        // the sign-in of today (a UTC day, as app/is_check reads it): the consecutive days grow when
        // yesterday was signed too, and the points given follow settings.checkPoints by that count;
        // once a day
        backend.register("app/check", call -> {
            Map<String, Object> user = call.user();
            long today = Backend.now() / 86400;
            Map<String, Object> last = last(own(backend, "checks", user));
            long lastDay = last == null ? 0 : ((Number) last.get("createTime")).longValue() / 86400;
            if (lastDay == today) {
                throw new ApiError(432, "今天已签到");
            }
            int days = lastDay == today - 1 ? ((Number) last.getOrDefault("days", 1)).intValue() + 1 : 1;
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("userId", user.get("id"));
            check.put("createTime", Backend.now());
            check.put("days", days);
            backend.table("checks").add(check);
            Map<String, Object> log = row(backend, "pointLogs", user);
            log.put("note", "签到");
            log.put("type", 1);
            log.put("price", checkPoints(backend, days));
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("days", days);
            shown.put("value", checkPoints(backend, days));
            shown.put("nextValue", checkPoints(backend, days + 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("check", shown);
            return data;
        });

        backend.register("points/balance", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", (int) sum(own(backend, "pointLogs", call.user()), "price", 2, -1));
            return data;
        });

        backend.register("points/account/log", call ->
                page(call, newestFirst(own(backend, "pointLogs", call.user()))));

        // complete: no withdrawal waits for its audit, so another may be asked for
        backend.register("cash_audit_log", call -> {
            List<Map<String, Object>> logs = own(backend, "cashLogs", call.user());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", balance(logs));
            data.put("minMoney", minMoney);
            data.put("complete", pending(logs) == null);
            data.put("page", page(call, newestFirst(logs)).get("page"));
            return data;
        });

        // a withdrawal of balance to accountNo (type: 1 WeChat, 11 another account), waiting
        // for its audit; its amount leaves the balance at once
        backend.register("cash_audit", call -> {
            Map<String, Object> user = call.user();
            List<Map<String, Object>> logs = own(backend, "cashLogs", user);
            double amount;
            try {
                amount = Double.parseDouble(call.param("balance"));
            } catch (NumberFormatException e) {
                throw new ApiError(432, "参数不匹配: balance");
            }
            if (amount < minMoney) {
                throw new ApiError(432, String.format("提现金额不能低于%.2f元", minMoney));
            }
            if (amount > balance(logs)) {
                throw new ApiError(432, "余额不足");
            }
            if (pending(logs) != null) {
                throw new ApiError(432, "已有提现申请在审核中");
            }
            Map<String, Object> log = row(backend, "cashLogs", user);
            log.put("balance", amount);
            log.put("note", "提现");
            log.put("type", call.intParam("accountType"));
            log.put("accountNo", call.param("accountNo"));
            log.put("status", 0);
            return new LinkedHashMap<>();
        });

        backend.register("red/packet/user", call ->
                page(call, newestFirst(own(backend, "redPackets", call.user()))));

        // who opened the user's red packet, and the points each got
        backend.register("red/packed/detail", call -> {
            Map<String, Object> packet = backend.find("redPackets", call.intParam("packetId"));
            if (!packet.get("userId").equals(call.user().get("id"))) {
                throw new ApiError(432, "参数不匹配: packetId");
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> opened : backend.table("redPacketLogs")) {
                if (opened.get("packetId").equals(packet.get("id"))) {
                    Map<String, Object> receiver = backend.find("users", ((Number) opened.get("userId")).longValue());
                    Map<String, Object> log = new LinkedHashMap<>();
                    log.put("nickName", receiver.get("nickName"));
                    log.put("imgPath", receiver.get("imgPath"));
                    log.put("point", opened.get("point"));
                    log.put("createTime", opened.get("createTime"));
                    logs.add(log);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("redPacketLog", newestFirst(logs));
            return data;
        });
    }

    /** the points a sign-in on the n-th consecutive day gives: the last entry from there on */
    private static int checkPoints(Backend backend, int days) {
        List<?> points = (List<?>) backend.settings.get("checkPoints");
        return ((Number) points.get(Math.min(days, points.size()) - 1)).intValue();
    }

    private static List<Map<String, Object>> own(Backend backend, String table, Map<String, Object> user) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> row : backend.table(table)) {
            if (((Number) row.get("userId")).longValue() == ((Number) user.get("id")).longValue()) {
                own.add(row);
            }
        }
        return own;
    }

    /** a new row of the user's in the table, made now */
    private static Map<String, Object> row(Backend backend, String table, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", backend.nextId(table));
        row.put("userId", user.get("id"));
        row.put("createTime", Backend.now());
        backend.table(table).add(row);
        return row;
    }

    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** the sum of the field over the rows, a row of the given type counted with the sign */
    private static double sum(List<Map<String, Object>> rows, String field, int type, int sign) {
        double sum = 0;
        for (Map<String, Object> row : rows) {
            double value = ((Number) row.get(field)).doubleValue();
            sum += ((Number) row.get("type")).intValue() == type ? sign * value : -sign * value;
        }
        return sum;
    }

    private static double balance(List<Map<String, Object>> cashLogs) {
        return sum(cashLogs, "balance", 4, 1);
    }

    private static Map<String, Object> pending(List<Map<String, Object>> cashLogs) {
        for (Map<String, Object> log : cashLogs) {
            if (((Number) log.getOrDefault("status", 1)).intValue() == 0) {
                return log;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        sorted.sort((a, b) -> Long.compare(((Number) b.get("createTime")).longValue(), ((Number) a.get("createTime")).longValue()));
        return sorted;
    }

    /** page pageNum (from 1) of pageSize rows: {page: {results, hasNext, totalCount}} */
    private static Map<String, Object> page(Call call, List<Map<String, Object>> rows) throws ApiError {
        int size = call.intParam("pageSize");
        int from = Math.max(0, Math.min((call.intParam("pageNum") - 1) * size, rows.size()));
        int to = Math.min(from + size, rows.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("results", rows.subList(from, to));
        page.put("hasNext", to < rows.size());
        page.put("totalCount", rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        return data;
    }
}
