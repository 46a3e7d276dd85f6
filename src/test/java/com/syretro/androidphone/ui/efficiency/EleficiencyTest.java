/*
 * Robolectric tests of the electricity-use screen against the test server. Before each test,
 * devices() registers two devices that used 2 and 6 kWh today in three places: the cloud account,
 * the server's energy records and the local database, so every test starts from a monthly total of
 * 8. open() builds the screen and waits for its caption, and next() follows the activity the
 * screen started. The tests then check the device list, the search screen, and the full pie and
 * bar charts.
 */
package com.syretro.androidphone.ui.efficiency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.EnergyTestBase;
import com.syretro.androidphone.widgets.DrawAnimationPillar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class EleficiencyTest extends EnergyTestBase {
	/**
	 * Caption prefix for the current month. With TODAY in yyyy-MM-dd form, characters 0 to 3 are
	 * the year and 5 to 6 the month, each followed by its Chinese unit; the search test also uses
	 * TODAY.substring(8), the day.
	 */
	private static final String MONTH = TODAY.substring(0, 4) + "年" + TODAY.substring(5, 7) + "月";

	@Before
	public void devices() throws Exception {
		// The two devices sum to 2 + 6 = 8 kWh, which is the 总共电量8度 the tests wait for; 空调 holds 2
		// / 8 = 25% and 冰箱 the remaining 75%.
		addDevice("701", "空调", 2);
		addDevice("702", "冰箱", 6);
	}

	/** A device of the account, known to the cloud and to the app's database, that used kwh today. */
	private void addDevice(String guid, String name, double kwh) throws Exception {
		// The device must be in all three places: the cloud device list, an energy reading at
		// 08:00 today, and a local database row tied to the account's guid.
		account.devices.add(new JSONObject().put("num_user2ctrl2dev_guid", guid).put("vc2_dev_name", name));
		server.state.energy.record(guid, TODAY + " 08:00:00", kwh);
		ContentValues row = new ContentValues();
		row.put("num_user2ctrl2dev_guid", guid);
		row.put("num_user_guid", account.guid);
		row.put("vc2_dev_name", name);
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertDataNoSynCode(row, 1);
	}

	/** Opens the efficiency screen as the home menu's tile does and waits for this month's caption. */
	private SmartHomeMenuItem_Eleficiency open(String caption) throws Exception {
		// setup() takes the activity through create, start and resume, but the caption is filled
		// in later, so open() polls until it equals the expected text instead of reading it at
		// once.
		SmartHomeMenuItem_Eleficiency screen = Robolectric.buildActivity(SmartHomeMenuItem_Eleficiency.class).setup().get();
		await(() -> caption.equals(text(screen.getWindow().getDecorView(), R.id.total_Description_TextView)));
		return screen;
	}

	/**
	 * Takes the next intent the from activity started, checks that it targets type, and launches
	 * type with that very intent so its extras arrive; each call consumes one started intent.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void monthsChartsOfTheAccountsDevices() throws Exception {
		SmartHomeMenuItem_Eleficiency screen = open(MONTH + "总共电量8度");
		ListView table = (ListView) screen.findViewById(R.id.mainTableLayout);
		// There is one list row per device; row 0 is 空调, whose 2 of the 8 kWh give 25%.
		assertEquals(2, table.getAdapter().getCount());
		View row = table.getAdapter().getView(0, null, table);
		assertEquals("空调", text(row, R.id.textView1));
		assertEquals("25%", text(row, R.id.textView3));
	}

	@Test
	public void searchByDeviceAndDayRedrawsTheCharts() throws Exception {
		SmartHomeMenuItem_Eleficiency screen = open(MONTH + "总共电量8度");
		screen.findViewById(R.id.right_Button).performClick();
		Intent request = shadowOf(screen).getNextStartedActivity();
		ActivityController<SmartHomeMenuItem_ElectricAnalysisSerch> c = Robolectric.buildActivity(
				SmartHomeMenuItem_ElectricAnalysisSerch.class, request).setup();
		c.windowFocusChanged(true);
		SmartHomeMenuItem_ElectricAnalysisSerch serch = c.get();
		// Opens the device picker popup and clicks its third entry, which the caption check at the
		// end shows to be 冰箱.
		serch.findViewById(R.id.useelectric_analysis_selectele).performClick();
		((ListView) shadowOf(serch.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview)).performItemClick(null, 2, 2);
		serch.findViewById(R.id.right_Button).performClick();
		// The search screen finishes on its own after its confirm button, so the test waits for
		// that before reading its result.
		await(serch::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(serch).getResultCode());
		// Hands the search screen's result back to the efficiency screen as its activity result,
		// which is what redraws the charts for the chosen device and day.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(serch).getResultIntent());
		// The caption now names the month, the day part of TODAY and the device, and counts only
		// 冰箱's 6 kWh.
		assertEquals(MONTH + TODAY.substring(8) + "冰箱总共电量6度",
				text(screen.getWindow().getDecorView(), R.id.total_Description_TextView));
	}

	@Test
	public void fullChartShowsATappedSlicesUseAndTheBars() throws Exception {
		SmartHomeMenuItem_Eleficiency screen = open(MONTH + "总共电量8度");
		// Tapping the pager while it shows its first page, the pie, opens the full-chart screen.
		tap(screen.findViewById(R.id.viewPageLinearLayout), 5, 5);
		SmartHomeMenuItem_EleAnalysisFullChart pie = next(screen, SmartHomeMenuItem_EleAnalysisFullChart.class);
		assertEquals(MONTH + "总共电量8度", text(pie.getWindow().getDecorView(), R.id.full_total));
		View chart = pie.findViewById(R.id.chart);
		tap(chart, chart.getWidth() / 4f, chart.getHeight() / 2f); // left of the centre: 冰箱, from 90° to 360°
		assertEquals("冰箱的用电量是：6.0", text(pie.getWindow().getDecorView(), R.id.full_total));

		((ViewPager) screen.findViewById(R.id.viewPageLinearLayout)).setCurrentItem(1);
		// With the pager on page 1, the same tap opens the full chart of the bars instead.
		tap(screen.findViewById(R.id.viewPageLinearLayout), 5, 5);
		SmartHomeMenuItem_EleAnalysisFullChart bars = next(screen, SmartHomeMenuItem_EleAnalysisFullChart.class);
		// The first child of the chart layout must be the bar view, DrawAnimationPillar.
		View pillar = ((ViewGroup) bars.findViewById(R.id.eleanalysis_fullchart_layout)).getChildAt(0);
		assertTrue(pillar instanceof DrawAnimationPillar);
		for (int i = 0; i < 101; i++) { // the bars grow a hundredth of the highest a frame
			pillar.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		}
		// After the growth frames, the invalidated flag is cleared so that the single draw below
		// shows whether the view still asks for another frame; the assertion expects that it does
		// not.
		shadowOf(pillar).clearWasInvalidated();
		pillar.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		assertTrue("redrawn after the bars reached full height", !shadowOf(pillar).wasInvalidated());
	}

	@Test
	public void withoutDevicesTheFullChartStillOpens() throws Exception {
		// Empties only the cloud device list filled by devices(); the month total then reads 0,
		// and the full chart must still open with that caption.
		account.devices.clear();
		SmartHomeMenuItem_Eleficiency screen = open(MONTH + "总共电量0度");
		tap(screen.findViewById(R.id.viewPageLinearLayout), 5, 5);
		SmartHomeMenuItem_EleAnalysisFullChart pie = next(screen, SmartHomeMenuItem_EleAnalysisFullChart.class);
		assertEquals(MONTH + "总共电量0度", text(pie.getWindow().getDecorView(), R.id.full_total));
	}
}
