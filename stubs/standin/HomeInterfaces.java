// Stand-in for the vendor cloud's home-page interfaces: the physical check (sign-in and meter
// balance, daily sign-in, a device's standby state, recommended timers) and the user's reminder
// messages. They answer from CloudState: a device row whose "openFlag" is "01" is switched on and
// counts as on standby (its "numPower" as its power); a device on standby with no timed task gets
// a recommended 23:00 switch-off; messages newer than the app's latest are sent.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.CloudServer.Refusal;
import standin.CloudState.Account;

final class HomeInterfaces {
    private HomeInterfaces() {
    }

    static void register(CloudServer server) {
        // The day each account last signed in, as yyyyMMdd.
        final Map<String, String> signIns = new ConcurrentHashMap<String, String>();
        server.on("S003M001F205", true, call -> new JSONObject() // 0x10223 sign-in and balance
                .put("num_issignin", today().equals(signIns.get(call.account.username)) ? "1" : "0")
                .put("num_elecbalance", call.account.remainElec)
                .put("num_averctrltimes", "0"));
        server.on("S003M001F206", true, call -> { // 0x10224 daily sign-in
            signIns.put(call.account.username, today());
            return "true";
        });
        server.on("S003M001F207", true, call -> { // 0x10225 standby state of one device
            JSONObject device = device(call.account, call.param("numUser2ctrl2devGuid"));
            if (device == null) {
                throw new Refusal("设备不存在");
            }
            return new JSONObject().put("num_user2ctrl2dev_guid", device.getString("num_user2ctrl2dev_guid"))
                    .put("elec_power", device.optString("numPower", "0"))
                    .put("num_isawait", standby(device) ? "1" : "0");
        });
        server.on("S003M001F208", true, call -> { // 0x10226 recommended timers
            JSONArray list = new JSONArray();
            for (JSONObject device : call.account.devices) {
                String guid = device.optString("num_user2ctrl2dev_guid");
                if (standby(device) && !hasTask(call.account, guid)) {
                    list.put(new JSONObject().put("num_taskrecmd_guid", "r" + guid)
                            .put("num_user2ctrl2dev_guid", guid).put("vc2_task_active", "00")
                            .put("vc2_task_cycle", "1111111").put("vc2_task_time", "23:00"));
                }
            }
            return list;
        });
        server.on("S003M001F214", true, call -> { // 0x10229 reminders newer than datMsgOld
            String old = call.param("datMsgOld");
            long after = old == null || old.isEmpty() ? Long.MIN_VALUE
                    : new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(old).getTime();
            JSONArray list = new JSONArray();
            for (JSONObject message : call.account.messages) {
                if (time(message.getString("dat_begin")) > after) {
                    list.put(message);
                }
            }
            return list;
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static long time(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    private static JSONObject device(Account account, String guid) {
        for (JSONObject device : account.devices) {
            if (device.optString("num_user2ctrl2dev_guid").equals(guid)) {
                return device;
            }
        }
        return null;
    }

    private static boolean standby(JSONObject device) {
        return "01".equals(device.optString("openFlag"));
    }

    private static boolean hasTask(Account account, String guid) {
        for (JSONObject task : account.tasks) {
            if (guid.equals(task.optString("num_devormodel_guid"))) {
                return true;
            }
        }
        return false;
    }
}
