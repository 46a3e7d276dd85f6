// Stand-in for the vendor cloud's camera interfaces: list (0x10150), add (0x10151), edit (0x10152),
// delete (0x10153) and UID check (0x10159). Each account's cameras are kept in CloudState as rows
// with the keys the app's HttpUtils reads; a UID is a camera's when it is 20 capitals and digits.
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Call;
import standin.CloudServer.Refusal;
import standin.CloudState.Account;

final class CameraInterfaces {
    private CameraInterfaces() {
    }

    static void register(final CloudServer server) {
        final CloudState state = server.state;
        server.on("S003M001F137", true, call -> new JSONArray(call.account.cameras)); // list
        server.on("S003M001F145", true, call -> { // UID check
            String uid = call.param("vc2DevUid");
            boolean known = uid != null && uid.matches("[A-Z0-9]{20}");
            boolean added = owner(state, uid) != null;
            return new JSONObject().put("num_canused", known && !added ? "1" : "0")
                    .put("num_dev_status", !known ? "-1" : added ? "2" : "1").put("vc2_devbrand_code", "")
                    .put("vc2_devtype_code", "").put("vc2_agree_version", "").put("num_isintelligent", "0");
        });
        server.on("S003M001F134", true, call -> { // add
            if (owner(state, call.param("vc2DevUid")) != null) {
                throw new Refusal("该设备已被添加");
            }
            JSONObject camera = new JSONObject().put("num_user_guid", call.account.guid)
                    .put("num_camera_guid", state.newGuid()).put("vc2_dev_uid", call.param("vc2DevUid"))
                    .put("dat_stamp", now()).put("num_status", "1");
            call.account.cameras.add(fill(camera, call));
            return camera;
        });
        server.on("S003M001F135", true, call -> fill(camera(call), call)); // edit
        server.on("S003M001F136", true, call -> { // delete
            call.account.cameras.remove(camera(call));
            return "";
        });
    }

    private static Account owner(CloudState state, String uid) throws JSONException {
        for (Account account : state.accounts.values()) {
            for (JSONObject camera : account.cameras) {
                if (camera.getString("vc2_dev_uid").equals(uid)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static JSONObject camera(Call call) throws Exception {
        for (JSONObject camera : call.account.cameras) {
            if (camera.getString("num_camera_guid").equals(call.param("numCameraGuid"))) {
                return camera;
            }
        }
        throw new Refusal("摄像头不存在");
    }

    /** The fields the add and edit requests send. */
    private static JSONObject fill(JSONObject camera, Call call) throws JSONException {
        return camera.put("vc2_view_acc", call.param("vc2ViewAcc")).put("vc2_view_pwd", call.param("vc2ViewPwd"))
                .put("vc2_dev_name", call.param("vc2DevName")).put("vc2_dev_pwd", call.param("vc2DevPwd"))
                .put("vc2_event_notification", call.param("vc2EventNotification"))
                .put("vc2_channel", call.param("vc2Channel")).put("dat_lastupdate", now());
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
