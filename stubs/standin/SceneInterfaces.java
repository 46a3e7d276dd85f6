// Stand-in for the vendor cloud's scene ("mode") interfaces: each account's scenes, the devices each
// scene holds with the state it gives them (open flag and command), and the execution of a scene's
// device. The cloud commands no gateway here: executing sets the state DeviceInterfaces keeps for
// the device (on/off, a curtain's position, a JH light's channels, the command's temperature, mode
// and wind) as the scene says.
// Account.modes holds the rows the app's "modes" table holds: one per scene and device, and one
// with blank device fields for a scene without devices.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Call;
import standin.CloudServer.Refusal;

public final class SceneInterfaces {
    private static final String[] MODE_KEYS = {"num_model_guid", "num_user2ctrl_guid", "num_user_guid",
            "vc2_model_name", "vc2_img_type", "num_is_default_model", "num_setTask_flag"};
    private final CloudState state;
    private final DeviceInterfaces devices;

    SceneInterfaces(CloudServer server) {
        state = server.state;
        devices = server.devices;
        server.on("S003M001F204", true, call -> new JSONArray(call.account.modes));
        server.on("S003M001F070", true, this::add);
        server.on("S003M001F071", true, this::update);
        server.on("S003M001F072", true, call -> {
            call.account.modes.removeAll(rows(call));
            call.account.modelSyncCode++;
            return "true";
        });
        server.on("S003M001F084", true, this::devicesOf);
        server.on("S003M001F074", true, this::removeDevice);
        for (String id : new String[] {"S003M001F055", "S003M001F056", "S003M001F058", "S003M001F126",
                "S003M001F128", "S003M001F201", "S003M001F143", "S003M001F171", "S003M001F176"}) {
            server.on(id, true, this::addDevice);
        }
        for (String id : new String[] {"S003M001F060", "S003M001F061", "S003M001F063", "S003M001F127",
                "S003M001F129", "S003M001F144", "S003M001F172", "S003M001F177", "S003M001F202", "S003M001F220"}) {
            server.on(id, true, this::setDevice);
        }
        server.on("S003M001F102", true, this::execute);
    }

    private Object add(Call call) throws JSONException {
        JSONObject m = new JSONObject().put("num_model_guid", state.newGuid())
                .put("num_user2ctrl_guid", call.account.gateway == null ? "" : call.account.gateway.guid)
                .put("num_user_guid", call.account.guid).put("vc2_model_name", call.param("vc2ModelName"))
                .put("vc2_img_type", call.param("vc2ImgType")).put("num_is_default_model", "0").put("num_setTask_flag", "0");
        call.account.modes.add(blank(m));
        call.account.modelSyncCode++;
        return m;
    }

    private Object update(Call call) throws Exception {
        for (JSONObject r : rows(call)) {
            r.put("vc2_model_name", call.param("vc2ModelName")).put("vc2_img_type", call.param("vc2ImgType"));
        }
        call.account.modelSyncCode++;
        return "true";
    }

