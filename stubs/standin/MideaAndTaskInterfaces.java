// Stand-in for the vendor cloud's Midea air-conditioner interfaces (state, control, sleep curves,
// energy) and the timed tasks of the gateway's devices (list, add, edit, switch on/off, delete, the
// AC settings a task carries). The cloud commands no air conditioner here: each AC's state is kept
// beside its row, the controls change it and the queries return it; tasks are kept per device and
// run nowhere.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Call;
import standin.CloudServer.Refusal;
import standin.CloudState.Account;

public final class MideaAndTaskInterfaces {
    private final CloudState state;
    private final DeviceInterfaces devices;

    MideaAndTaskInterfaces(CloudServer server) {
        state = server.state;
        devices = server.devices;
        server.on("S003M001F103", true, call -> airStatus(devices.device(call), true));
        server.on("S003M001F106", true, this::control);
        server.on("S003M001F104", true, this::saveCurve);
        server.on("S003M001F105", true, this::cancelCurve);
        server.on("S003M001F039", true, call -> devices.energy(devices.device(call), new JSONObject()));
        server.on("S003M001F079", true, this::tasks);
        for (String id : new String[] {"S003M001F021", "S003M001F025", "S003M001F117", "S003M001F124",
                "S003M001F141", "S003M001F167"}) {
            server.on(id, true, call -> saveTask(call.account, call.params, null));
        }
        for (String id : new String[] {"S003M001F027", "S003M001F031", "S003M001F032", "S003M001F118",
                "S003M001F125", "S003M001F142", "S003M001F168"}) {
            server.on(id, true, call -> saveTask(call.account, call.params, task(call)));
        }
        for (String id : new String[] {"S003M001F050", "S003M001F051", "S003M001F052", "S003M001F053"}) {
            server.on(id, true, this::taskStatus);
        }
        server.on("S003M001F046", true, this::taskAir);
    }

    /** The AC's state: on/off beside the device's power meter, then mode, set temperature, wind and sleep curves. */
    public JSONObject air(JSONObject d) throws JSONException {
        JSONObject st = devices.stateOf(d);
        if (!st.has("mode")) {
            st.put("mode", "1").put("set_temp", "26").put("wind", "1").put("in_temp", "26").put("out_temp", "30")
                    .put("curves", new JSONObject()).put("sleeptype", "00");
        }
        return st;
    }

    private Object airStatus(JSONObject d, boolean withEnergy) throws JSONException {
        JSONObject st = air(d);
        JSONArray curves = new JSONArray();
        for (String type : new String[] {"01", "02", "03"}) {
            if (st.getJSONObject("curves").has(type)) {
                curves.put(st.getJSONObject("curves").getJSONObject(type));
            }
        }
        JSONObject running = st.getJSONObject("curves").optJSONObject(st.getString("sleeptype"));
        JSONObject r = new JSONObject().put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true")
                .put("openFlag", st.getBoolean("on") ? "01" : "00").put("mode", st.getString("mode"))
                .put("set_temp", st.getString("set_temp")).put("wind", st.getString("wind"))
                .put("in_temp", st.getString("in_temp")).put("out_temp", st.getString("out_temp"))
                .put("vc2_sleeptype", st.getString("sleeptype")).put("sleepAndGuidMapperJsonList", curves)
                .put("num_airsleep_guid", running == null ? "" : running.getString("num_airsleep_guid"))
                .put("vc2_softsleep", running == null ? "" : running.getString("vc2_softsleep"))
                .put("num_timeset", running == null ? "" : running.getString("num_timeset"));
        return withEnergy ? devices.energy(d, r) : r;
    }

    /** Sets what the app sends; a manual control ends a running sleep curve. */
    private void apply(JSONObject d, Call call) throws JSONException {
        JSONObject st = air(d);
        devices.setOpen(d, "01".equals(call.param("openFlag")));
        st.put("mode", call.param("mode")).put("set_temp", call.param("setTemp")).put("wind", call.param("wind"));
    }

    private Object control(Call call) throws Exception {
        JSONObject d = devices.device(call);
        apply(d, call);
        air(d).put("sleeptype", "00");
        return airStatus(d, false);
    }

    private Object saveCurve(Call call) throws Exception {
        JSONObject d = devices.device(call);
        String type = call.param("vc2Sleeptype");
        JSONObject curves = air(d).getJSONObject("curves");
        JSONObject curve = curves.optJSONObject(type);
        if (curve == null) {
            curve = new JSONObject().put("num_airsleep_guid", state.newGuid()).put("vc2_sleeptype", type);
            curves.put(type, curve);
        }
        apply(d, call);
        curve.put("mode", call.param("mode")).put("vc2_softsleep", call.param("vc2Softsleep"))
                .put("num_timeset", call.param("numTimeset"));
        air(d).put("sleeptype", type);
        return new JSONObject().put("num_user2ctrl2dev_guid", d.getString("num_user2ctrl2dev_guid"))
                .put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true").put("mode", call.param("mode"))
                .put("num_airsleep_guid", curve.getString("num_airsleep_guid")).put("vc2_sleeptype", type);
    }

