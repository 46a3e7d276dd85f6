// Stand-in for the vendor cloud's account and start-path interfaces: register, SMS code, password
// reset, user info (0x1111111, 0x10222), remaining electricity and days, product update check,
// version and adverts. They answer from CloudState with the keys the app's HttpUtils reads.
package standin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Refusal;
import standin.CloudState.Account;

final class AccountInterfaces {
    private AccountInterfaces() {
    }

    static void register(final CloudServer server) {
        final CloudState state = server.state;
        server.on("S002M001F004", false, call -> { // SMS code
            String phone = call.param("vc2TelephoneNumber");
            boolean registered = state.byPhone(phone) != null;
            if ("register".equals(call.param("vc2Type")) && registered) {
                throw new Refusal("该手机号已注册");
            }
            if ("reset".equals(call.param("vc2Type")) && !registered) {
                throw new Refusal("该手机号未注册");
            }
            server.sendSmsCode(phone);
            return "";
        });
        server.on("S004M001F001", false, call -> { // register
            String username = call.param("vc2UserAccount");
            if (username == null || state.account(username) != null) {
                throw new Refusal("用户名已存在");
            }
            takeSmsCode(state, call);
            Account account = new Account(username, state.newGuid());
            account.pwdMd5 = call.param("vc2Pwd");
            account.phone = call.param("vc2TelephoneNumber");
            account.areaPath = String.valueOf(call.param("vc2AreaPath"));
            account.address = String.valueOf(call.param("vc2Address"));
            String ctrlCode = call.param("vc2CtrlCode");
            if (ctrlCode != null && !ctrlCode.isEmpty()) {
                account.gateway = new CloudState.Gateway(state.newGuid(), ctrlCode);
            }
            state.accounts.put(username, account);
            return account.guid;
        });
        server.on("S002M001F005", false, call -> { // password reset
            Account account = state.byPhone(call.param("vc2TelephoneNumber"));
            if (account == null) {
                throw new Refusal("该手机号未注册");
            }
            takeSmsCode(state, call);
            account.pwdMd5 = call.param("vc2Pwd");
            return "";
        });
        server.on("S002M001F002", true, call -> userInfo(call.account) // 0x1111111
                .put("userMenu", rows(call.account.menus)).put("userAddress", rows(call.account.addresses)));
        server.on("S003M001F203", true, call -> new JSONObject() // 0x10222
                .put("userinfo", userInfo(call.account))
                .put("equs", rows(call.account.devices))
                .put("transEqus", rows(call.account.transponders))
                .put("modelDevs", rows(call.account.modes))
                .put("timingtasks", rows(call.account.tasks))
                .put("userMenu", rows(call.account.menus))
                .put("userAddress", rows(call.account.addresses)));
        server.on("S003M001F218", true, call -> new JSONObject() // 0x10233
                .put("remainElec", call.account.remainElec).put("availableDays", call.account.availableDays));
        server.on("S005M001F001", false, call -> version(server, call)); // terminalProductCheckout
        server.on("S002M001F006", false, call -> new JSONObject() // NewVersionAndAdvertising
                .put("afterLoginAdvMsg", state.afterLoginAdvert)
                .put("terminalVersion", version(server, call))
                .putOpt("loginAdvMsg", state.loginAdvert));
    }

    private static void takeSmsCode(CloudState state, CloudServer.Call call) throws Refusal {
        String code = call.param("vc2Code");
        if (code == null || !state.smsCodes.remove(String.valueOf(call.param("vc2TelephoneNumber")), code)) {
            throw new Refusal("验证码不正确");
        }
    }

    private static JSONObject userInfo(Account account) throws JSONException {
        CloudState.Gateway gateway = account.gateway;
        return new JSONObject().put("num_user_guid", account.guid)
                .put("vc2_user_account", account.username)
                .put("vc2_address", account.address)
                .put("vc2_area_path", account.areaPath)
                .put("num_user2ctrl_guid", gateway == null ? "" : gateway.guid)
                .put("vc2_ctrl_code", gateway == null ? "" : gateway.code)
                .put("vc2_version", gateway == null ? "" : gateway.version)
                .put("vc2_ctrltype", gateway == null ? "" : gateway.type)
                .put("vc2_mobilephone", account.phone == null ? "" : account.phone)
                .put("vc2_flag", account.flag)
                .put("consNoList", rows(account.consNos));
    }

    /** The offered version; vc2_isupdate "NF" (optional) when the app's vc2Version is an older number. */
    private static JSONObject version(CloudServer server, CloudServer.Call call) throws JSONException {
        CloudState state = server.state;
        String have = call.param("vc2Version");
        boolean older;
        try {
            older = have != null && Integer.parseInt(have.trim()) < Integer.parseInt(state.versionNumber);
        } catch (NumberFormatException e) {
            older = have != null && !have.equals(state.versionNumber);
        }
        return new JSONObject().put("vc2_isupdate", older ? "NF" : "N")
                .put("vc2_version", state.versionName)
                .put("vc2_version_number", state.versionNumber)
                .put("vc2_version_type", String.valueOf(call.param("vc2VersionType")))
                .put("vc2_download_path", server.apkUrl())
                .put("vc2_version_content", state.versionContent);
    }

    private static JSONArray rows(List<JSONObject> rows) {
        return new JSONArray(rows);
    }
}
