/*
 * Part of the backend stand-in (see Backend): a user's delivery addresses, and the provinces,
 * cities and areas they are picked from.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.ApiError;
import backend.Backend.Call;

class AddressApi {

    static void register(Backend backend) {
        backend.register("area/province", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("provinceList", below(backend, 0));
            return data;
        });

        backend.register("area/next/level", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nextLevel", below(backend, call.intParam("areaCode")));
            return data;
        });

        backend.register("app/user/address/list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", addresses(backend, call));
            return data;
        });

        // the first address of a user is the default one
        backend.register("app/user/address", call -> {
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("id", backend.nextId("addresses"));
            address.put("userId", call.user().get("id"));
            address.put("isDefault", addresses(backend, call).isEmpty() ? 1 : 0);
            fill(backend, call, address);
            backend.table("addresses").add(address);
            return new LinkedHashMap<>();
        });

        backend.register("app/user/address/modify", call -> {
            fill(backend, call, own(backend, call));
            return new LinkedHashMap<>();
        });

        backend.register("app/user/address/del", call -> {
            backend.table("addresses").remove(own(backend, call));
            return new LinkedHashMap<>();
        });

        backend.register("app/user/address/default/set", call -> {
            Map<String, Object> chosen = own(backend, call);
            for (Map<String, Object> address : addresses(backend, call)) {
                address.put("isDefault", address == chosen ? 1 : 0);
            }
            return new LinkedHashMap<>();
        });

        backend.register("app/user/address/default/get", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map<String, Object> address : addresses(backend, call)) {
                if (((Number) address.get("isDefault")).intValue() == 1) {
                    data.put("userAddress", address);
                }
            }
            return data;
        });
    }

    /** the areas whose parent is parentCode (0: the provinces) */
    private static List<Map<String, Object>> below(Backend backend, int parentCode) {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> area : backend.table("areas")) {
            if (((Number) area.get("parentCode")).intValue() == parentCode) {
                Map<String, Object> shown = new LinkedHashMap<>();
                shown.put("areaCode", area.get("areaCode"));
                shown.put("areaName", area.get("areaName"));
                areas.add(shown);
            }
        }
        return areas;
    }

    private static Map<String, Object> area(Backend backend, int code, int parentCode) throws ApiError {
        for (Map<String, Object> area : backend.table("areas")) {
            if (((Number) area.get("areaCode")).intValue() == code && ((Number) area.get("parentCode")).intValue() == parentCode) {
                return area;
            }
        }
        throw new ApiError(432, "参数不匹配: area " + code);
    }

    private static List<Map<String, Object>> addresses(Backend backend, Call call) throws ApiError {
        Object userId = call.user().get("id");
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> address : backend.table("addresses")) {
            if (address.get("userId").equals(userId)) {
                own.add(address);
            }
        }
        return own;
    }

    private static Map<String, Object> own(Backend backend, Call call) throws ApiError {
        int id = call.intParam("addressId");
        for (Map<String, Object> address : addresses(backend, call)) {
            if (((Number) address.get("id")).intValue() == id) {
                return address;
            }
        }
        throw new ApiError(432, "参数不匹配: address " + id);
    }

    /** the address's fields from the request; the area codes must name a province, its city and its area */
    private static void fill(Backend backend, Call call, Map<String, Object> address) throws ApiError {
        int provinceCode = call.intParam("provinceCode");
        int cityCode = call.intParam("cityCode");
        int areaCode = call.intParam("areaCode");
        address.put("man", call.param("man"));
        address.put("contact", call.param("contact"));
        address.put("street", call.param("street"));
        address.put("province", area(backend, provinceCode, 0).get("areaName"));
        address.put("city", area(backend, cityCode, provinceCode).get("areaName"));
        address.put("area", area(backend, areaCode, cityCode).get("areaName"));
        address.put("provinceCode", provinceCode);
        address.put("cityCode", cityCode);
        address.put("areaCode", areaCode);
    }
}
