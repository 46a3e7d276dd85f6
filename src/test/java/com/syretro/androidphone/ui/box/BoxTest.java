/*
 * Robolectric tests of the power distribution box screens: the manage pages, the analysis with its
 * search, the alarm tab and the page shown to an account with no box. bindBox places one box with
 * two sub-boxes in the server state before each test and records readings by sub-box id. These
 * readings give the figures the tests expect: 901 has 3.5 + 1.25 = 4.75 today, and 902 has 1.25
 * today plus 7 on an old date, 8.25 in all. open builds the host activity and, through managePage,
 * waits until a manage fragment's title shows the given sub-box name. The analysis page is read
 * through the static view kept by SmartHome_PowerAnalysis_Box_View. search drives the search
 * activity that the analysis starts and waits for it to finish, after which the analysis shows the
 * range that was picked.
 */
package com.syretro.androidphone.ui.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.EnergyTestBase;
import com.syretro.androidphone.ui.efficiency.SmartHomeMenuItem_EleAnalysisFullChart;
import com.syretro.androidphone.widgets.WheelView;
import com.syretro.net.model.EBWarnLog;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;
import standin.Energy;

public class BoxTest extends EnergyTestBase {
	/**
	 * Kept as a field so a test can add warn logs to it after bindBox.
	 */
	private Energy.Box box;

	@Before
	public void bindBox() throws Exception {
		// Box id "900" with code "EB0001", the code the warn log below also carries.
		box = new Energy.Box("900", "EB0001");
		// Sub-box "#0" is first, so its name is the one the first manage page must show.
		Energy.SubBox main = new Energy.SubBox("901", "#0", "总路");
		main.voltage = "220";
		main.temp = "36";
		Energy.SubBox kitchen = new Energy.SubBox("902", "#1", "厨房");
		// Kitchen's openFlag "00" shows as 关 on its toggle, and its safeState replaces the 正常
		// text; no voltage is set for it.
		kitchen.openFlag = "00";
		kitchen.safeState = "漏电";
		box.subs.add(main);
		box.subs.add(kitchen);
		server.state.energy.boxes.put(account.username, box);
		// The two readings for 901 today add up to the day figure 4.75.
		server.state.energy.record("901", TODAY + " 08:00:00", 3.5);
		server.state.energy.record("901", TODAY + " 09:00:00", 1.25);
		server.state.energy.record("902", TODAY + " 09:30:00", 1.25);
		// The reading on an old date counts only in 902's cumulative figure (1.25 + 7 = 8.25), not
		// in today's or this month's figures.
		server.state.energy.record("902", "2001-01-01 09:30:00", 7);
		// One warn log dated today, so the current month's alarm list shows it.
		box.warnLogs.add(new JSONObject().put("num_warn_log_guid", "1").put("dat_creates", TODAY + " 10:00:00")
				.put("vc2_warn_info", "厨房过载").put("vc2_orign_warn_info", "").put("vc2_box_code", "EB0001")
				.put("vc2_sub_box_code", "#1").put("dat_stamps", "").put("vc2_sub_box_name", "厨房"));
	}

	/** Opens the box as the home menu's tile does, and waits for the first manage page. */
	private SmartHome_PowerDstributionBox_MainFragment open() throws Exception {
		SmartHome_PowerDstributionBox_MainFragment host = Robolectric.buildActivity(
				SmartHome_PowerDstributionBox_MainFragment.class).setup().get();
		managePage(host, "总路");
		return host;
	}

	private View managePage(SmartHome_PowerDstributionBox_MainFragment host, String name) throws Exception {
		// A one-element array lets the lambda hand back the view it found; if several fragments
		// match, the last one wins.
		View[] page = new View[1];
		await(() -> {
			for (Fragment f : host.getSupportFragmentManager().getFragments()) {
				if (f instanceof SmartHome_Management_Distribution_Box_View && f.getView() != null
						&& name.equals(text(f.getView(), R.id.The_total_road_TextView))) {
					page[0] = f.getView();
				}
			}
			return page[0] != null;
		});
		return page[0];
	}

	private View analysis() {
		// Being a static field, it holds the analysis view of whichever analysis page was built
		// most recently.
		return SmartHome_PowerAnalysis_Box_View.analysis_Box_View;
	}

