/*
 * Shared helpers for the scene tests, built on ControlTestBase, which provides server, account and
 * await. cloud sends one request through the app's own HTTP library and waits for its answer.
 * openScenes, editDevices and next walk through the screens by passing each started intent on to
 * the next activity. row, titles and check find list rows by their title text and wait on the
 * local database, and inScene finds a device's scene row on the server.
 */
package com.syretro.androidphone.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.control.ControlTestBase;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scenes against the stand-in cloud, after the appliance list has synced the account's devices. */
public abstract class SceneTestBase extends ControlTestBase {

    /** A call of the app's network library, as another phone of the account would make it. */
    protected Object cloud(int code, String... keyValues) throws Exception {
        // A one-element array lets the anonymous callback hand back its value. Either a success
        // object or the failure exception ends the wait.
        final Object[] answer = {null};
        ShortConnectionResponseDAO dao = new ShortConnectionResponseDAO() {
            public void onSuccess(Object o) { answer[0] = o; }
            public void onFail(Exception e) { answer[0] = e; }
            public void onStart() { }
            public void onFinish() { }
        };
        dao.interfaceType = code;
        dao.setParams(new EncodeRequestParams());
        // keyValues is read in name/value pairs, so it must hold an even number of strings.
        for (int i = 0; i < keyValues.length; i += 2) {
            dao.getParams().put(keyValues[i], keyValues[i + 1]);
        }
        HttpUtils.getInstance().sendVerificationCode(RuntimeEnvironment.getApplication(), dao);
        // A failure comes back as the Exception object rather than being thrown, so callers that
        // cast the result fail on a ClassCastException.
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** The scene list as the home menu's "scene" tile opens it, pulled down to fetch the cloud's scenes. */
    protected SmartHomeMenuItem_Scene openScenes() throws Exception {
        SmartHomeMenuItem_Scene scenes = Robolectric.buildActivity(SmartHomeMenuItem_Scene.class).setup().get();
        View list = scenes.findViewById(R.id.sceneControl_ListView);
        // This is a pull-down gesture: down at y 20, moves to 170 and 320, and up at 320, all at x
        // 50 with one timestamp. It drags the list 300 pixels to start its refresh.
        long now = SystemClock.uptimeMillis();
        int[] ys = {20, 170, 320, 320};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 50, ys[i], 0));
        }
        // The refresh shows a dialog, so the fetch counts as finished once a dialog exists and is
        // no longer showing.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return scenes;
    }

    /** The scene's devices as the list's edit mode opens them: the scene's row, then the button to its devices. */
    protected SmartHomeMenuItem_EditModeEle editDevices(String scene) throws Exception {
        SmartHomeMenuItem_Scene scenes = openScenes();
        // Edit mode comes first, with the looper idled so the rows rebind. The row tap then opens
        // the add screen for that scene, and its save button leads on to the device list.
        scenes.findViewById(R.id.right_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(scenes.findViewById(R.id.sceneControl_ListView), scene).performClick();
        SmartHomeMenuItem_AddSceneControl edit = next(scenes, SmartHomeMenuItem_AddSceneControl.class);
        edit.findViewById(R.id.save_edit_Button).performClick();
        return next(edit, SmartHomeMenuItem_EditModeEle.class);
    }

    /** Taps a device's box in the scene's devices and waits for the local scene to hold n devices. */
    protected void check(View list, String device, String sceneGuid, int n) throws Exception {
        row(list, device).findViewById(R.id.isAddModeEle).performClick();
        // Also waits for the latest dialog to close, so that the server call behind the tick has
        // finished. This relies on openScenes having already shown a dialog, so getLatestDialog is
        // not null.
        await(() -> DBUtil.getInstance(list.getContext()).queryModesToEqus(sceneGuid).size() == n
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The row views of a list whose rows carry a title, by title. */
    protected static View row(View list, String title) {
        // Only children currently attached to the list are searched, so the row must be on screen;
        // a missing title fails with an AssertionError that names it.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView t = group.getChildAt(i).findViewById(R.id.eletric_title_TextView);
            if (t != null && title.equals(t.getText().toString())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    protected static String titles(View list) {
        StringBuilder s = new StringBuilder();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView t = group.getChildAt(i).findViewById(R.id.eletric_title_TextView);
            if (t != null) {
                // Children without a title view are skipped, and titles are joined with commas and
                // no leading comma.
                s.append(s.length() == 0 ? "" : ",").append(t.getText());
            }
        }
        return s.toString();
    }

    /** The screen the activity started, set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next started intent, checks its target class, and builds that activity from
        // the intent so the new screen receives the caller's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The cloud's row of the device in its scene. */
    protected JSONObject inScene(JSONObject device) throws Exception {
        // Matches on num_user2ctrl2dev_guid and returns the first matching row, or null when the
        // device is in no scene. With devices in several scenes, the row returned may belong to
        // another scene.
        for (JSONObject r : account.modes) {
            if (r.getString("num_user2ctrl2dev_guid").equals(device.getString("num_user2ctrl2dev_guid"))) {
                return r;
            }
        }
        return null;
    }
}
