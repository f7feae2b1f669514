/*
 * Part of the backend stand-in (see Backend): the cities that have shows.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class CityApi {

    static void register(Backend backend) {
        backend.register("app/show/region/lat/lng", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cityList", backend.table("cities"));
            return data;
        });
    }
}
