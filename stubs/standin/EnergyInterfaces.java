// Stand-in for the vendor cloud's distribution-box interfaces (/httpCloud2ClientEB/S005M001F0xx) and
// electricity-efficiency interfaces (/httpCloud2Client/S002M003F034, F044-F048): they add up the
// readings the cloud holds (Energy) for the account's box, sub boxes and devices.
package standin;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.CloudServer.Refusal;
import standin.CloudState.Account;
import standin.Energy.Box;
import standin.Energy.SubBox;

final class EnergyInterfaces {
    private EnergyInterfaces() {
    }

    static void register(final CloudServer server) {
        final Energy energy = server.state.energy;
        server.on("S005M001F012", true, call -> { // 0x10216 the bound box and its sub boxes
            Box box = box(energy, call.account);
            JSONArray subs = new JSONArray();
            for (SubBox sub : box.subs) {
                subs.put(new JSONObject().put("num_sub_elec_box_guid", sub.guid).put("vc2_sub_box_name", sub.name)
                        .put("vc2_sub_box_code", sub.code).put("num_ismain", "#0".equals(sub.code) ? "1" : "0"));
            }
            return new JSONObject().put("subElecBoxList", subs).put("userBindElecBoxInfo", new JSONObject()
                    .put("num_elec_box_guid", box.guid).put("num_subRootBox", box.subs.size())
                    .put("vc2_box_code", box.code).put("vc2_box_type", box.type).put("vc2_box_version", box.version)
                    .put("vc2_isupdate", box.isUpdate).put("vc2_version_number", box.versionNumber)
                    .put("vc2_online", box.online));
        });
        server.on("S005M001F007", true, call -> { // 0x10217 a sub box's live state
            SubBox sub = sub(box(energy, call.account), call.param("num_sub_elec_box_guid"));
            return new JSONObject().put("num_sub_elec_box_guid", sub.guid).put("vc2_sub_box_code", sub.code)
                    .put("vc2_sub_box_name", sub.name).put("num_voltage", sub.voltage).put("num_current", sub.current)
                    .put("num_power", sub.power).put("num_elec", kwh(energy.sum(sub.guid, today())))
                    .put("num_acc_elec", kwh(energy.sum(sub.guid, ""))).put("vc2_open_flag", sub.openFlag)
                    .put("num_temp", sub.temp).put("vc2_safe_state", sub.safeState);
        });
        for (String id : new String[] {"S005M001F008", "S005M001F009", "S005M001F010"}) { // 0x10218-0x10220
            server.on(id, true, call -> boxAnalysis(energy, call));
        }
        server.on("S005M001F013", true, call -> { // 0x10221 the box's alarms in the period
            String period = period(call.param("date"));
            JSONArray logs = new JSONArray();
            for (JSONObject log : box(energy, call.account).warnLogs) {
                if (log.optString("dat_creates").startsWith(period)) {
                    logs.put(log);
                }
            }
            return logs;
        });
        server.on("S002M003F034", true, call -> devices(energy, call, 7)); // 0x1070, 0x10113 month
        server.on("S002M003F044", true, call -> devices(energy, call, 10)); // 0x10108 day
        server.on("S002M003F045", true, call -> devices(energy, call, 4)); // 0x10109 year
        server.on("S002M003F046", true, call -> devices(energy, call, 7)); // 0x10110 one device, month
        server.on("S002M003F047", true, call -> devices(energy, call, 10)); // 0x10111 one device, day
        server.on("S002M003F048", true, call -> devices(energy, call, 4)); // 0x10112 one device, year
    }

    private static Box box(Energy energy, Account account) throws Refusal {
        Box box = energy.boxes.get(account.username);
        if (box == null) {
            throw new Refusal("您还没有绑定配电箱");
        }
        return box;
    }

    private static SubBox sub(Box box, String guid) throws Refusal {
        SubBox sub = guid == null ? null : box.sub(guid);
        if (sub == null) {
            throw new Refusal("没有该分路");
        }
        return sub;
    }

