// Stand-in for the vendor cloud's "my settings" interfaces: password and phone number changes,
// feedback, the home gateway (code check, bind, replace, online state, firmware check and upgrade)
// and the electricity customer numbers (bind, unbind, switch); and for the TUTK push server's
// /apns/apns.php, where the app registers its Baidu push token and camera mappings. The cloud
// commands no gateway here: the gateways made for it, their online state and the newest firmware
// of each gateway type are kept below, and the interfaces change the accounts in CloudState.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Call;
import standin.CloudServer.Refusal;
import standin.CloudState.Account;
import standin.CloudState.Gateway;

public final class MySettingInterfaces {
    /** The gateways made for this cloud, by code. */
    public final Map<String, Gateway> gateways = new ConcurrentHashMap<String, Gateway>();
    /** Codes of the gateways now connected to the cloud. */
    public final Set<String> online = ConcurrentHashMap.newKeySet();
    /** The newest firmware version of each gateway type. */
    public final Map<String, String> firmware = new ConcurrentHashMap<String, String>();
    /** What users sent as feedback: "account: text". */
    public final List<String> feedback = new CopyOnWriteArrayList<String>();
    /** Push clients registered with the TUTK push server: udid → Baidu token (userId@channelId). */
    public final Map<String, String> pushClients = new ConcurrentHashMap<String, String>();
    /** Camera UIDs each push client receives alarms of: udid → UIDs. */
    public final Map<String, Set<String>> pushMappings = new ConcurrentHashMap<String, Set<String>>();
    private final CloudState state;

    MySettingInterfaces(CloudServer server) {
        state = server.state;
        server.on("S004M001F003", true, this::modifyPassword);
        server.on("S004M001F004", true, this::changePhone);
        server.on("S003M001F090", true, call -> {
            feedback.add(call.account.username + ": " + call.param("vc2ReflectContent"));
            return "";
        });
        server.on("S004M001F007", true, call -> new JSONObject()
                .put("vc2_ctrl_code", call.param("vc2CtrlCode")).put("vc2_status", status(call.param("vc2CtrlCode"))));
        server.on("S004M001F005", true, this::bindGateway);
        server.on("S004M001F006", true, this::bindGateway);
        server.on("S004M001F008", true, call -> String.valueOf(online.contains(String.valueOf(call.param("vc2CtrlCode")))));
        server.on("S003M001F075", true, call -> {
            Gateway gateway = gateway(call);
            String newest = String.valueOf(firmware.get(gateway.type));
            return new JSONObject().put("vc2_isupdate", firmware.containsKey(gateway.type)
                    && !newest.equals(gateway.version) ? "Y" : "N").put("vc2_version", gateway.version)
                    .put("vc2_version_number", newest).put("vc2_version_type", gateway.type);
        });
        server.on("S003M001F076", true, call -> {
            Gateway gateway = gateway(call);
            String version = call.param("vc2VersionNumber");
            if (version == null || !version.equals(firmware.get(call.param("vc2Ctrltype")))
                    || !gateway.type.equals(call.param("vc2Ctrltype"))) {
                throw new Refusal("没有可升级的网关版本");
            }
            if (!online.contains(gateway.code)) {
                throw new Refusal("网关离线，无法升级");
            }
            gateway.version = version;
            return "";
        });
        server.on("S007M001F001", true, this::bindConsNo);
        server.on("S007M001F002", true, call -> {
            JSONObject row = consNo(call);
            call.account.consNos.remove(row);
            if ("1".equals(row.getString("num_isselected")) && !call.account.consNos.isEmpty()) {
                call.account.consNos.get(0).put("num_isselected", "1");
            }
            return new JSONArray(call.account.consNos);
        });
        server.on("S007M001F004", true, call -> {
            JSONObject chosen = consNo(call);
            for (JSONObject row : call.account.consNos) {
                row.put("num_isselected", row == chosen ? "1" : "0");
            }
            return new JSONArray(call.account.consNos);
        });
    }

    /** A gateway made for this cloud, not yet bound, connected (type and firmware version given). */
    public Gateway addGateway(String code, String type, String version, boolean isOnline) {
        Gateway gateway = new Gateway(state.newGuid(), code);
        gateway.type = type;
        gateway.version = version;
        gateways.put(code, gateway);
        if (isOnline) {
            online.add(code);
        }
        return gateway;
    }