    private Object cancelCurve(Call call) throws Exception {
        JSONObject d = devices.device(call);
        JSONObject st = air(d);
        JSONObject running = st.getJSONObject("curves").optJSONObject(st.getString("sleeptype"));
        String guid = call.param("numAirsleepGuid");
        if (running == null || !running.getString("num_airsleep_guid").equals(guid)) {
            throw new Refusal("该睡眠曲线未在执行");
        }
        st.put("sleeptype", "00");
        return new JSONObject().put("num_user2ctrl2dev_guid", d.getString("num_user2ctrl2dev_guid"))
                .put("cmdFlag", "true").put("num_airsleep_guid", guid);
    }

    private Object tasks(Call call) throws JSONException {
        List<JSONObject> sorted = new ArrayList<JSONObject>(call.account.tasks);
        Collections.sort(sorted, (a, b) -> a.optString("vc2_task_time").compareTo(b.optString("vc2_task_time")));
        if ("desc".equals(call.param("order"))) {
            Collections.reverse(sorted);
        }
        return new JSONArray(sorted);
    }

    /** Adds a task to a device as the cloud's own records would hold it (and returns it). */
    public JSONObject addTask(Account a, JSONObject d, String time, String cycle, String active, String devs)
            throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("numDevormodelGuid", d.getString("num_user2ctrl2dev_guid"));
        p.put("vc2TaskType", "1".equals(d.getString("num_isintelligent")) ? "S" : "T");
        p.put("vc2TaskTime", time);
        p.put("vc2TaskCycle", cycle);
        p.put("numOnce", cycle.contains("1") ? "0" : "1");
        p.put("vc2TaskActive", active);
        p.put("devs", devs);
        p.put("numIssms", "0");
        return saveTask(a, p, null);
    }

    /** Adds a task (task null) or changes one; the device is named by numDevormodelGuid. */
    private JSONObject saveTask(Account a, Map<String, String> p, JSONObject task) throws Exception {
        JSONObject d = null;
        for (JSONObject e : a.devices) {
            if (e.getString("num_user2ctrl2dev_guid").equals(p.get("numDevormodelGuid"))) {
                d = e;
            }
        }
        if (d == null) {
            throw new Refusal("设备不存在");
        }
        if (task == null) {
            task = new JSONObject().put("num_task_guid", state.newGuid()).put("num_status", "1")
                    .put("num_user_guid", a.guid).put("vc2_user_account", a.username)
                    .put("num_user2ctrl_guid", a.gateway == null ? "" : a.gateway.guid)
                    .put("vc2_rmk", "").put("num_issuccess", "0").put("dat_stamp", "").put("dat_update", "")
                    .put("vc2_firstact_time", "");
            a.tasks.add(task);
        }
        task.put("vc2_task_type", p.get("vc2TaskType")).put("num_devormodel_guid", d.getString("num_user2ctrl2dev_guid"))
                .put("vc2_nodeid", d.getString("vc2_nodeid")).put("vc2_task_active", p.get("vc2TaskActive"))
                .put("num_once", p.get("numOnce")).put("vc2_task_cycle", p.get("vc2TaskCycle"))
                .put("vc2_task_time", p.get("vc2TaskTime")).put("vc2_datestamp", String.valueOf(System.currentTimeMillis()))
                .put("vc2_smartequ_taskcmd", String.valueOf(p.get("devs"))).put("num_issms", p.get("numIssms"))
                .put("model_name", d.getString("vc2_dev_name")).put("num_isintelligent", d.getString("num_isintelligent"))
                .put("vc2_equtype_code", d.getString("vc2_equtype_code"))
                .put("vc2_real_equtype_code", d.getString("vc2_real_equtype_code"))
                .put("vc2_real_equbrand", d.getString("vc2_real_equbrand"))
                .put("vc2_agree_version", d.getString("vc2_agree_version")).put("vc2_dev_code", d.getString("vc2_dev_code"));
        a.taskSyncCode++;
        return task;
    }

    private JSONObject task(Call call) throws Exception {
        for (JSONObject t : call.account.tasks) {
            if (t.getString("num_task_guid").equals(call.param("numTaskGuid"))) {
                return t;
            }
        }
        throw new Refusal("定时任务不存在");
    }

    /** numStatus "1" on, "0" off, "-1" delete. */
    private Object taskStatus(Call call) throws Exception {
        JSONObject t = task(call);
        if ("-1".equals(call.param("numStatus"))) {
            call.account.tasks.remove(t);
        } else {
            t.put("num_status", call.param("numStatus"));
        }
        call.account.taskSyncCode++;
        return "true";
    }

    /** The AC settings a task carries, with the room readings of its AC. */
    private Object taskAir(Call call) throws Exception {
        JSONObject t = task(call);
        JSONObject devs = new JSONObject(t.getString("vc2_smartequ_taskcmd"));
        JSONObject r = new JSONObject().put("openFlag", devs.getString("openFlag")).put("mode", devs.getString("mode"))
                .put("set_temp", devs.getString("set_temp")).put("wind", devs.getString("wind"))
                .put("softSleep", devs.optString("softSleep")).put("sleepType", devs.optString("sleepType", "00"));
        for (JSONObject d : call.account.devices) {
            if (d.getString("num_user2ctrl2dev_guid").equals(call.param("numDevormodelGuid"))) {
                r.put("in_temp", air(d).getString("in_temp")).put("out_temp", air(d).getString("out_temp"));
            }
        }
        if (!r.has("in_temp")) {
            throw new Refusal("设备不存在");
        }
        return r;
    }
}