    private Object devicesOf(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows(call)) {
            JSONObject d = device(call, r.getString("num_user2ctrl2dev_guid"));
            if (d != null) {
                out.put(reply(r, d).put("vc2_agree_version", d.getString("vc2_agree_version"))
                        .put("vc2_dev_code", d.getString("vc2_dev_code")).put("num_status", d.getString("num_status")));
            }
        }
        return out;
    }

    private Object addDevice(Call call) throws Exception {
        List<JSONObject> rows = rows(call);
        String guid = String.valueOf(call.param("numUser2ctrl2devGuid"));
        JSONObject d = device(call, guid);
        if (d == null) {
            throw new Refusal("设备不存在");
        }
        for (JSONObject r : rows) {
            if (guid.equals(r.getString("num_user2ctrl2dev_guid"))) {
                throw new Refusal("该电器已在此场景中");
            }
        }
        String open = call.param("openFlag") != null ? call.param("openFlag") : call.param("vc2OpenFlag");
        String cmd = call.param("modelCmd");
        JSONObject r = new JSONObject(rows.get(0), MODE_KEYS).put("num_user2ctrl2dev_guid", guid)
                .put("num_model2dev_guid", state.newGuid()).put("vc2_dev_name", d.getString("vc2_dev_name"))
                .put("vc2_equtype_code", d.getString("vc2_equtype_code")).put("vc2_dev_flag", open == null ? "00" : open)
                .put("vc2_smartequ_modecmd", cmd == null ? "" : cmd);
        call.account.modes.add(r);
        for (JSONObject old : rows) {
            if (old.getString("num_user2ctrl2dev_guid").isEmpty()) {
                call.account.modes.remove(old);
            }
        }
        call.account.modelSyncCode++;
        return reply(r, d);
    }

    private Object removeDevice(Call call) throws Exception {
        List<JSONObject> rows = rows(call);
        JSONObject r = row(call);
        call.account.modes.remove(r);
        if (rows.size() == 1) {
            call.account.modes.add(blank(new JSONObject(r, MODE_KEYS)));
        }
        call.account.modelSyncCode++;
        return "true";
    }

    /** Sets the open flag the scene gives a device, and its command (temperature, mode, wind, position). */
    private Object setDevice(Call call) throws Exception {
        JSONObject r = row(call);
        String open = call.param("openFlag") != null ? call.param("openFlag") : call.param("vc2OpenFlag");
        if (open != null) {
            r.put("vc2_dev_flag", open);
        }
        String cmd = call.param("modelCmd");
        if (cmd == null && call.param("setTemp") != null) {
            JSONObject c = new JSONObject().put("setTemp", call.param("setTemp"));
            for (String k : new String[] {"mode", "wind"}) {
                c.putOpt(k, call.param(k));
            }
            cmd = c.toString();
        }
        if (cmd != null) {
            r.put("vc2_smartequ_modecmd", cmd);
        }
        call.account.modelSyncCode++;
        return "true";
    }

    /** Runs one scene device: the state kept for it becomes what the scene gives it. */
    private Object execute(Call call) throws Exception {
        JSONObject r = row(call);
        JSONObject d = device(call, r.getString("num_user2ctrl2dev_guid"));
        if (d == null) {
            throw new Refusal("设备不存在");
        }
        String active = r.getString("vc2_dev_flag");
        boolean on = "01".equals(active) || "1".equals(active);
        devices.setOpen(d, on);
        JSONObject st = devices.stateOf(d);
        if ("06".equals(d.getString("vc2_equtype_code"))) {
            st.put("location", on ? 100 : 0);
        }
        JSONArray kids = st.optJSONArray("children");
        for (int i = 0; kids != null && i < kids.length(); i++) {
            kids.getJSONObject(i).put("openFlag", on ? "01" : "00");
        }
        String cmd = r.getString("vc2_smartequ_modecmd");
        if (cmd.startsWith("{")) {
            JSONObject c = new JSONObject(cmd);
            for (String k : new String[] {"setTemp", "mode", "wind", "setValue"}) {
                if (c.has(k)) {
                    st.put(k, c.getString(k));
                }
            }
        }
        return "true";
    }

    private static JSONObject blank(JSONObject mode) throws JSONException {
        return mode.put("num_user2ctrl2dev_guid", "").put("num_model2dev_guid", "").put("vc2_dev_name", "")
                .put("vc2_equtype_code", "").put("vc2_dev_flag", "").put("vc2_smartequ_modecmd", "");
    }

    /** What the add interfaces answer for a scene device. */
    private static JSONObject reply(JSONObject r, JSONObject d) throws JSONException {
        return new JSONObject().put("num_model_guid", r.getString("num_model_guid"))
                .put("num_user2ctrl2dev_guid", d.getString("num_user2ctrl2dev_guid"))
                .put("num_model2dev_guid", r.getString("num_model2dev_guid")).put("vc2_nodeid", d.getString("vc2_nodeid"))
                .put("num_isintelligent", d.getString("num_isintelligent")).put("vc2_mode_active", r.getString("vc2_dev_flag"))
                .put("vc2_smartequ_modecmd", r.getString("vc2_smartequ_modecmd"))
                .put("vc2_real_equbrand", d.getString("vc2_real_equbrand"))
                .put("vc2_real_equtype_code", d.getString("vc2_real_equtype_code"))
                .put("vc2_dev_name", d.getString("vc2_dev_name")).put("vc2_equtype_code", d.getString("vc2_equtype_code"));
    }

    /** The rows of the caller's scene named by numModelGuid; refused when it has none. */
    private static List<JSONObject> rows(Call call) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : call.account.modes) {
            if (r.getString("num_model_guid").equals(call.param("numModelGuid"))) {
                rows.add(r);
            }
        }
        if (rows.isEmpty()) {
            throw new Refusal("场景不存在");
        }
        return rows;
    }

    /** The scene's row named by numModel2devGuid. */
    private static JSONObject row(Call call) throws Exception {
        for (JSONObject r : rows(call)) {
            if (r.getString("num_model2dev_guid").equals(call.param("numModel2devGuid"))) {
                return r;
            }
        }
        throw new Refusal("场景中没有该电器");
    }

    /** The caller's device with this guid, or null once it is gone. */
    private static JSONObject device(Call call, String guid) throws JSONException {
        for (JSONObject d : call.account.devices) {
            if (d.getString("num_user2ctrl2dev_guid").equals(guid)) {
                return d;
            }
        }
        return null;
    }
}