    private Object modifyPassword(Call call) throws Exception {
        if (!call.account.username.equals(call.param("vc2UserAccount"))
                || !call.account.pwdMd5.equals(call.param("vc2OldPwd"))) {
            throw new Refusal("原密码不正确");
        }
        call.account.pwdMd5 = call.param("vc2Pwd");
        return "";
    }

    private Object changePhone(Call call) throws Exception {
        String phone = String.valueOf(call.param("vc2TelephoneNumber"));
        if (state.byPhone(phone) != null) {
            throw new Refusal("该手机号已被使用");
        }
        String code = call.param("vc2Code");
        if (code == null || !state.smsCodes.remove(phone, code)) {
            throw new Refusal("验证码不正确");
        }
        call.account.phone = phone;
        return "";
    }

    /** The code check's status: "6" usable, "4" bound already, "5" unknown, "7" offline. */
    private String status(String code) {
        if (code == null || !gateways.containsKey(code)) {
            return "5";
        }
        for (Account account : state.accounts.values()) {
            if (account.gateway != null && code.equals(account.gateway.code)) {
                return "4";
            }
        }
        return online.contains(code) ? "6" : "7";
    }

    /** Bind (F005) or replace (F006) the account's gateway. */
    private Object bindGateway(Call call) throws Exception {
        String code = call.param("vc2CtrlCode");
        String status = status(code);
        if (!"6".equals(status)) {
            throw new Refusal("4".equals(status) ? "此网关已被使用" : "5".equals(status) ? "此网关不存在" : "网关处于离线");
        }
        Gateway gateway = gateways.get(code);
        call.account.gateway = gateway;
        String newest = firmware.get(gateway.type);
        return new JSONObject().put("vc2_isupdate", newest != null && !newest.equals(gateway.version) ? "Y" : "N")
                .put("vc2_version", gateway.version).put("vc2_version_number", String.valueOf(newest))
                .put("vc2_version_type", gateway.type).put("vc2_ctrl_code", gateway.code)
                .put("vc2_online", String.valueOf(online.contains(code))).put("num_user2ctrl_guid", gateway.guid);
    }

    private static Gateway gateway(Call call) throws Refusal {
        if (call.account.gateway == null) {
            throw new Refusal("您还没有绑定网关");
        }
        return call.account.gateway;
    }

    private Object bindConsNo(Call call) throws Exception {
        String consNo = call.param("consNo");
        for (JSONObject row : call.account.consNos) {
            if (row.getString("cons_no").equals(consNo)) {
                throw new Refusal("客户编号已绑定");
            }
        }
        call.account.consNos.add(new JSONObject().put("cons_no", consNo).put("cons_name", call.account.username)
                .put("num_isselected", call.account.consNos.isEmpty() ? "1" : "0").put("ts_flag", "0")
                .put("elec_addr", String.valueOf(call.param("vc2Address")))
                .put("area_path", String.valueOf(call.param("vc2AreaPath"))));
        return new JSONArray(call.account.consNos);
    }

    private static JSONObject consNo(Call call) throws JSONException, Refusal {
        for (JSONObject row : call.account.consNos) {
            if (row.getString("cons_no").equals(call.param("consNo"))) {
                return row;
            }
        }
        throw new Refusal("客户编号不存在");
    }

    /** GET /apns/apns.php?cmd=client|mapping|rm_mapping&udid=...: answers "OK" or an error text. */
    void apns(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String cmd = String.valueOf(q.get("cmd"));
        String udid = q.get("udid");
        String reply = "OK";
        if (udid == null || udid.isEmpty()) {
            reply = "ERROR: no udid";
        } else if ("client".equals(cmd)) {
            pushClients.put(udid, String.valueOf(q.get("token")));
        } else if ("mapping".equals(cmd)) {
            pushMappings.computeIfAbsent(udid, k -> ConcurrentHashMap.newKeySet()).add(String.valueOf(q.get("uid")));
        } else if ("rm_mapping".equals(cmd)) {
            pushMappings.computeIfAbsent(udid, k -> ConcurrentHashMap.newKeySet()).remove(q.get("uid"));
        } else {
            reply = "ERROR: unknown cmd";
        }
        byte[] body = reply.getBytes("UTF-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
