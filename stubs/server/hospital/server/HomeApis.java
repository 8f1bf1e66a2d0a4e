/*
 * Part of the hospital server stand-in (see HospitalServer): the home screen's slides.
 */
package hospital.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** LB001: the seeded "slides" of the client type the request names. */
public class HomeApis {
    private final HospitalServer server;

    HomeApis(HospitalServer server) {
        this.server = server;
        server.api("LB001", this::slides);
    }

    private JSONObject slides(HospitalServer.Call call) throws JSONException {
        List<JSONObject> slides = new ArrayList<>();
        for (JSONObject slide : server.seed("slides")) {
            if (slide.optInt("client_type") == call.params.optInt("client_type")) {
                slides.add(slide);
            }
        }
        return HospitalServer.page(call, slides);
    }
}