	@Test
	public void manageShowsEachSubBoxsLiveState() throws Exception {
		SmartHome_PowerDstributionBox_MainFragment host = open();
		View main = managePage(host, "总路");
		assertEquals("220", text(main, R.id.v_TextView));
		// 3.5 + 1.25 from the two readings for 901 today.
		assertEquals("4.75", text(main, R.id.El_TextView_day));
		assertEquals("开", text(main, R.id.togglebutton));
		assertEquals("36度", text(main, R.id.du_color));
		assertEquals("正常", text(main, R.id.normal_button));

		((ViewPager) host.findViewById(R.id.tabpager)).setCurrentItem(1);
		View kitchen = managePage(host, "厨房");
		// No voltage was set for the kitchen, and it shows as "0".
		assertEquals("0", text(kitchen, R.id.v_TextView));
		assertEquals("8.25", text(kitchen, R.id.El_TextView_cumulative));
		assertEquals("关", text(kitchen, R.id.togglebutton));
		assertEquals("漏电", text(kitchen, R.id.normal_button));
	}

	@Test
	public void accountWithoutBoxGetsTheDefaultPage() throws Exception {
		// With no box for the account, the host finishes and starts the default page instead.
		server.state.energy.boxes.clear();
		SmartHome_PowerDstributionBox_MainFragment host = Robolectric.buildActivity(
				SmartHome_PowerDstributionBox_MainFragment.class).setup().get();
		// The next started intent is read only once the host is finishing.
		await(host::isFinishing);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(SmartHome_PowerDstributionBox_Default.class.getName(), next.getComponent().getClassName());
		// The default page is built from the very intent the host started, and then its title is
		// checked.
		SmartHome_PowerDstributionBox_Default page = Robolectric.buildActivity(SmartHome_PowerDstributionBox_Default.class, next).setup().get();
		assertEquals("配电箱", text(page.getWindow().getDecorView(), R.id.common_title_TextView));
	}

