// Stand-in for BroadLink's parse-library server (sdk.broadlink.com.cn: check_version, download) and
// the AC code sets it offers to the CloudCondition library (cloudac/list, cloudac/<name>.gz), served
// under /broadlink (point the app at it with -Dsyretro.broadlinkServer=<broadlinkUrl>), and for the
// vendor cloud's BroadLink interfaces: Wi-Fi devices, RM2 transponders and the infrared remotes on
// them, kept per account. The parse libraries are small text files naming the device type; this
// server does not judge licences (the one the rules keep is the SDK's own, see NetworkAPI).
package standin;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Call;
import standin.CloudServer.Refusal;

final class BroadLinkInterfaces {
    /** The AC code sets offered for download: name → the set's lines. */
    static final Map<String, String> CODE_SETS = new TreeMap<String, String>();

    static {
        codeSet("cool1", "2600ca", "0,1", "1,2,3,4,5", "0,1,2,3", 16, 30);
        codeSet("cool2", "2600ca", "0,1", "0,1,2,3,4", "1,2,3,4", 17, 30);
        codeSet("breeze1", "2600b2", "1,2", "0,1,2,3,4", "0,1,2,3", 18, 32);
    }

    private BroadLinkInterfaces() {
    }

    /** A set: its header, state values (off, on), modes (自动, 制冷, 除湿, 通风, 加热), speeds (自动, 低, 中, 高), temperatures. */
    private static void codeSet(String name, String header, String status, String mode, String speed, int low, int high) {
        StringBuilder temps = new StringBuilder();
        for (int t = low; t <= high; t++) {
            temps.append(t == low ? "" : ",").append(t);
        }
        CODE_SETS.put(name, "name=" + name + "\nheader=" + header + "\nstatus=" + status + "\nmode=" + mode
                + "\nwindspeed=" + speed + "\ntemperature=" + temps + "\n");
    }

    static void register(CloudServer server, HttpServer http) {
        http.createContext("/broadlink/", ex -> library(server, ex));
        server.on("S003M001F151", true, call -> { // a Wi-Fi device
            if (owned(server, call.param("vc2DevCode"))) {
                throw new Refusal("该设备已被添加");
            }
            JSONObject row = server.devices.addDevice(call.account, call.param("vc2DevCode"), call.param("vc2BrandCode"),
                    call.param("vc2EqutypeCode"), call.param("vc2RealEqutypeCode"), call.param("numIsintelligent"),
                    call.param("vc2DevName"));
            row.put("vc2_agree_version", call.param("vc2AgreeVersion")).put("vc2_addequ_cmd", call.param("vc2AddequCmd"));
            return added(row);
        });
        server.on("S003M001F153", true, call -> rename(call, false));
        server.on("S003M001F190", true, call -> rename(call, true));
        server.on("S003M001F152", true, call -> delete(call, device(call)));
        server.on("S003M001F191", true, call -> delete(call, device(call)));
        server.on("S003M001F185", true, call -> { // an RM2
            if (owned(server, call.param("vc2DevCode"))) {
                throw new Refusal("该设备已被添加");
            }
            JSONObject rm2 = new JSONObject().put("num_infrared_trans_guid", server.state.newGuid())
                    .put("num_user_guid", call.account.guid).put("vc2_user_account", call.account.username)
                    .put("vc2_dev_code", call.param("vc2DevCode")).put("vc2_dev_name", call.param("vc2DevName"))
                    .put("num_status", "1").put("vc2_real_equtype_code", call.param("vc2RealEqutypeCode"))
                    .put("vc2_real_equbrand", call.param("vc2BrandCode")).put("vc2_addequ_cmd", call.param("vc2AddequCmd"))
                    .put("infraredcontrols", new JSONArray());
            call.account.transponders.add(rm2);
            call.account.devSyncCode++;
            return rm2;
        });
        server.on("S003M001F186", true, call -> {
            JSONObject rm2 = transponder(call);
            rm2.put("vc2_dev_name", call.param("vc2DevName")).put("vc2_addequ_cmd", call.param("vc2AddequCmd"));
            call.account.devSyncCode++;
            return "true";
        });
        server.on("S003M001F187", true, call -> { // the RM2 and its remotes
            JSONObject rm2 = transponder(call);
            for (JSONObject d : call.account.devices) {
                if (rm2.getString("num_infrared_trans_guid").equals(d.optString("num_infrared_trans_guid"))) {
                    call.account.devices.remove(d);
                }
            }
            call.account.transponders.remove(rm2);
            call.account.devSyncCode++;
            return "true";
        });
        server.on("S003M001F189", true, call -> { // a remote on an RM2
            JSONObject rm2 = transponder(call);
            JSONObject row = server.devices.addDevice(call.account, call.param("vc2DevCode"), call.param("vc2BrandCode"),
                    call.param("vc2EqutypeCode"), call.param("vc2RealEqutypeCode"), "0", call.param("vc2DevName"));
            row.put("vc2_agree_version", call.param("vc2AgreeVersion")).put("vc2_rmk", call.param("vc2Rmk"))
                    .put("vc2_addequ_cmd", call.param("vc2AddequCmd"))
                    .put("num_infrared_trans_guid", rm2.getString("num_infrared_trans_guid"));
            rm2.getJSONArray("infraredcontrols").put(new JSONObject().put("num_infrared_control_guid",
                    row.getString("num_user2ctrl2dev_guid")));
            controls(call.account);
            return added(row);
        });
        // The cloud gets no readings from BroadLink devices here (their SDK answers none of the
        // app's calls without a licence), so what it has metered of them is nothing.
        server.on("S003M001F215", true, call -> {
            device(call);
            return new JSONObject().put("num_day_count", "0").put("num_month_count", "0");
        });
    }

