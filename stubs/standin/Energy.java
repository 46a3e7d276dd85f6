// Stand-in for what the vendor cloud holds of metered electricity: each account's distribution box
// with its sub boxes (their live readings and alarm log, as the box reports them) and the energy
// readings of sub boxes and devices. The box and efficiency interfaces (EnergyInterfaces) add them up.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class Energy {
    /** The distribution box bound to each account, by username. */
    public final Map<String, Box> boxes = new ConcurrentHashMap<String, Box>();
    public final List<Reading> readings = new CopyOnWriteArrayList<Reading>();

    /** Records kWh used by a sub box or device (its guid) at a time "yyyy-MM-dd HH:mm:ss". */
    public void record(String guid, String time, double kwh) {
        readings.add(new Reading(guid, time, kwh));
    }

    /** The kWh of one guid whose times start with the period ("yyyy", "yyyy-MM", "yyyy-MM-dd", ...). */
    public double sum(String guid, String period) {
        double sum = 0;
        for (Reading r : readings) {
            if (r.guid.equals(guid) && r.time.startsWith(period)) {
                sum += r.kwh;
            }
        }
        return sum;
    }

    public static class Reading {
        public final String guid;
        public final String time;
        public final double kwh;

        public Reading(String guid, String time, double kwh) {
            this.guid = guid;
            this.time = time;
            this.kwh = kwh;
        }
    }

    public static class Box {
        public final String guid;
        public final String code;
        public String type = "01";
        public String version = "1.0";
        public String versionNumber = "1";
        public String isUpdate = "N";
        public String online = "1";
        public final List<SubBox> subs = new CopyOnWriteArrayList<SubBox>();
        /** Alarm rows with the keys the app reads (dat_creates "yyyy-MM-dd HH:mm:ss", vc2_warn_info ...). */
        public final List<JSONObject> warnLogs = new CopyOnWriteArrayList<JSONObject>();

        public Box(String guid, String code) {
            this.guid = guid;
            this.code = code;
        }

        public SubBox sub(String guid) {
            for (SubBox sub : subs) {
                if (sub.guid.equals(guid)) {
                    return sub;
                }
            }
            return null;
        }
    }

    /** One circuit of the box ("#0" is the main one) and its live readings. */
    public static class SubBox {
        public final String guid;
        public final String code;
        public String name;
        public String voltage = "";
        public String current = "";
        public String power = "";
        public String openFlag = "01";
        public String temp = "";
        public String safeState = "正常";

        public SubBox(String guid, String code, String name) {
            this.guid = guid;
            this.code = code;
            this.name = name;
        }
    }
}