    /** Every sub box's share of the period, and the chosen one's use over its days, hours or months. */
    private static JSONObject boxAnalysis(Energy energy, CloudServer.Call call) throws Exception {
        Box box = box(energy, call.account);
        SubBox chosen = sub(box, call.param("num_sub_elec_box_guid"));
        String period = period(call.param("date"));
        double total = 0;
        for (SubBox sub : box.subs) {
            total += energy.sum(sub.guid, period);
        }
        JSONArray pie = new JSONArray();
        for (SubBox sub : box.subs) {
            double used = energy.sum(sub.guid, period);
            pie.put(new JSONObject().put("num_user_guid", call.account.guid).put("num_sub_elec_box_guid", sub.guid)
                    .put("vc2_sub_box_name", sub.name).put("num_elec", kwh(used))
                    .put("elec_percent", kwh(total == 0 ? 0 : used * 100 / total)));
        }
        JSONArray trend = new JSONArray();
        for (String part : parts(period)) {
            trend.put(new JSONObject().put("vc2_used_date", part).put("num_elec", kwh(energy.sum(chosen.guid, part))));
        }
        return new JSONObject().put("pieData", pie).put("trendData", new JSONObject()
                .put("num_sum", kwh(energy.sum(chosen.guid, period))).put("perdate_list", trend));
    }

    /**
     * Every device's share of the period (the first length characters of "yyyy-MM-dd ...") and the use
     * over its hours, days or months of one device (numUser2ctrl2devGuid) or of all.
     */
    private static JSONObject devices(Energy energy, CloudServer.Call call, int length) throws Exception {
        String date = call.param("date");
        if (date == null || date.length() < length) {
            throw new Refusal("日期格式不正确");
        }
        String period = date.substring(0, length);
        String one = call.param("numUser2ctrl2devGuid");
        List<String> guids = new ArrayList<String>();
        double total = 0;
        for (JSONObject dev : call.account.devices) {
            guids.add(dev.optString("num_user2ctrl2dev_guid"));
            total += energy.sum(dev.optString("num_user2ctrl2dev_guid"), period);
        }
        JSONArray pie = new JSONArray();
        for (JSONObject dev : call.account.devices) {
            double used = energy.sum(dev.optString("num_user2ctrl2dev_guid"), period);
            pie.put(new JSONObject().put("num_user2ctrl2dev_guid", dev.optString("num_user2ctrl2dev_guid"))
                    .put("vc2_dev_name", dev.optString("vc2_dev_name")).put("num_user_guid", call.account.guid)
                    .put("num_count", kwh(used)).put("num_status", used > 0 ? "1" : "0")
                    .put("elec_percent", kwh(total == 0 ? 0 : used * 100 / total) + "%"));
        }
        if (one != null) {
            if (!guids.contains(one)) {
                throw new Refusal("没有该电器");
            }
            guids.clear();
            guids.add(one);
        }
        JSONArray trend = new JSONArray();
        double sum = 0;
        for (String part : parts(period)) {
            double used = 0;
            for (String guid : guids) {
                used += energy.sum(guid, part);
            }
            sum += used;
            trend.put(new JSONObject().put("vc2_used_date", part).put("num_count", kwh(used)));
        }
        return new JSONObject().put("pieJsonData", pie)
                .put("trendJsonData", new JSONObject().put("num_sum", kwh(sum)).put("perdate_list", trend));
    }

    /** "yyyy", "yyyyMM" or "yyyyMMdd" as the reading-time prefix "yyyy", "yyyy-MM" or "yyyy-MM-dd". */
    private static String period(String date) throws Refusal {
        if (date == null || !date.matches("\\d{4}(\\d{2}){0,2}")) {
            throw new Refusal("日期格式不正确");
        }
        return date.length() == 4 ? date : date.length() == 6 ? date.substring(0, 4) + "-" + date.substring(4)
                : date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }

    /** The months of a year, the days of a month or the hours of a day, as reading-time prefixes. */
    private static List<String> parts(String period) {
        List<String> parts = new ArrayList<String>();
        if (period.length() == 4) {
            for (int m = 1; m <= 12; m++) {
                parts.add(String.format(Locale.US, "%s-%02d", period, m));
            }
        } else if (period.length() == 7) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(period.substring(0, 4)), Integer.parseInt(period.substring(5)) - 1, 1);
            for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                parts.add(String.format(Locale.US, "%s-%02d", period, d));
            }
        } else {
            for (int h = 0; h < 24; h++) {
                parts.add(String.format(Locale.US, "%s %02d", period, h));
            }
        }
        return parts;
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static String kwh(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
