/*
 * Part of the hospital server stand-in (see HospitalServer): the newest app version and the
 * feedback inbox.
 */
package hospital.server;

import com.yaming.updata.manager.UpdataManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Seeded from seed-more.json beside the main seed file: "releases" {"edition", "link", "content",
 * "is_update"}. Z011002 (version check, name chosen here: the app's code does not show it) answers
 * the newest release, with "is_update" "1" when a release newer than the caller's "version" is
 * marked "1". Z011001 keeps a feedback {"content", "contact_way"}; feedback() is the inbox.
 */
public class MoreApis {
    private static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();
    private final List<JSONObject> releases;

    MoreApis(HospitalServer server) throws IOException, JSONException {
        releases = HospitalServer.list(HospitalServer.seedFile("seed-more.json").getJSONArray("releases"));
        FEEDBACK.clear();
        server.api("Z011001", this::feedback);
        server.api("Z011002", this::newestVersion);
    }

    /** The feedback the server has received, oldest first. */
    public static List<JSONObject> feedback() {
        return FEEDBACK;
    }

    private JSONObject feedback(HospitalServer.Call call) throws JSONException {
        String content = call.params.optString("content");
        String contact = call.params.optString("contact_way");
        if (content.trim().isEmpty() || contact.trim().isEmpty()) {
            return HospitalServer.fail(HospitalServer.FAIL, "请填写反馈内容和联系方式");
        }
        FEEDBACK.add(new JSONObject().put("content", content).put("contact_way", contact)
                .put("time", System.currentTimeMillis()));
        return HospitalServer.ok();
    }

    private JSONObject newestVersion(HospitalServer.Call call) throws JSONException {
        String installed = call.params.optString("version", "0");
        JSONObject newest = releases.get(0);
        boolean forced = false;
        for (JSONObject release : releases) {
            if (UpdataManager.compare(release.getString("edition"), newest.getString("edition")) > 0) {
                newest = release;
            }
            forced |= UpdataManager.compare(release.getString("edition"), installed) > 0 && "1".equals(release.optString("is_update"));
        }
        return HospitalServer.ok().put("edition", newest.getString("edition")).put("link", newest.getString("link"))
                .put("content", newest.getString("content")).put("is_update", forced ? "1" : "0");
    }
}
