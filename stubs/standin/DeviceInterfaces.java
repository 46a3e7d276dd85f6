// Stand-in for the vendor cloud's appliance interfaces (the gateway's 433 devices): the appliance
// list, device-code check, add/edit/delete, and the control and query calls of the GDT outlet, PLWE
// curtain, HM light, JH lights and Malata purifier. The cloud commands no gateway here: each
// device's state is kept beside its row, the control calls change it and the queries return it.
// Power is the device's rated power while it is on; energy is that power summed over the time on.
package standin;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Call;
import standin.CloudServer.Refusal;
import standin.CloudState.Account;

public final class DeviceInterfaces {
    /** The device codes made for this cloud (its factory registry): code → brand, type, intelligent, agree version. */
    public final Map<String, JSONObject> factoryCodes = new ConcurrentHashMap<String, JSONObject>();
    /** JH lights the gateway has found and not yet handed to an account. */
    public final List<JSONObject> gatewayLights = new CopyOnWriteArrayList<JSONObject>();
    /** Rated power in watts of new devices while on. */
    public double ratedPower = 100;
    private final Map<String, JSONObject> states = new ConcurrentHashMap<String, JSONObject>();
    private final CloudState state;

    DeviceInterfaces(CloudServer server) {
        state = server.state;
        server.on("S003M001F195", true, this::list);
        server.on("S003M001F006", true, this::certify);
        for (String id : new String[] {"S003M001F035", "S003M001F033", "S003M001F034", "S003M001F107",
                "S003M001F119", "S003M001F162"}) {
            server.on(id, true, this::add);
        }
        for (String id : new String[] {"S003M001F054", "S003M001F003", "S003M001F130", "S003M001F131"}) {
            server.on(id, true, this::rename);
        }
        for (String id : new String[] {"S003M001F038", "S003M001F036", "S003M001F037", "S003M001F108",
                "S003M001F120", "S003M001F163", "S003M001F158"}) {
            server.on(id, true, this::delete);
        }
        server.on("S003M001F184", true, call -> outlet(call, device(call), true));
        server.on("S003M001F014", true, this::switchOutlet);
        server.on("S003M001F121", true, call -> curtain(device(call)));
        server.on("S003M001F198", true, call -> {
            device(call).put("vc2_dev_flag", "01");
            call.account.devSyncCode++;
            return "true";
        });
        server.on("S003M001F123", true, call -> {
            JSONObject st = ranged(device(call));
            st.put("location", Integer.parseInt(call.param("vc2Location")));
            return curtain(device(call));
        });
        server.on("S003M001F110", true, call -> light(call, null, null));
        server.on("S003M001F111", true, call -> light(call, "open", call.param("vc2OpenFlag")));
        server.on("S003M001F113", true, call -> light(call, "colorTemp", call.param("numColorTemp")));
        server.on("S003M001F115", true, call -> light(call, "colorTemp", call.param("numColorTemp")));
        server.on("S003M001F112", true, call -> light(call, "brightness", call.param("numBrightness")));
        server.on("S003M001F114", true, call -> light(call, "brightness", call.param("numBrightness")));
        server.on("S003M001F116", true, call -> light(call, "preset", call.param("vc2PresetCode")));
        server.on("S003M001F165", true, call -> purifier(device(call), null));
        server.on("S003M001F164", true, call -> purifier(device(call), call));
        server.on("S003M001F166", true, call -> energy(device(call), new JSONObject()));
        server.on("S003M001F155", true, this::gatewayLight);
        server.on("S003M001F156", true, this::addLights);
        server.on("S003M001F159", true, call -> children(device(call), false));
        server.on("S003M001F199", true, call -> children(device(call), true));
        server.on("S003M001F200", true, this::switchLights);
        server.on("S003M001F157", true, this::renameLights);
    }