	@Test
	public void analysisShowsTheMonthsPieBarsAndFullChart() throws Exception {
		SmartHome_PowerDstributionBox_MainFragment host = open();
		// TODAY is read as yyyy-MM-dd: characters 0–4 are the year and 5–7 the month.
		String month = TODAY.substring(0, 4) + "年" + TODAY.substring(5, 7) + "月";
		await(() -> (month + "总共电量4.75度").equals(text(analysis(), R.id.total_description_textView)));
		ListView table = (ListView) analysis().findViewById(R.id.mainTableLayout);
		// One table row for each sub-box.
		assertEquals(2, table.getAdapter().getCount());

		// A tap on the chart pager opens the full chart, and the pie bundle carries the sub-box
		// names in order, so index 1 is the kitchen.
		tap(analysis().findViewById(R.id.graphical_viewpager), 5, 5);
		Intent full = shadowOf(host).getNextStartedActivity();
		assertEquals(SmartHomeMenuItem_EleAnalysisFullChart.class.getName(), full.getComponent().getClassName());
		assertEquals("厨房", full.getBundleExtra("pieBundle").getStringArray("eleArr")[1]);

		((ViewPager) analysis().findViewById(R.id.graphical_viewpager)).setCurrentItem(1);
		// Chart page 1 switches the table to a time axis, with one row for each day of the current
		// month.
		assertEquals("时间", text(analysis(), R.id.ele_analysis_text2));
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), table.getAdapter().getCount());
	}

	@Test
	public void tappingTheChartBeforeAnyAnalysisOpensNothing() throws Exception {
		// The analysis request under this code is refused with a message; that message shows as a
		// toast, and no analysis data is loaded.
		server.on("S005M001F008", true, call -> {
			throw new CloudServer.Refusal("分析查询失败");
		});
		SmartHome_PowerDstributionBox_MainFragment host = open();
		await(() -> "分析查询失败".equals(ShadowToast.getTextOfLatestToast()));
		tap(analysis().findViewById(R.id.graphical_viewpager), 5, 5);
		assertEquals(null, shadowOf(host).getNextStartedActivity());
	}

	/** Picks a box in the search screen the analysis opens, taps the day wheel tapDay times, confirms. */
	private void search(SmartHome_PowerDstributionBox_MainFragment host, int box, int tapDay) throws Exception {
		analysis().findViewById(R.id.right_Button).performClick();
		ActivityController<SmartHome_PowerAnalysis_Box_SerchActivity> c = Robolectric.buildActivity(
				SmartHome_PowerAnalysis_Box_SerchActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// Window focus is delivered as a shown screen would receive it.
		c.windowFocusChanged(true);
		SmartHome_PowerAnalysis_Box_SerchActivity serch = c.get();
		serch.findViewById(R.id.useelectric_analysis_selectele).performClick();
		// The sub-box list appears in a popup window, and the row at index box is picked.
		ListView boxes = (ListView) shadowOf(serch.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		boxes.performItemClick(null, box, box);
		View day = serch.findViewById(R.id.day);
		// In the test below, zero taps leave a day search and one tap gives a month search.
		for (int i = 0; i < tapDay; i++) {
			tap(day, 5, 5);
		}
		serch.findViewById(R.id.right_Button).performClick();
		await(serch::isFinishing);
	}

	@Test
	public void searchByDayAndMonthRedrawsTheAnalysis() throws Exception {
		SmartHome_PowerDstributionBox_MainFragment host = open();
		await(() -> text(analysis(), R.id.total_description_textView).endsWith("度"));
		String day = TODAY.substring(0, 4) + "年" + TODAY.substring(5, 7) + "月" + TODAY.substring(8) + "日";
		// Kitchen by day: only its 1.25 reading is from today.
		search(host, 1, 0);
		assertEquals(day + "厨房总共电量1.25度", text(analysis(), R.id.total_description_textView));
		search(host, 0, 1);
		// substring(0, 8) keeps "yyyy年MM月" (4 + 1 + 2 + 1 characters), the label of a month
		// search.
		assertEquals(day.substring(0, 8) + "总路总共电量4.75度", text(analysis(), R.id.total_description_textView));
	}

	@Test
	public void alarmTabListsTheMonthsAlarmsAndPicksADate() throws Exception {
		// The same day one year earlier.
		String lastYear = (Integer.parseInt(TODAY.substring(0, 4)) - 1) + TODAY.substring(4);
		// The first log is copied through its JSON text, so changing the copy leaves the original
		// log as it was.
		box.warnLogs.add(new JSONObject(box.warnLogs.get(0).toString()).put("dat_creates", lastYear + " 10:00:00")
				.put("vc2_warn_info", "总路断电"));
		SmartHome_PowerDstributionBox_MainFragment host = open();
		((ViewGroup) ((ViewGroup) host.findViewById(R.id.smarthome_bottom_menu)).getChildAt(0)).getChildAt(2).performClick();
		View alarm = null;
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			// Keeps the view of the last alarm fragment found.
			alarm = f instanceof SmartHome_Alarm_Box_Fragment ? f.getView() : alarm;
		}
		ListView alarms = (ListView) alarm.findViewById(R.id.listview);
		await(() -> alarms.getAdapter() != null);
		// Only the log from this month is listed, not last year's.
		assertEquals(1, alarms.getAdapter().getCount());
		assertEquals("厨房过载", ((EBWarnLog) alarms.getAdapter().getItem(0)).vc2_warn_info);

		alarm.findViewById(R.id.right_Button).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1);
		// Three levels up from ll_year is the layout whose second child is the confirm button.
		ViewGroup layout = (ViewGroup) picker.findViewById(R.id.ll_year).getParent().getParent().getParent();
		layout.getChildAt(1).performClick(); // 确定
		await(() -> "总路断电".equals(((EBWarnLog) alarms.getAdapter().getItem(0)).vc2_warn_info));
	}

	@Test
	public void aRebuiltScreenLoadsTheFirstSubBoxOnlyIntoTheFirstManagePage() throws Exception {
		ActivityController<SmartHome_PowerDstributionBox_MainFragment> c = Robolectric.buildActivity(
				SmartHome_PowerDstributionBox_MainFragment.class).setup();
		managePage(c.get(), "总路");
		((ViewPager) c.get().findViewById(R.id.tabpager)).setCurrentItem(1);
		managePage(c.get(), "厨房");
		// After recreation the pages must not load the first sub-box a second time into a later
		// manage page.
		c.recreate();
		managePage(c.get(), "总路");
		// All loading dialogs must be closed before the pages are counted, so every load has
		// finished.
		await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		int first = 0;
		for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof SmartHome_Management_Distribution_Box_View && "总路".equals(text(f.getView(), R.id.The_total_road_TextView))) {
				first++;
			}
		}
		assertEquals(1, first);
	}
}