    private static JSONObject added(JSONObject row) throws JSONException {
        return new JSONObject().put("num_flag", "1").put("user2ctrl2dev",
                new JSONObject(row.toString()).put("num_day_count", "0").put("num_month_count", "0"));
    }

    private static Object rename(Call call, boolean remote) throws Exception {
        JSONObject d = device(call);
        d.put("vc2_dev_name", call.param("vc2DevName")).put("vc2_equtype_code", call.param("vc2EqutypeCode"));
        if (remote && call.param("vc2AddequCmd") != null) {
            d.put("vc2_addequ_cmd", call.param("vc2AddequCmd"));
        }
        controls(call.account);
        return "true";
    }

    private static Object delete(Call call, JSONObject d) throws Exception {
        call.account.devices.remove(d);
        for (JSONObject rm2 : call.account.transponders) {
            JSONArray controls = rm2.getJSONArray("infraredcontrols");
            for (int i = controls.length() - 1; i >= 0; i--) {
                if (controls.getJSONObject(i).getString("num_infrared_control_guid").equals(d.getString("num_user2ctrl2dev_guid"))) {
                    controls.remove(i);
                }
            }
        }
        call.account.devSyncCode++;
        return "true";
    }

    /** Copies each remote's name and types into its RM2's list of controls, as the list sync reads them. */
    private static void controls(CloudState.Account a) throws JSONException {
        for (JSONObject rm2 : a.transponders) {
            JSONArray controls = rm2.getJSONArray("infraredcontrols");
            for (int i = 0; i < controls.length(); i++) {
                for (JSONObject d : a.devices) {
                    if (d.getString("num_user2ctrl2dev_guid").equals(controls.getJSONObject(i).getString("num_infrared_control_guid"))) {
                        controls.getJSONObject(i).put("vc2_dev_name", d.getString("vc2_dev_name"))
                                .put("vc2_real_equtype_code", d.getString("vc2_real_equtype_code"))
                                .put("vc2_real_equbrand", d.getString("vc2_real_equbrand"))
                                .put("vc2_equtype_code", d.getString("vc2_equtype_code"));
                    }
                }
            }
        }
        a.devSyncCode++;
    }

    private static JSONObject device(Call call) throws Exception {
        for (JSONObject d : call.account.devices) {
            if (d.getString("num_user2ctrl2dev_guid").equals(call.param("numUser2ctrl2devGuid"))) {
                return d;
            }
        }
        throw new Refusal("设备不存在");
    }

    private static JSONObject transponder(Call call) throws Exception {
        for (JSONObject t : call.account.transponders) {
            if (t.getString("num_infrared_trans_guid").equals(call.param("numInfraredTransGuid"))) {
                return t;
            }
        }
        throw new Refusal("转发器不存在");
    }

    private static boolean owned(CloudServer server, String mac) throws JSONException {
        for (CloudState.Account a : server.state.accounts.values()) {
            for (JSONObject d : a.devices) {
                if (d.getString("vc2_dev_code").equalsIgnoreCase(mac)) {
                    return true;
                }
            }
            for (JSONObject t : a.transponders) {
                if (t.getString("vc2_dev_code").equalsIgnoreCase(mac)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** check_version and download (a JSON body with the device type as "id"), the code-set list and the sets. */
    private static void library(CloudServer server, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/broadlink/".length());
        String base = "http://" + server.httpIpPort() + "/broadlink/cloudac/";
        try {
            if ("check_version".equals(path) || "download".equals(path)) {
                byte[] zip = parseLibrary(new JsonParser().parse(text(ex.getRequestBody())).getAsJsonObject().get("id").getAsInt());
                send(ex, 200, "download".equals(path) ? zip
                        : new JSONObject().put("code", 200).put("version", md5(zip)).toString().getBytes("UTF-8"));
            } else if ("cloudac/list".equals(path)) {
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, String> set : CODE_SETS.entrySet()) {
                    String header = set.getValue().split("\nheader=")[1].split("\n")[0];
                    list.append(set.getKey()).append(' ').append(header).append(' ').append(base).append(set.getKey()).append(".gz\n");
                }
                send(ex, 200, list.toString().getBytes("UTF-8"));
            } else if (path.startsWith("cloudac/") && CODE_SETS.containsKey(path.substring(8).replace(".gz", ""))) {
                ByteArrayOutputStream gz = new ByteArrayOutputStream();
                GZIPOutputStream out = new GZIPOutputStream(gz);
                out.write(CODE_SETS.get(path.substring(8).replace(".gz", "")).getBytes("UTF-8"));
                out.close();
                send(ex, 200, gz.toByteArray());
            } else {
                send(ex, 404, ("no " + path).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            send(ex, 500, e.toString().getBytes("UTF-8"));
        }
    }

    /** The zip of a type's parse library (<type>.bl) and pattern file (<type>.pat), the same bytes each time. */
    private static byte[] parseLibrary(int type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String ext : new String[] {".bl", ".pat"}) {
            ZipEntry e = new ZipEntry(type + ext);
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(("BroadLink device type " + type + (".bl".equals(ext) ? " parse library\n" : " pattern file\n")).getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static String text(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
