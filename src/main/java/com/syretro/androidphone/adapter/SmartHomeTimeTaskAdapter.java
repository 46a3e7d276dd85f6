/*
 * Shows the timed on/off tasks of one appliance as list rows and lets each row's switch enable or
 * disable its task. getView binds each row's time, weekday text and action text, and adds one
 * extra trailing row. A switch click builds request params with the flipped status and an
 * operation code chosen by task type and appliance brand. For brand "06" it first rebuilds the
 * device's periodic task list and sends it through the Broadlink network object, stopping on a
 * clash or an error. The request then goes to a loading dialog with mHandler, whose reply updates
 * memory and the local "timetask" table.
 */
package com.syretro.androidphone.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.TimingTask;
import com.syretro.net.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeTimeTaskAdapter extends BaseAdapter {
    private Context context; //运行上下文
    /**
     * Same list object the caller passed in, cast and not copied; the handler rewrites num_status
     * on its elements in place, so the caller's list sees every successful toggle.
     */
    private ArrayList<TimingTask> tasks; //信息集合
    private LayoutInflater mInflater;
    /**
     * At most one loading dialog is held; a click is ignored while it is still showing, and the
     * handler dismisses it after every reply.
     */
    private CommonLoadingSendDialog sendLoading;
    /**
     * These row widgets are overwritten by each getView call with the row being built; click
     * listeners read tasks by captured position rather than through these fields.
     */
    private TextView time_TextView;
    private TextView day_TextView;
    private TextView status_TextView;
    private CheckBox switcher_Button;
    /**
     * Appliance the tasks belong to: its brand code picks the toggle path, and its vc2AddequCmd
     * JSON supplies the device type used for Broadlink entries.
     */
    private ElectricBean equBean;

    /**
     * list must really be an ArrayList, because it is cast rather than copied; any other List
     * implementation throws ClassCastException here.
     */
    public SmartHomeTimeTaskAdapter(Context context, List<TimingTask> list, ElectricBean equBean) {
        this.context = context;
        this.tasks = (ArrayList<TimingTask>) list;
        this.equBean = equBean;
        mInflater = LayoutInflater.from(this.context);
    }

    /**
     * One position past the last task is the trailing row built from common_add_item, so an empty
     * task list still yields one row.
     */
    public int getCount() {
        return tasks.size() + 1;
    }

    /**
     * Returns the position itself as a boxed Integer, not the TimingTask; the last position has no
     * task behind it at all.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * A new view is inflated on every call and convertView is never reused, so each row's widgets
     * and click listener are bound from scratch.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        if (position < tasks.size()) {
            view = mInflater.inflate(R.layout.smarthome_timetask_control_item, null);
            day_TextView = (TextView) view.findViewById(R.id.task_equ_time);
            status_TextView = (TextView) view.findViewById(R.id.task_equ_activity);
            switcher_Button = (CheckBox) view.findViewById(R.id.switcher_Button);
            time_TextView = (TextView) view.findViewById(R.id.task_time);//定时任务时间
            time_TextView.setText(this.tasks.get(position).getVc2_task_time());//取得定时任务时间
            // cycle holds one '0' or '1' flag per weekday, index 0 Monday through index 6 Sunday,
            // and needs at least seven characters for the checks below.
            String cycle = tasks.get(position).getVc2_task_cycle();
            String cycleText = "周";
            // All seven days set gives the every-day text, Monday to Friday only gives the workday
            // text, and no day set gives the one-shot text.
            if ("1".equals(cycle.substring(0, 1)) && "1".equals(cycle.substring(1, 2))
                    && "1".equals(cycle.substring(2, 3)) && "1".equals(cycle.substring(3, 4))
                    && "1".equals(cycle.substring(4, 5)) && "1".equals(cycle.substring(5, 6))
                    && "1".equals(cycle.substring(6, 7))) {
                cycleText = "每天";
            } else if ("1".equals(cycle.substring(0, 1)) && "1".equals(cycle.substring(1, 2))
                    && "1".equals(cycle.substring(2, 3)) && "1".equals(cycle.substring(3, 4))
                    && "1".equals(cycle.substring(4, 5)) && "0".equals(cycle.substring(5, 6))
                    && "0".equals(cycle.substring(6, 7))) {
                cycleText = "工作日";
            } else if ("0".equals(cycle.substring(0, 1)) && "0".equals(cycle.substring(1, 2))
                    && "0".equals(cycle.substring(2, 3)) && "0".equals(cycle.substring(3, 4))
                    && "0".equals(cycle.substring(4, 5)) && "0".equals(cycle.substring(5, 6))
                    && "0".equals(cycle.substring(6, 7))) {
                cycleText = "单次";
            } else {
                // Any other mix appends each set day after the week prefix; for example "1010100"
                // becomes 周一三五.
                String[] c = new String[]{"一", "二", "三", "四", "五", "六", "日"};
                for (int i = 0; i < cycle.length(); i++) {
                    if ("1".equals(cycle.substring(i, i + 1))) {
                        cycleText += c[i];
                    }
                }
            }
            day_TextView.setText(cycleText);//任务重复
            //任务设置开或关
            if ("1".equals(this.tasks.get(position).getNum_status())) {
                // Checked only for num_status "1"; any other value, null included, leaves the
                // switch unchecked.
                switcher_Button.setChecked(true);
            } else {
                switcher_Button.setChecked(false);
            }

            // Codes longer than two characters are cut to "0" plus their last character, so "1101"
            // becomes "01"; only "01" shows the turn-on text, anything else the turn-off text.
            String active = tasks.get(position).getVc2_task_active();
            String dev_active = active;
            if (tasks.get(position).getVc2_task_active().length() > 2) {
                dev_active = "0" + active.substring(active.length() - 1);
            }
            if ("01".equals(dev_active)) {
                status_TextView.setText("执行开");
            } else {
                status_TextView.setText("执行关");
            }

            // Clicking toggles the task: the request carries the opposite of the stored status,
            // and the stored value only changes when the handler receives a successful reply.
            switcher_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final EncodeRequestParams params = new EncodeRequestParams();//定义请求参数的实体
                    // This literal is plain 0; it stays 0 only if no branch below assigns an
                    // operation code.
                    int param = 0000;
                    // Tasks of type "M" need no device-side schedule update; disabling sends code
                    // 4180, enabling 4182.
                    if ("M".equals(tasks.get(position).getVc2_task_type())) {
                        if ("1".equals(tasks.get(position).getNum_status())) {//开关按钮状态
                            params.put("numStatus", "0");
                            param = 4180;
                        } else {
                            params.put("numStatus", "1");
                            param = 4182;
                        }
                    } else if ("06".equals(equBean.vc2_real_equbrand)) {
                        // Stored tasks sharing this task's devormodel guid; the enabled ones must
                        // stay on the device alongside the clicked task.
                        final List<TimingTask> broadTaskLists = DBUtil.getInstance(context).queryTasksByEqu(tasks.get(position).getNum_devormodel_guid());
                        TimingTask task = tasks.get(position);
                        JSONObject jsonDev = new JSONObject();
                        try {
                            // Device descriptor parsed from the appliance's stored command JSON,
                            // with mac replaced by the appliance's device code; its int "type"
                            // decides which fields every entry gets.
                            jsonDev = new JSONObject(equBean.vc2AddequCmd);
                            jsonDev.put("mac", equBean.vc2_dev_code);
                            JsonObject in = new JsonObject(); // 请求体内容
                            JsonObject data = new JsonObject();

                            in.addProperty("api_id", 73);
                            in.addProperty("command", "sp2_task");
                            in.addProperty("mac", task.getVc2_dev_code());
                            in.addProperty("name", task.getModel_name());
                            in.addProperty("lock", 0);

                            JsonArray array = new JsonArray();                            // 代表periodic_task数组
                            JsonArray timerarray = new JsonArray();                            // 代表timer_task数组
                            // Each other enabled task becomes one entry; the clicked task is
                            // skipped here and appended below only when being switched on, so
                            // switching it off just leaves it out of the list sent.
                            for (int i = 0; i < broadTaskLists.size(); i++) {
                                if ("1".equals(broadTaskLists.get(i).getNum_status())
                                        && !task.getNum_task_guid().equals(broadTaskLists.get(i).getNum_task_guid())) {
                                    JsonObject property = new JsonObject();                        // 代表type_t设备
                                    String active = broadTaskLists.get(i).getVc2_task_active();
                                    String dev_active = active;

                                    // For types 10012 and 10019 the action code splits in two: all
                                    // but its last character are parsed as binary into enable, and
                                    // the last character picks on or off; "101" gives enable 2 and
                                    // dev_active "01".
                                    if (jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019) {
                                        dev_active = "0" + active.substring(active.length() - 1);
                                        StringBuffer en = new StringBuffer();
                                        en.append(active.substring(0, active.length() - 1));
                                        int enable = Integer.valueOf(en.toString(), 2);
                                        LogUtil.d("syreTro", "enable = " + enable);
                                        property.addProperty("enable", enable);
                                    } else {
                                        property.addProperty("enable", 1);
                                    }
                                    property.addProperty("start", 0);
                                    property.addProperty("done", 0);
                                    // reserve, and on_sec and off_sec below, are only added for
                                    // device types outside 10001, 10016, 10009, 10010, 10012 and
                                    // 10019.
                                    if (jsonDev.getInt("type") != 10001 //sp2_period_t
                                            && jsonDev.getInt("type") != 10016 //sp_period_t
                                            && jsonDev.getInt("type") != 10009
                                            && jsonDev.getInt("type") != 10010
                                            && jsonDev.getInt("type") != 10012
                                            && jsonDev.getInt("type") != 10019) {   //socket_period_t
                                        property.addProperty("reserve", 1);
                                    }
                                    // A turn-on entry takes the task's hour and minute in the on
                                    // fields and 61 in both off fields; a turn-off entry mirrors
                                    // this. The time must be "HH:mm" so the split yields both
                                    // parts.
                                    if ("01".equals(dev_active)) {
                                        String[] t = broadTaskLists.get(i).getVc2_task_time().split(":");
                                        property.addProperty("on_hour", Integer.valueOf(t[0]));
                                        property.addProperty("on_min", Integer.valueOf(t[1]));
                                        property.addProperty("off_hour", 61);
                                        property.addProperty("off_min", 61);
                                        if (jsonDev.getInt("type") != 10001 //sp2_period_t
                                                && jsonDev.getInt("type") != 10016 //sp_period_t
                                                && jsonDev.getInt("type") != 10009
                                                && jsonDev.getInt("type") != 10010
                                                && jsonDev.getInt("type") != 10012
                                                && jsonDev.getInt("type") != 10019) {   //socket_period_t
                                            property.addProperty("on_sec", 0);
                                            property.addProperty("off_sec", 61);
                                        }

                                    } else {
                                        String[] t = broadTaskLists.get(i).getVc2_task_time().split(":");
                                        property.addProperty("on_hour", 61);
                                        property.addProperty("on_min", 61);
                                        property.addProperty("off_hour", Integer.valueOf(t[0]));
                                        property.addProperty("off_min", Integer.valueOf(t[1]));
                                        if (jsonDev.getInt("type") != 10001 //sp2_period_t
                                                && jsonDev.getInt("type") != 10016 //sp_period_t
                                                && jsonDev.getInt("type") != 10009
                                                && jsonDev.getInt("type") != 10010
                                                && jsonDev.getInt("type") != 10012
                                                && jsonDev.getInt("type") != 10019) {   //socket_period_t
                                            property.addProperty("on_sec", 61);
                                            property.addProperty("off_sec", 0);
                                        }

                                    }

                                    // Repeating tasks get a seven-bit week mask: Saturday down to
                                    // Monday are appended first, then Sunday, so Sunday is bit 0
                                    // and Monday bit 1; "1000001" gives "0000011", which is 3.
                                    // One-shot tasks get week "0".
                                    if ("0".equals(broadTaskLists.get(i).getNum_once())) {//多次任务
                                        String taskCy = broadTaskLists.get(i).getVc2_task_cycle();
                                        StringBuffer taskCycle = new StringBuffer();
                                        for (int c = taskCy.length() - 2; c >= 0; c--) {
                                            if ("1".equals(taskCy.substring(c, c + 1))) {
                                                taskCycle.append(1);
                                            } else {
                                                taskCycle.append(0);
                                            }
                                        }
                                        if ("1".equals(taskCy.substring(6, 7))) {
                                            taskCycle.append(1);
                                        } else {
                                            taskCycle.append(0);
                                        }
                                        property.addProperty("week", Integer.valueOf(taskCycle.toString(), 2));
                                    } else {
                                        property.addProperty("week", "0");
                                    }
                                    JsonObject addt = new JsonObject();                                // 代表periodic_task数组中的对象
                                    String typeDev = "";
                                    // The entry is wrapped under a key named after the device
                                    // type; 10011 and 10012 share the switch key, and any unlisted
                                    // type, including 10009 and 10010, falls back to the sp key.
                                    if (10001 == jsonDev.getInt("type")) {
                                        typeDev = "sp2_period_t";
                                    } else if (10016 == jsonDev.getInt("type")) {
                                        typeDev = "sp_period_t";
                                    } else if (10024 == jsonDev.getInt("type")) {
                                        typeDev = "spmini_period_t";
                                    } else if (10019 == jsonDev.getInt("type")) {
                                        typeDev = "socket_period_t";
                                    } else
                                    if (10011 == jsonDev.getInt("type") || 10012 == jsonDev.getInt("type")) {
                                        typeDev = "switch_period_t";

                                    } else {
                                        typeDev = "sp_period_t";
                                    }
                                    addt.add(typeDev, property);                                // 代表periodic_task数组中的对象 和类型名称
                                    array.add(addt);
                                }
                            }

                            // Entry for the clicked task itself; it is filled and appended only
                            // when the task is being switched on, after the limit and clash checks
                            // pass.
                            JsonObject propertyEdit = new JsonObject();                        // 代表type_task设备
                            propertyEdit.addProperty("start", 0);
                            propertyEdit.addProperty("done", 0);
                            if (jsonDev.getInt("type") != 10001 //sp2_period_t
                                    && jsonDev.getInt("type") != 10016 //sp_period_t
                                    && jsonDev.getInt("type") != 10009
                                    && jsonDev.getInt("type") != 10010
                                    && jsonDev.getInt("type") != 10012
                                    && jsonDev.getInt("type") != 10019) {   //socket_period_t
                                propertyEdit.addProperty("reserve", 1);
                            }
                            if (!"1".equals(tasks.get(position).getNum_status())) {

                                // Eight other enabled entries already fill the list, so no ninth
                                // is added; notifyDataSetChanged redraws the switch back to its
                                // stored state.
                                if (array.size() == 8) {
                                    Toast.makeText(context, "此电器添加任务过多！", Toast.LENGTH_LONG).show();
                                    notifyDataSetChanged();
                                    return;
                                }

                                String numOnce = task.getNum_once();
                                String vc2TaskCycle = task.getVc2_task_cycle();
                                String vc2TaskTime = task.getVc2_task_time();
                                // A repeating task clashes if any set day, numbered 1 for Monday
                                // to 7 for Sunday, joined with its time matches a key built by
                                // isRepeat, e.g. "308:00" for Wednesday at 08:00.
                                if ("0".equals(numOnce)) {//多次
                                    for (int i = 0; i < vc2TaskCycle.length(); i++) {
                                        if ("1".equals(String.valueOf(vc2TaskCycle.charAt(i)))) {
                                            if (isRepeat(broadTaskLists, (i + 1) + vc2TaskTime)
                                                    ) {
                                                Toast.makeText(context, "此时刻已经有任务啦！", Toast.LENGTH_LONG).show();
                                                notifyDataSetChanged();
                                                return;
                                            }

                                        }
                                    }

                                } else {//单次
                                    // A one-shot task is keyed to the day it will fire; Calendar's
                                    // Sunday-first numbering 1 to 7 is remapped to Monday 1
                                    // through Sunday 7, matching the cycle positions.
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                    String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                                    if ("1".equals(mWay)) {
                                        mWay = "7";
                                    } else if ("2".equals(mWay)) {
                                        mWay = "1";
                                    } else if ("3".equals(mWay)) {
                                        mWay = "2";
                                    } else if ("4".equals(mWay)) {
                                        mWay = "3";
                                    } else if ("5".equals(mWay)) {
                                        mWay = "4";
                                    } else if ("6".equals(mWay)) {
                                        mWay = "5";
                                    } else if ("7".equals(mWay)) {
                                        mWay = "6";
                                    }
                                    // Both times are parsed with the same HH:mm pattern, so they
                                    // land on one base day and their difference compares clock
                                    // times only; a time equal to the current minute still counts
                                    // as today.
                                    DateFormat ctime = new SimpleDateFormat("HH:mm");
                                    String ctime_date = ctime.format(new Date());

                                    DateFormat df = new SimpleDateFormat("HH:mm");
                                    Date d1 = null;//当前时间
                                    Date d2 = null; //执行定时时间
                                    try {
                                        d1 = df.parse(ctime_date);
                                        d2 = df.parse(vc2TaskTime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    long difference = d2.getTime() - d1.getTime();
                                    if (difference >= 0) {
                                        if (isRepeat(broadTaskLists, mWay + vc2TaskTime)) {
                                            Toast.makeText(context, "此时刻已经有任务啦！", Toast.LENGTH_LONG).show();
                                            notifyDataSetChanged();
                                            return;
                                        }
                                    } else {//设置 的定时时间小于当前时间  定后一天开始执行
                                        // A time already passed today fires tomorrow instead, with
                                        // Sunday 7 wrapping round to Monday 1.
                                        String s = "";
                                        if (mWay.equals("7")) {
                                            s = "1";
                                        } else {
                                            s = (Integer.valueOf(mWay) + 1) + "";
                                        }

                                        if (isRepeat(broadTaskLists, s + vc2TaskTime)) {
                                            Toast.makeText(context, "此时刻已经有任务啦！", Toast.LENGTH_LONG).show();
                                            notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }

                                // Same enable and on/off field handling as for the other entries,
                                // now applied to the clicked task.
                                String active = task.getVc2_task_active();
                                String dev_active = active;
                                if (jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019) {
                                    dev_active = "0" + active.substring(active.length() - 1);
                                    StringBuffer en = new StringBuffer();
                                    en.append(active.substring(0, active.length() - 1));
                                    int enable = Integer.valueOf(en.toString(), 2);
                                    LogUtil.d("syreTro", "enable = " + enable);
                                    propertyEdit.addProperty("enable", enable);  //使能
                                }else{
                                    propertyEdit.addProperty("enable", 1);  //使能
                                }


                                if ("01".equals(dev_active)) {
                                    String[] t = task.getVc2_task_time().split(":");
                                    propertyEdit.addProperty("on_hour", Integer.valueOf(t[0]));
                                    propertyEdit.addProperty("on_min", Integer.valueOf(t[1]));
                                    propertyEdit.addProperty("off_hour", 61);
                                    propertyEdit.addProperty("off_min", 61);
                                    if (jsonDev.getInt("type") != 10001 //sp2_period_t
                                            && jsonDev.getInt("type") != 10016 //sp_period_t
                                            && jsonDev.getInt("type") != 10009
                                            && jsonDev.getInt("type") != 10010
                                            && jsonDev.getInt("type") != 10012
                                            && jsonDev.getInt("type") != 10019) {    //socket_period_t
                                        propertyEdit.addProperty("on_sec", 0);
                                        propertyEdit.addProperty("off_sec", 61);
                                    }


                                } else {
                                    String[] t = vc2TaskTime.split(":");
                                    propertyEdit.addProperty("on_hour", 61);
                                    propertyEdit.addProperty("on_min", 61);
                                    propertyEdit.addProperty("off_hour", Integer.valueOf(t[0]));
                                    propertyEdit.addProperty("off_min", Integer.valueOf(t[1]));
                                    if (jsonDev.getInt("type") != 10001 //sp2_period_t
                                            && jsonDev.getInt("type") != 10016 //sp_period_t
                                            && jsonDev.getInt("type") != 10009
                                            && jsonDev.getInt("type") != 10010
                                            && jsonDev.getInt("type") != 10012
                                            && jsonDev.getInt("type") != 10019) {    //socket_period_t
                                        propertyEdit.addProperty("on_sec", 61);
                                        propertyEdit.addProperty("off_sec", 0);
                                    }

                                }
                                StringBuffer taskCycle = new StringBuffer();
                                if ("0".equals(task.getNum_once())) {//多次任务
                                    String cycle = task.getVc2_task_cycle();
                                    for (int c = cycle.length() - 2; c >= 0; c--) {
                                        if ("1".equals(cycle.substring(c, c + 1))) {
                                            taskCycle.append(1);
                                        } else {
                                            taskCycle.append(0);
                                        }
                                    }
                                    if ("1".equals(cycle.substring(6, 7))) {
                                        taskCycle.append(1);
                                    } else {
                                        taskCycle.append(0);
                                    }
                                    propertyEdit.addProperty("week", Integer.valueOf(taskCycle.toString(), 2));
                                } else {//单次任务
                                    propertyEdit.addProperty("week", 0);
                                }

                                JsonObject addt = new JsonObject();                                // 代表periodic_task数组中的对象
                                String typeDev = "";
                                if (10001 == jsonDev.getInt("type")) {
                                    typeDev = "sp2_period_t";
                                } else if (10016 == jsonDev.getInt("type")) {
                                    typeDev = "sp_period_t";
                                } else if (10024 == jsonDev.getInt("type")) {
                                    typeDev = "spmini_period_t";
                                } else if (10019 == jsonDev.getInt("type")) {
                                    typeDev = "socket_period_t";
                                } else
                                if (10011 == jsonDev.getInt("type") || 10012 == jsonDev.getInt("type")) {
                                    typeDev = "switch_period_t";

                                } else {
                                    typeDev = "sp_period_t";
                                }
                                addt.add(typeDev, propertyEdit);                                // 代表periodic_task数组中的对象 和类型名称
                                array.add(addt);
                            }
                            in.add("periodic_task", array);
                            in.add("timer_task", timerarray);
                            String str = in.toString();
                            // Only the device descriptor and the rebuilt periodic array are
                            // converted for the call; dnaControl returns its reply string
                            // directly, and that JSON must carry code and msg.
                            BroadlinkControlUtil BcUtil = new BroadlinkControlUtil();
                            String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
                            String dnacontrolstring = BcUtil.setTimeTask(jsonDev, array);
                            LogUtil.e("broadlink", "syretro broadlink 控制.array.. " + " " + array);
                            String outString = SyreTroApplication.mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
                            LogUtil.e("syreTro", dnacontrolstring);
                            JsonParser jp = new JsonParser();
                            JsonObject out = jp.parse(outString).getAsJsonObject();
                            int code = out.get("code").getAsInt();
                            String msg = "";
                            msg = out.get("msg").getAsString();
                            LogUtil.e("broadlink", "syretro broadlink 控制...  " + code + "," + "mag=" + msg);
                            // Any nonzero code aborts before the server request, leaving the
                            // stored status untouched; the redraw resets the switch.
                            if (0 != code) {

                                Toast.makeText(context, "任务控制失败", Toast.LENGTH_LONG).show();
                                notifyDataSetChanged();
                                return;

                            }

                            if ("1".equals(tasks.get(position).getNum_status())) {
                                params.put("numStatus", "0");
                            } else {
                                params.put("numStatus", "1");
                            }

                            // Device update succeeded, so the server request goes out with
                            // operation code 65938 and the flipped status.
                            param = 65938;


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Other brands also skip the device update: disabling sends code 4179,
                        // enabling 4181.
                        if ("1".equals(tasks.get(position).getNum_status())) {
                            params.put("numStatus", "0");
                            param = 4179;
                        } else {
                            params.put("numStatus", "1");
                            param = 4181;
                        }

                    }
                    // Each path that reaches this point also sends the task guid and the
                    // appliance's agreement version.
                    params.put("numTaskGuid", tasks.get(position).getNum_task_guid());
                    params.put("vc2AgreeVersion", equBean.vc2_agree_version);
                    // f carries 2 and the row position; the handler's case 2 reads arg1 as the row
                    // index into tasks.
                    int[] f = new int[]{2, position};
                    // While the previous dialog is still showing, this click sends no request.
                    if (sendLoading == null || !sendLoading.isShowing()) {
                        sendLoading = new CommonLoadingSendDialog(context, mHandler, params, param, f);//开启显示控制模式加载显示框
                        sendLoading.show();
                    }


                }
            });



        } else {
            // The position after the last task gets the add row, with no listener attached here.
            view = mInflater.inflate(R.layout.common_add_item, null);
        }
        return view;
    }

    /*
    * 用于控制各情况交互事件的刷新页面
    *
    * */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Created by the no-argument Handler constructor, so it is bound to the Looper of the
        // thread that builds the adapter and handles messages there.
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 2 is the toggle reply; on result "true" the status is flipped from its current
            // in-memory value, so that value must not have changed since the click.
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    Entity opresult = (Entity) msg.obj;
                    int w = msg.arg1;
                    if ("true".equals(opresult.result)) {
                        String s = "";
                        if ("1".equals(tasks.get(w).getNum_status())) {
                            s = "0";
                        } else {
                            s = "1";
                        }
                        // The in-memory task and its timetask row, matched by num_task_guid, are
                        // updated together so the list and the database agree after the redraw.
                        tasks.get(w).setNum_status(s);
                        ContentValues v = new ContentValues();
                        v.put("num_status", s);
                        DBUtil.getInstance(context).updateData("timetask", v, "num_task_guid = ?", new String[]{tasks.get(w).getNum_task_guid()});
                    }
                    // Redrawn whether or not the operation succeeded, which puts a failed switch
                    // back to its stored state.
                    notifyDataSetChanged();
                    break;
                // -2 shows the network error text and any code without a case shows the
                // interaction error text; 1 does nothing and 0 only closes the dialog.
                case -2:
                    Toast.makeText(context, context.getResources().getString(R.string.abnormal_net), Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    break;
                case 0:
                    if (sendLoading != null && sendLoading.isShowing()) {
                        sendLoading.dismiss();
                    }
                    break;
                default:
                    Toast.makeText(context, context.getResources().getString(R.string.abnormal_mutual), Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    break;
            }
            // Runs after every case, so any reply closes the loading dialog.
            if (sendLoading != null && sendLoading.isShowing()) {
                sendLoading.dismiss();
            }
        }
    };


    /*
* 用于判断添加任务是否已经存在
*
* 查询设备该时间是否已经有执行任务
*
* 是 true 否 false
* */
    public Boolean isRepeat(List<TimingTask> TaskLists, String time) {
        Boolean flag = false;
        ArrayList<String> taskTime = new ArrayList<String>();
        for (int i = 0; i < TaskLists.size(); i++) {
            String eleTime = TaskLists.get(i).getVc2_task_time();
            if ("1".equals(TaskLists.get(i).getNum_status())) {
                if ("0".equals(TaskLists.get(i).getNum_once())) {//进行的是多次任务的操作
                    String cycleTime = TaskLists.get(i).getVc2_task_cycle();
                    for (int t = 0; t < cycleTime.length(); t++) {
                        if ("1".equals(String.valueOf(cycleTime.charAt(t)))) {
                            taskTime.add((t + 1) + eleTime);
                        }
                    }
                } else {//进行的是单次任务的操作
                    // Same Sunday-first to Monday-first remapping as in the click handler, so keys
                    // from both sides share one day numbering.
                    Calendar c = Calendar.getInstance();
                    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                    if ("1".equals(mWay)) {
                        mWay = "7";
                    } else if ("2".equals(mWay)) {
                        mWay = "1";
                    } else if ("3".equals(mWay)) {
                        mWay = "2";
                    } else if ("4".equals(mWay)) {
                        mWay = "3";
                    } else if ("5".equals(mWay)) {
                        mWay = "4";
                    } else if ("6".equals(mWay)) {
                        mWay = "5";
                    } else if ("7".equals(mWay)) {
                        mWay = "6";
                    }

                    DateFormat ctime = new SimpleDateFormat("HH:mm");
                    String ctime_date = ctime.format(new Date());

                    DateFormat df = new SimpleDateFormat("HH:mm");
                    Date d1 = null;//当前时间
                    Date d2 = null; //执行定时时间
                    try {
                        d1 = df.parse(ctime_date);
                        d2 = df.parse(eleTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Same-day clock comparison: an equal minute counts as still today, an earlier
                    // minute moves the key to the next day.
                    long difference = d2.getTime() - d1.getTime();
                    if (difference >= 0) {
                        taskTime.add(mWay + eleTime);
                    } else {//设置 的定时时间小于当前时间  定后一天开始执行
                        String s = "";
                        if (mWay.equals("7")) {
                            s = "1";
                        } else {
                            s = (Integer.valueOf(mWay) + 1) + "";
                        }
                        taskTime.add(s + eleTime);
                    }
                }
            }


        }

        if (taskTime.contains(time)) {
            flag = true;
        }
        return flag;
    }

    public final class ViewHolder {

        private TextView time_TextView;
        private TextView day_TextView;
        private TextView status_TextView;
        private CheckBox switcher_Button;
    }

    public interface DeleteTask {

        void deleteTask(int which);

        void refresh(String taskGuid, String status);

    }

}
