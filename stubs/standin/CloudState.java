// Stand-in for the vendor cloud's data: what the app registered and sent, kept in plain in-memory
// collections. The interfaces of CloudServer answer from it and change it.
package standin;

import com.syretro.net.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class CloudState {
    public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    /** The last SMS code sent to each phone number; each is good once. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** The app version this cloud offers and the APK it serves. */
    public String versionName = "1.0";
    public String versionNumber = "1";
    public String versionContent = "";
    public byte[] apk = new byte[0];
    /** The advert before login (the client's loginAdvMsg keys), or null, and the one after login. */
    public JSONObject loginAdvert;
    public String afterLoginAdvert = "";
    private final AtomicLong guids = new AtomicLong(10000);

    public Account addAccount(String username, String password, String phone) {
        Account account = new Account(username, newGuid());
        account.pwdMd5 = Utils.md5(password);
        account.phone = phone;
        accounts.put(username, account);
        return account;
    }

    public Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    public Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone != null && account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public String newGuid() {
        return String.valueOf(guids.incrementAndGet());
    }

    /** One user; list rows hold the keys the client reads for them. */
    public static class Account {
        public final String username;
        public final String guid;
        public String pwdMd5;
        public String phone;
        public String address = "";
        public String areaPath = "";
        public String flag = "1";
        /** Set at each login, sent back as uniqueCode. */
        public String uniqueCode = "";
        public Gateway gateway;
        public final List<JSONObject> devices = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> transponders = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> modes = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> tasks = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> cameras = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> consNos = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> messages = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> addresses = new CopyOnWriteArrayList<JSONObject>();
        public final List<JSONObject> menus = new CopyOnWriteArrayList<JSONObject>();
        public String remainElec = "0";
        public String availableDays = "0";
        /** Raised whenever devices, modes or tasks change, so the app knows to fetch them again. */
        public int devSyncCode;
        public int modelSyncCode;
        public int taskSyncCode;
        public volatile long lastHeartbeat;

        public Account(String username, String guid) {
            this.username = username;
            this.guid = guid;
        }
    }

    /** The home gateway bound to an account. */
    public static class Gateway {
        public final String guid;
        public final String code;
        public String version = "";
        public String type = "";

        public Gateway(String guid, String code) {
            this.guid = guid;
            this.code = code;
        }
    }
}