    /** Adds a code to the factory registry. */
    public void addFactoryCode(String code, String brand, String type, String intelligent) {
        try {
            factoryCodes.put(code, new JSONObject().put("brand", brand).put("type", type)
                    .put("intelligent", intelligent).put("agree", "V1"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object list(Call call) throws JSONException {
        JSONArray equs = new JSONArray();
        for (JSONObject d : call.account.devices) {
            equs.put(d);
        }
        JSONArray trans = new JSONArray();
        for (JSONObject t : call.account.transponders) {
            trans.put(t.has("infraredcontrols") ? t : new JSONObject(t.toString()).put("infraredcontrols", new JSONArray()));
        }
        return new JSONObject().put("equs", equs).put("transEqus", trans);
    }

    private Object certify(Call call) throws JSONException {
        String code = call.param("vc2DevCode");
        JSONObject made = factoryCodes.get(code);
        JSONObject r = new JSONObject().put("vc2_devbrand_code", "").put("vc2_devtype_code", "")
                .put("vc2_agree_version", "").put("num_isintelligent", "").put("num_canused", "0");
        if (made == null) {
            return r.put("num_dev_status", "-1");
        }
        r.put("vc2_devbrand_code", made.getString("brand")).put("vc2_devtype_code", made.getString("type"))
                .put("vc2_agree_version", made.getString("agree")).put("num_isintelligent", made.getString("intelligent"));
        if (owner(code) != null) {
            return r.put("num_dev_status", "2");
        }
        return r.put("num_dev_status", "1").put("num_canused", "1");
    }

    private Object add(Call call) throws Exception {
        String code = call.param("vc2DevCode");
        JSONObject made = factoryCodes.get(code);
        if (made == null) {
            throw new Refusal("无此设备码");
        }
        if (owner(code) != null) {
            throw new Refusal("该设备已被添加");
        }
        JSONObject row = newRow(call, code, made.getString("brand"), call.param("vc2DevName"));
        return new JSONObject().put("num_flag", "1").put("user2ctrl2dev", energy(row, new JSONObject(row.toString())));
    }

    /** Adds a device to an account as the cloud's own records would hold it (and returns its row). */
    public JSONObject addDevice(Account a, String code, String brand, String type, String realType,
            String intelligent, String name) {
        try {
            return newRow(a, code, brand, name, type, realType, intelligent, "V1");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject newRow(Call call, String code, String brand, String name) throws JSONException {
        return newRow(call.account, code, brand, name, call.param("vc2EqutypeCode"),
                String.valueOf(call.param("vc2RealEqutypeCode")), String.valueOf(call.param("numIsintelligent")),
                String.valueOf(call.param("vc2AgreeVersion")));
    }

    private JSONObject newRow(Account a, String code, String brand, String name, String type, String realType,
            String intelligent, String agree) throws JSONException {
        String guid = state.newGuid();
        JSONObject row = new JSONObject().put("num_user2ctrl2dev_guid", guid).put("num_user_guid", a.guid)
                .put("vc2_user_account", a.username).put("num_user2ctrl_guid", a.gateway == null ? "" : a.gateway.guid)
                .put("vc2_dev_code", code).put("vc2_nodeid", code.length() > 4 ? code.substring(code.length() - 4) : code)
                .put("vc2_dev_name", name).put("vc2_dev_flag", "00").put("num_status", "1")
                .put("num_await_power", "0").put("num_ctrl_times", "0").put("num_isintelligent", intelligent)
                .put("vc2_equtype_code", type).put("vc2_smartequ_statuscmd", "").put("vc2_agree_version", agree)
                .put("dat_create", "").put("dat_end", "").put("dat_update", "").put("vc2_rmk", "")
                .put("vc2_real_equtype_code", realType).put("vc2_real_equbrand", brand).put("vc2_addequ_cmd", "");
        a.devices.add(row);
        a.devSyncCode++;
        return row;
    }

    private Object rename(Call call) throws Exception {
        JSONObject d = device(call);
        d.put("vc2_dev_name", call.param("vc2DevName"));
        if (call.param("vc2EqutypeCode") != null) {
            d.put("vc2_equtype_code", call.param("vc2EqutypeCode"));
        }
        call.account.devSyncCode++;
        return "true";
    }

    private Object delete(Call call) throws Exception {
        JSONObject d = device(call);
        call.account.devices.remove(d);
        states.remove(d.getString("num_user2ctrl2dev_guid"));
        call.account.devSyncCode++;
        return "true";
    }

    private Object switchOutlet(Call call) throws Exception {
        JSONObject d = device(call);
        String open = new JSONObject(call.param("devs")).getString("openFlag");
        setOpen(d, "01".equals(open));
        return outlet(call, d, false);
    }

    private Object outlet(Call call, JSONObject d, boolean withEnergy) throws JSONException {
        JSONObject st = stateOf(d);
        JSONObject r = new JSONObject().put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true")
                .put("openFlag", st.getBoolean("on") ? "01" : "00").put("numElec", "0")
                .put("numPower", power(st)).put("overLoad", "0").put("powError", "0");
        return withEnergy ? energy(d, r) : r;
    }

    private JSONObject ranged(JSONObject d) throws Exception {
        JSONObject st = stateOf(d);
        if (!"01".equals(d.getString("vc2_dev_flag"))) {
            throw new Refusal("请先测量窗帘轨道");
        }
        return st;
    }

    private Object curtain(JSONObject d) throws JSONException {
        int location = stateOf(d).optInt("location");
        return new JSONObject().put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true")
                .put("vc2_openFlag", location > 0 ? "01" : "00").put("vc2_location", String.valueOf(location));
    }

    /** Presets 1-5: colour temperature and brightness each sets. */
    private static final int[][] PRESETS = {{70, 80}, {50, 100}, {0, 0}, {30, 10}, {60, 70}};

    private Object light(Call call, String key, String value) throws Exception {
        JSONObject d = device(call);
        JSONObject st = stateOf(d);
        if (key != null && !"open".equals(key) && !st.getBoolean("on")) {
            throw new Refusal("灯已关闭");
        }
        if ("open".equals(key)) {
            setOpen(d, "01".equals(value));
        } else if ("preset".equals(key)) {
            int p = Integer.parseInt(value);
            if (p < 1 || p > PRESETS.length) {
                throw new Refusal("无此模式");
            }
            if (p != 3) {
                st.put("colorTemp", PRESETS[p - 1][0]).put("brightness", PRESETS[p - 1][1]);
            }
        } else if (key != null) {
            st.put(key, Integer.parseInt(value));
        }
        JSONObject r = new JSONObject().put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true")
                .put("vc2_openFlag", st.getBoolean("on") ? "01" : "00")
                .put("num_brightness", String.valueOf(st.optInt("brightness", 100)))
                .put("num_colorTemp", String.valueOf(st.optInt("colorTemp", 50)))
                .put("num_nightLightNormally", "0").put("num_humanDetection", "0");
        return key == null ? energy(d, r) : r;
    }

    private static final String[] PURIFIER = {"vc2Sleep", "vc2Hydro", "vc2Clean", "vc2Speed", "vc2Auto", "vc2DetLevel"};

    private Object purifier(JSONObject d, Call call) throws Exception {
        JSONObject st = stateOf(d);
        if (call != null) {
            String type = call.param("vc2ControlType");
            if ("1".equals(type)) {
                setOpen(d, "01".equals(call.param("vc2OpenFlag")));
            } else if (!st.getBoolean("on")) {
                throw new Refusal("净化器已关闭");
            } else {
                int t = Integer.parseInt(type);
                if (t < 2 || t > 7) {
                    throw new Refusal("无此控制类型");
                }
                st.put(PURIFIER[t - 2], call.param(PURIFIER[t - 2]));
            }
        }
        JSONObject r = new JSONObject().put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true")
                .put("vc2_openFlag", st.getBoolean("on") ? "01" : "00")
                .put("vc2_sleep", st.optString("vc2Sleep", "00")).put("vc2_hydro", st.optString("vc2Hydro", "00"))
                .put("vc2_clean", st.optString("vc2Clean", "00")).put("vc2_speed", st.optString("vc2Speed", "1"))
                .put("vc2_auto", st.optString("vc2Auto", "00")).put("vc2_det_level", st.optString("vc2DetLevel", "1"))
                .put("vc2_pm25_level", st.getBoolean("on") ? "1" : "0");
        return energy(d, r);
    }

    private Object gatewayLight(Call call) throws Exception {
        if (call.account.gateway == null) {
            throw new Refusal("未绑定网关");
        }
        if (gatewayLights.isEmpty()) {
            throw new Refusal("网关下没有找到灯");
        }
        JSONObject l = gatewayLights.get(0);
        return new JSONObject(l.toString()).put("num_canused", owner(l.getString("vc2_dev_code")) == null ? "1" : "0");
    }

    private Object addLights(Call call) throws Exception {
        String code = call.param("vc2DevCode");
        JSONObject found = null;
        for (JSONObject l : gatewayLights) {
            if (l.getString("vc2_dev_code").equals(code)) {
                found = l;
            }
        }
        if (found == null || owner(code) != null) {
            throw new Refusal("该设备不能添加");
        }
        JSONObject row = newRow(call, code, found.getString("vc2_devbrand_code"), call.param("vc2DevName"));
        JSONArray kids = new JSONArray(call.param("childList"));
        JSONArray children = new JSONArray();
        for (int i = 0; i < kids.length(); i++) {
            children.put(new JSONObject().put("num_user2ctrl2dev_child_guid", state.newGuid())
                    .put("vc2_dev_code", kids.getJSONObject(i).getString("vc2_dev_code"))
                    .put("vc2_dev_name", kids.getJSONObject(i).getString("vc2_dev_name")).put("openFlag", "00"));
        }
        stateOf(row).put("children", children);
        gatewayLights.remove(found);
        return new JSONObject().put("num_flag", "1").put("user2ctrl2dev", energy(row, new JSONObject(row.toString())));
    }

    private Object children(JSONObject d, boolean forControl) throws JSONException {
        JSONArray kids = stateOf(d).optJSONArray("children");
        JSONArray out = new JSONArray();
        for (int i = 0; kids != null && i < kids.length(); i++) {
            JSONObject c = kids.getJSONObject(i);
            out.put(new JSONObject(c.toString()).put("num_user2ctrl2dev_guid", d.getString("num_user2ctrl2dev_guid"))
                    .put("vc2_nodeid", d.getString("vc2_nodeid")).put("cmdFlag", "true").put("cmdMessage", "")
                    .put("num_status", "1").put("num_user_guid", d.getString("num_user_guid"))
                    .put("vc2_user_account", d.getString("vc2_user_account")).put("vc2_dev_flag", c.getString("openFlag")));
        }
        return out;
    }

    private Object switchLights(Call call) throws Exception {
        JSONObject d = device(call);
        JSONArray asked = new JSONArray(call.param("childList"));
        JSONArray kids = stateOf(d).getJSONArray("children");
        for (int i = 0; i < asked.length(); i++) {
            for (int k = 0; k < kids.length(); k++) {
                if (kids.getJSONObject(k).getString("vc2_dev_code").equals(asked.getJSONObject(i).getString("vc2_dev_code"))) {
                    kids.getJSONObject(k).put("openFlag", asked.getJSONObject(i).getString("openFlag"));
                }
            }
        }
        return children(d, true);
    }

    private Object renameLights(Call call) throws Exception {
        JSONObject d = device(call);
        d.put("vc2_dev_name", call.param("vc2DevName"));
        JSONArray asked = new JSONArray(call.param("childList"));
        JSONArray kids = stateOf(d).getJSONArray("children");
        for (int i = 0; i < asked.length(); i++) {
            for (int k = 0; k < kids.length(); k++) {
                if (kids.getJSONObject(k).getString("num_user2ctrl2dev_child_guid")
                        .equals(asked.getJSONObject(i).getString("num_user2ctrl2dev_child_guid"))) {
                    kids.getJSONObject(k).put("vc2_dev_name", asked.getJSONObject(i).getString("vc2_dev_name"));
                }
            }
        }
        call.account.devSyncCode++;
        return "true";
    }

    /** The caller's device named by numUser2ctrl2devGuid; refused when it is not the caller's. */
    JSONObject device(Call call) throws Exception {
        String guid = call.param("numUser2ctrl2devGuid");
        for (JSONObject d : call.account.devices) {
            if (d.getString("num_user2ctrl2dev_guid").equals(guid)) {
                return d;
            }
        }
        throw new Refusal("设备不存在");
    }

    private Account owner(String code) throws JSONException {
        for (Account a : state.accounts.values()) {
            for (JSONObject d : a.devices) {
                if (d.getString("vc2_dev_code").equals(code)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The state kept for a device (created off, at the rated power). */
    public JSONObject stateOf(JSONObject d) throws JSONException {
        String guid = d.getString("num_user2ctrl2dev_guid");
        JSONObject st = states.get(guid);
        if (st == null) {
            st = new JSONObject().put("on", false).put("power", ratedPower).put("wh", 0.0)
                    .put("since", System.currentTimeMillis());
            states.put(guid, st);
        }
        return st;
    }

    void setOpen(JSONObject d, boolean on) throws JSONException {
        JSONObject st = stateOf(d);
        meter(st);
        st.put("on", on);
        d.put("vc2_dev_flag", on ? "01" : "00");
    }

    /** Adds the energy used since the last reading, at the rated power while on. */
    private static void meter(JSONObject st) throws JSONException {
        long now = System.currentTimeMillis();
        if (st.getBoolean("on")) {
            st.put("wh", st.getDouble("wh") + st.getDouble("power") * (now - st.getLong("since")) / 3600000.0);
        }
        st.put("since", now);
    }

    private static String power(JSONObject st) throws JSONException {
        return String.format(Locale.US, "%.1f", st.getBoolean("on") ? st.getDouble("power") : 0.0);
    }

    /** Puts today's and this month's energy (kWh; all of it was used today here) and the power. */
    JSONObject energy(JSONObject d, JSONObject r) throws JSONException {
        JSONObject st = stateOf(d);
        meter(st);
        String kwh = String.format(Locale.US, "%.3f", st.getDouble("wh") / 1000);
        return r.put("num_day_count", kwh).put("num_month_count", kwh).put("elec_power", power(st));
    }
}
