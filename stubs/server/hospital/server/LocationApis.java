/*
 * Part of the hospital server stand-in (see HospitalServer): places near the hospital and the
 * departments of its buildings.
 */
package hospital.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Seeded from seed-location.json beside the main seed file: "places" {"type", "name", "address",
 * "latitude", "longitude"} and "departments" {"area_id", "building", "floor", "dept_name"}.
 */
class LocationApis {
    /** How far from the given point a place still counts as nearby, in metres. */
    static final int NEARBY_METRES = 3000;
    private final List<JSONObject> places;
    private final List<JSONObject> departments;

    LocationApis(HospitalServer server) throws IOException, JSONException {
        JSONObject seed = HospitalServer.seedFile("seed-location.json");
        places = HospitalServer.list(seed.getJSONArray("places"));
        departments = HospitalServer.list(seed.getJSONArray("departments"));
        server.api("Z001002", this::nearby);
        server.api("Z001003", this::departments);
    }

    /** The places of one type within reach of the point "latitude", "longitude", nearest first. */
    private JSONObject nearby(HospitalServer.Call call) throws JSONException {
        if (!call.params.has("latitude") || !call.params.has("longitude")) {
            return HospitalServer.fail(HospitalServer.FAIL, "缺少位置");
        }
        double latitude = call.params.getDouble("latitude");
        double longitude = call.params.getDouble("longitude");
        int type = call.params.optInt("type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : places) {
            int distance = metres(latitude, longitude, place.getDouble("latitude"), place.getDouble("longitude"));
            if (place.optInt("type") == type && distance <= NEARBY_METRES) {
                found.add(new JSONObject(place.toString()).put("distance", distance));
            }
        }
        found.sort(Comparator.comparingInt(p -> p.optInt("distance")));
        return HospitalServer.page(call, found);
    }

    /** The departments of building "area_id", or those whose name holds "keyword", or all. */
    private JSONObject departments(HospitalServer.Call call) throws JSONException {
        int areaId = call.params.optInt("area_id");
        String keyword = call.params.optString("keyword").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject department : departments) {
            if ((areaId == 0 || department.optInt("area_id") == areaId)
                    && department.optString("dept_name").contains(keyword)) {
                found.add(department);
            }
        }
        return HospitalServer.page(call, found);
    }

    static int metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
