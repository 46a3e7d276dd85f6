/*
 * Tests appliance timed tasks: listing, switching, refreshing, adding, editing and deleting them.
 * It also covers air-conditioner settings carried inside a task, clashing times, screen
 * recreation, and BroadLink devices whose schedule is also written to the device. Tasks are seeded
 * on the fake server, shown by tapping the host's timed-task tab, and read back through rows(),
 * which flattens the list into text lines. Task screens are started for a result, built with
 * openRow or airPanel, and fed back with back. Outcomes are checked in the account's task list and
 * the local task table. BroadLink tests swap in a recording NetworkAPI subclass and restore the
 * original in finally.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.WheelView;
import com.syretro.net.model.TimingTask;

import cn.com.broadlink.networkapi.NetworkAPI;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TimedTaskTest extends ControlTestBase {

    /** The task rows as "time cycle action", one a line. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // A null list, before the tab is shown, yields an empty string.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without task_time, such as the add row, are skipped.
            if (row.findViewById(R.id.task_time) != null) {
                sb.append(((TextView) row.findViewById(R.id.task_time)).getText()).append(' ')
                        .append(((TextView) row.findViewById(R.id.task_equ_time)).getText()).append(' ')
                        .append(((TextView) row.findViewById(R.id.task_equ_activity)).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** The appliance's host from the list, on its timed-task tab once the tasks are synced. */
    SmartHomeEquControlActivity taskTab(String name, int tasks) throws Exception {
        SmartHomeEquControlActivity a = tap(openList(), name, SmartHomeEquControlActivity.class);
        a.findViewById(R.id.equ_timetask_button).performClick();
        // Splitting "" on newlines still gives one element, so the isEmpty check stops a one-task
        // wait from passing before any row is shown. "a\nb\n" splits into 2 because trailing empty
        // parts are dropped.
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).split("\n").length == tasks
                && !rows(a.findViewById(R.id.equtimetask_listview)).isEmpty());
        return a;
    }

    /** Taps row i of the task list (the last is the add row); returns the screen it opens, set up. */
    static <T extends Activity> T openRow(SmartHomeEquControlActivity a, int i, Class<T> screen) {
        ListView list = a.findViewById(R.id.equtimetask_listview);
        // The position passed counts the header views, while the id is the index among task rows.
        list.performItemClick(null, i + list.getHeaderViewsCount(), i);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next.intent).setup().windowFocusChanged(true).get();
    }

    /** Hands a finished screen's result back to the host, as the platform does. */
    static void back(Activity a, Activity done) {
        shadowOf(a).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * Wheel item indexes equal the hour and minute values, as 8 and 15 being saved as 08:15 shows.
     */
    static void setTime(Activity screen, int hour, int minute) {
        ((WheelView) screen.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) screen.findViewById(R.id.minute)).setCurrentItem(minute);
    }

    @Test
    public void tasksAreListedSwitchedAndRefreshed() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        // Cycle strings hold one digit per weekday starting Monday, so 1111111 reads 每天 and
        // 1111100 reads 工作日. Action 01 reads 执行开 and 00 reads 执行关.
        JSONObject morning = server.midea.addTask(account, lamp, "07:30", "1111111", "01", "");
        server.midea.addTask(account, lamp, "22:00", "1111100", "00", "");
        SmartHomeEquControlActivity a = taskTab("台灯", 2);
        ListView list = a.findViewById(R.id.equtimetask_listview);
        assertEquals("07:30 每天 执行开\n22:00 工作日 执行关\n", rows(list));

        // The first task row's switch turns the 07:30 task off, setting num_status 0 both on the
        // server and in the local task table.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.switcher_Button).performClick();
        await(() -> "0".equals(morning.optString("num_status")) && "0".equals(
                DBUtil.getInstance(a).queryTasksByEqu(lamp.optString("num_user2ctrl2dev_guid")).get(0).getNum_status()));

        // A task added only on the server appears after the pull-down below.
        server.midea.addTask(account, lamp, "12:00", "1010100", "01", "");
        long now = SystemClock.uptimeMillis();
        // A downward drag from y 10 to 400, ended with an up event, makes the list refresh.
        float[] ys = {10, 100, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0));
        }
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).contains("12:00 周一三五 执行开"));
        // The refresh also stores the third task locally.
        assertEquals(3, DBUtil.getInstance(a).queryTasksByEqu(lamp.getString("num_user2ctrl2dev_guid")).size());
    }

    @Test
    public void taskIsAddedInTheCloudAndTheTaskTable() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        server.midea.addTask(account, lamp, "07:30", "1111111", "01", "");
        SmartHomeEquControlActivity a = taskTab("台灯", 1);
        // With one task listed, the add row is at index 1.
        SmartHomeTimeTaskAddActivity add = openRow(a, 1, SmartHomeTimeTaskAddActivity.class);
        setTime(add, 8, 15);
        add.findViewById(R.id.timetask_add_cycleselect_monday).performClick();
        add.findViewById(R.id.timetask_add_cycleselect_wednesday).performClick();
        // curtain_close picks the off action.
        add.findViewById(R.id.curtain_close_RadioButton).performClick();
        add.findViewById(R.id.right_Button).performClick();
        await(add::isFinishing);
        JSONObject task = account.tasks.get(1);
        // Monday and Wednesday give 1010000. A chosen cycle means num_once 0, and the off action
        // is 00.
        assertEquals("08:15 1010000 0 00", task.getString("vc2_task_time") + " " + task.getString("vc2_task_cycle")
                + " " + task.getString("num_once") + " " + task.getString("vc2_task_active"));
        List<TimingTask> local = DBUtil.getInstance(a).queryTasksByEqu(lamp.getString("num_user2ctrl2dev_guid"));
        // The local row at index 1 carries the guid the server assigned.
        assertEquals(task.getString("num_task_guid"), local.get(1).getNum_task_guid());
        back(a, add);
        // The list changes only after the result is delivered.
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).contains("08:15 周一三 执行关"));

        SmartHomeTimeTaskAddActivity once = openRow(a, 2, SmartHomeTimeTaskAddActivity.class); // no day picked: once, on
        setTime(once, 18, 0);
        once.findViewById(R.id.right_Button).performClick();
        await(once::isFinishing);
        // With no weekday picked, the cycle is 0000000 and num_once is 1, and the action defaults
        // to on, 01.
        task = account.tasks.get(2);
        assertEquals("18:00 0000000 1 01", task.getString("vc2_task_time") + " " + task.getString("vc2_task_cycle")
                + " " + task.getString("num_once") + " " + task.getString("vc2_task_active"));
    }

    @Test
    public void taskIsEditedAndDeleted() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        JSONObject morning = server.midea.addTask(account, lamp, "07:30", "1111111", "01", "");
        server.midea.addTask(account, lamp, "22:00", "1111100", "00", "");
        SmartHomeEquControlActivity a = taskTab("台灯", 2);
        // Row 0 is the 07:30 task, the same object as morning, so the server's edits show in it
        // directly.
        SmartHomeTimeTaskEditActivity edit = openRow(a, 0, SmartHomeTimeTaskEditActivity.class);
        ((WheelView) edit.findViewById(R.id.hour)).setCurrentItem(9);
        // Hour 9 keeps the minute at 30, and workdays sets 1111100.
        edit.findViewById(R.id.timetask_add_workdays_radiobutton).performClick();
        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        assertEquals("09:30 1111100", morning.getString("vc2_task_time") + " " + morning.getString("vc2_task_cycle"));
        back(a, edit);
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).startsWith("09:30 工作日 执行开"));

        // Row 1 is the 22:00 task; on the edit screen, saveContinueadd_button deletes the task
        // after a confirmation.
        SmartHomeTimeTaskEditActivity del = openRow(a, 1, SmartHomeTimeTaskEditActivity.class);
        del.findViewById(R.id.saveContinueadd_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        await(del::isFinishing);
        // Only the 07:30 task remains, both in the cloud and in the local table.
        assertEquals(1, account.tasks.size());
        assertEquals(1, DBUtil.getInstance(a).queryTasksByEqu(lamp.getString("num_user2ctrl2dev_guid")).size());
    }

    /** The AC settings screen a task screen opens, shown; its result handed back once saved. */
    static SmartHomeTimeTaskElectricAirconditionSettingPanelActivity airPanel(Activity task) {
        // Takes the for-result intent that the task screen started.
        Intent next = shadowOf(task).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SmartHomeTimeTaskElectricAirconditionSettingPanelActivity.class, next)
                .setup().windowFocusChanged(true).get();
    }

    /**
     * Saves the panel, then returns its result to the task screen, which refuses to save an air
     * task without panel settings.
     */
    static void saveAirPanel(Activity task, SmartHomeTimeTaskElectricAirconditionSettingPanelActivity panel) {
        panel.findViewById(R.id.right_Button).performClick();
        back(task, panel);
    }

    @Test
    public void airConditionerTaskCarriesItsSettingsFromAddAndEdit() throws Exception {
        JSONObject ac = server.devices.addDevice(account, "22334455", "02", "05", "05", "1", "空调");
        // Seeds one task with its panel settings as a JSON string, so the new task goes to index
        // 1.
        server.midea.addTask(account, ac, "06:00", "1111111", "01", "{\"openFlag\":\"00\",\"mode\":\"1\","
                + "\"set_temp\":\"26\",\"wind\":\"1\",\"sleepType\":\"00\"}");
        SmartHomeEquControlActivity a = taskTab("空调", 1);
        SmartHomeTimeTaskAddActivity add = openRow(a, 1, SmartHomeTimeTaskAddActivity.class);
        setTime(add, 21, 0);
        add.findViewById(R.id.right_Button).performClick(); // nothing set on the panel yet
        await(() -> "请进入智能电器面板设置任务。".equals(ShadowToast.getTextOfLatestToast()));
        add.findViewById(R.id.timetask_smartequ_panel).performClick();
        SmartHomeTimeTaskElectricAirconditionSettingPanelActivity panel = airPanel(add);
        ListView modes = panel.findViewById(R.id.smartele_aircondition_switch_listview);
        modes.performItemClick(null, 1, 1); // 制冷
        panel.findViewById(R.id.aircondition_switch_imageView_left).performClick(); // 低风
        // Two steps up end at set_temp 28 in the saved command.
        panel.findViewById(R.id.aircondition_settemp_add).performClick();
        panel.findViewById(R.id.aircondition_settemp_add).performClick();
        saveAirPanel(add, panel);
        add.findViewById(R.id.right_Button).performClick();
        await(add::isFinishing);
        JSONObject task = account.tasks.get(1);
        JSONObject devs = new JSONObject(task.getString("vc2_smartequ_taskcmd"));
        // Expected values: time 21:00, openFlag 01, mode 2 for 制冷, set_temp 28, and wind 2 for 低风.
        assertEquals("21:00 01 2 28 2", task.getString("vc2_task_time") + " " + devs.getString("openFlag") + " "
                + devs.getString("mode") + " " + devs.getString("set_temp") + " " + devs.getString("wind"));

        back(a, add);
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).contains("21:00"));
        // Row 1 is the new 21:00 task, listed after the 06:00 one.
        SmartHomeTimeTaskEditActivity edit = openRow(a, 1, SmartHomeTimeTaskEditActivity.class);
        edit.findViewById(R.id.timetask_smartequ_panel).performClick(); // the task's settings from the cloud
        // peek leaves the intent in place for airPanel; the wait ends once the intent carries
        // detail_air.
        await(() -> shadowOf(edit).peekNextStartedActivityForResult().intent.hasExtra("detail_air"));
        panel = airPanel(edit);
        assertEquals("28", ((TextView) panel.findViewById(R.id.aircondition_settemp)).getText().toString());
        assertEquals("低风", ((TextView) panel.findViewById(R.id.aircondition_switch_setcontent_text)).getText().toString());
        // One more step makes 29, while mode and wind stay at 2.
        panel.findViewById(R.id.aircondition_settemp_add).performClick();
        saveAirPanel(edit, panel);
        edit.findViewById(R.id.right_Button).performClick();
        await(edit::isFinishing);
        // task is the server's own object, so reading it again gives the edited command.
        devs = new JSONObject(task.getString("vc2_smartequ_taskcmd"));
        assertEquals("2 29 2", devs.getString("mode") + " " + devs.getString("set_temp") + " " + devs.getString("wind"));
    }

    @Test
    public void aClashingTimeIsRefusedBeforeTheDeviceIsProgrammed() throws Exception {
        JSONObject plug = server.devices.addDevice(account, "b4:43:0d:00:00:02", "06", "ff", "ff", "0", "插座");
        plug.put("vc2_addequ_cmd", "{\"type\":10001,\"lock\":0,\"password\":0,\"key\":\"k\",\"terminal_id\":1,"
                + "\"sub_device\":0,\"lanaddr\":\"\"}");
        server.midea.addTask(account, plug, "07:30", "1111100", "01", "");
        SmartHomeEquControlListAcitvity list = openList();
        Intent host = new Intent(list, SmartHomeEquControlActivity.class) // as the list hands a BroadLink plug on
                .putExtra("equBean", DBUtil.getInstance(list).queryEqus().get(0));
        // The host is built directly from the stored equipment bean rather than by tapping the
        // list.
        SmartHomeEquControlActivity a = Robolectric.buildActivity(SmartHomeEquControlActivity.class, host).setup().get();
        a.findViewById(R.id.equ_timetask_button).performClick();
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).startsWith("07:30 工作日"));
        SmartHomeTimeTaskAddActivity add = openRow(a, 1, SmartHomeTimeTaskAddActivity.class);
        // 07:30 on a Wednesday falls inside the existing 07:30 workday task, 1111100, so saving
        // must be refused.
        setTime(add, 7, 30);
        add.findViewById(R.id.timetask_add_cycleselect_wednesday).performClick();
        add.findViewById(R.id.right_Button).performClick();
        await(() -> "此时刻已经有任务啦！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any new task reaches the server.
        assertEquals(1, account.tasks.size());
    }

    @Test
    public void theTaskTabIsRestoredWhenTheScreenIsRecreated() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        server.midea.addTask(account, lamp, "07:30", "1111111", "01", "");
        storeCurrentUser(account.username, "secret1"); // the account's row, which keeps the task sync code
        SmartHomeEquControlListAcitvity list = openList();
        Intent host = new Intent(list, SmartHomeEquControlActivity.class)
                .putExtra("equBean", DBUtil.getInstance(list).queryEqus().get(0));
        // The controller is kept so that the same screen can be recreated.
        ActivityController<SmartHomeEquControlActivity> c = Robolectric.buildActivity(SmartHomeEquControlActivity.class, host).setup();
        c.get().findViewById(R.id.equ_timetask_button).performClick();
        await(() -> rows(c.get().findViewById(R.id.equtimetask_listview)).startsWith("07:30 每天"));
        c.recreate(); // e.g. a rotation: the task tab comes back through its no-argument constructor
        // The tab is opened again on the recreated host and must still list the task with its
        // action.
        c.get().findViewById(R.id.equ_timetask_button).performClick();
        await(() -> rows(c.get().findViewById(R.id.equtimetask_listview)).startsWith("07:30 每天 执行开"));
    }

    @Test
    public void aTaskListThatArrivesAfterARotationIsShownByTheNewTab() throws Exception {
        JSONObject lamp = server.devices.addDevice(account, "12345678", "01", "01", "ff", "0", "台灯");
        server.midea.addTask(account, lamp, "07:30", "1111111", "01", "");
        storeCurrentUser(account.username, "secret1");
        SmartHomeEquControlListAcitvity list = openList();
        Intent host = new Intent(list, SmartHomeEquControlActivity.class)
                .putExtra("equBean", DBUtil.getInstance(list).queryEqus().get(0));
        ActivityController<SmartHomeEquControlActivity> c = Robolectric.buildActivity(SmartHomeEquControlActivity.class, host).setup();
        c.get().findViewById(R.id.equ_timetask_button).performClick();
        c.recreate(); // while the task list is still loading
        c.get().findViewById(R.id.equ_timetask_button).performClick();
        // The new tab must show the task whether the list comes from the earlier request or from a
        // new one.
        await(() -> rows(c.get().findViewById(R.id.equtimetask_listview)).startsWith("07:30 每天 执行开"));
    }

    @Test
    public void savingABroadLinkTaskAsksTheDeviceOffTheMainThread() throws Exception {
        JSONObject plug = server.devices.addDevice(account, "b4:43:0d:00:00:02", "06", "ff", "ff", "0", "插座");
        plug.put("vc2_addequ_cmd", "{\"type\":10001,\"lock\":0,\"password\":0,\"key\":\"k\",\"terminal_id\":1,"
                + "\"sub_device\":0,\"lanaddr\":\"\"}");
        JSONObject morning = server.midea.addTask(account, plug, "07:30", "1111100", "01", "");
        SmartHomeEquControlListAcitvity list = openList();
        Intent host = new Intent(list, SmartHomeEquControlActivity.class)
                .putExtra("equBean", DBUtil.getInstance(list).queryEqus().get(0));
        SmartHomeEquControlActivity a = Robolectric.buildActivity(SmartHomeEquControlActivity.class, host).setup().get();
        a.findViewById(R.id.equ_timetask_button).performClick();
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).startsWith("07:30 工作日"));
        SmartHomeTimeTaskEditActivity edit = openRow(a, 0, SmartHomeTimeTaskEditActivity.class);
        // Keeps the application's NetworkAPI, both to delegate to and to restore.
        NetworkAPI sdk = SyreTroApplication.mBlNetwork;
        Thread[] caller = new Thread[1];
        SyreTroApplication.mBlNetwork = new NetworkAPI(edit) { // the SDK stand-in, noting the calling thread
            @Override
            public String dnaControl(String devInfo, String cmd) {
                // Records which thread makes the device call.
                caller[0] = Thread.currentThread();
                return sdk.dnaControl(devInfo, cmd);
            }
        };
        // finally puts the original NetworkAPI back even if the wait fails, so later tests use it.
        try {
            edit.findViewById(R.id.right_Button).performClick();
            await(() -> "任务修改失败".equals(ShadowToast.getTextOfLatestToast())); // the SDK refuses the device call
        } finally {
            SyreTroApplication.mBlNetwork = sdk;
        }
        // The device call happened, and not on the main looper's thread.
        assertNotNull(caller[0]);
        assertNotEquals(Looper.getMainLooper().getThread(), caller[0]);
        // The failed device call left the cloud task's time unchanged.
        assertEquals("07:30", morning.getString("vc2_task_time"));
    }

    @Test
    public void deletingATwoLineSwitchTaskKeepsTheOtherTasksLinesAndAction() throws Exception {
        JSONObject sw = server.devices.addDevice(account, "b4:43:0d:00:00:03", "06", "ff", "ff", "0", "开关");
        sw.put("vc2_addequ_cmd", "{\"type\":10012,\"lock\":0,\"password\":0,\"key\":\"k\",\"terminal_id\":1,"
                + "\"sub_device\":0,\"lanaddr\":\"\"}");
        server.midea.addTask(account, sw, "07:30", "1111100", "101", ""); // K2 on
        server.midea.addTask(account, sw, "22:00", "1111100", "110", ""); // K1 and K2 off
        SmartHomeEquControlListAcitvity list = openList();
        Intent host = new Intent(list, SmartHomeEquControlActivity.class)
                .putExtra("equBean", DBUtil.getInstance(list).queryEqus().get(0));
        SmartHomeEquControlActivity a = Robolectric.buildActivity(SmartHomeEquControlActivity.class, host).setup().get();
        a.findViewById(R.id.equ_timetask_button).performClick();
        await(() -> rows(a.findViewById(R.id.equtimetask_listview)).contains("22:00"));
        // Row 1 is the 22:00 task, the one deleted.
        SmartHomeTimeTaskEditActivity del = openRow(a, 1, SmartHomeTimeTaskEditActivity.class);
        NetworkAPI sdk = SyreTroApplication.mBlNetwork;
        String[] sent = new String[1];
        SyreTroApplication.mBlNetwork = new NetworkAPI(del) { // the SDK stand-in, noting the schedule sent
            @Override
            public String dnaControl(String devInfo, String cmd) {
                // Keeps the last schedule command sent to the device.
                sent[0] = cmd;
                return sdk.dnaControl(devInfo, cmd);
            }
        };
        try {
            del.findViewById(R.id.saveContinueadd_button).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
            await(() -> "删除任务失败".equals(ShadowToast.getTextOfLatestToast())); // the SDK refuses the device call
        } finally {
            SyreTroApplication.mBlNetwork = sdk;
        }
        // The schedule sent still holds the remaining 07:30 task's period with on time 7:30; the
        // message argument prints the full command on failure.
        assertTrue(sent[0], sent[0].contains("\"period\":[{\"switch_period_t\":{\"enable\":2,\"start\":0,\"done\":0,"
                + "\"on_hour\":7,\"on_min\":30,\"off_hour\":61,\"off_min\":61,"));
    }
}
