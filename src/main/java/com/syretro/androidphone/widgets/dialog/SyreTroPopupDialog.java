/*
 * Builds a popup dialog whose three list views each use their own adapter of one class, fills them
 * from server replies, and lets each row open a screen or send a device command. Every network
 * reply, command result and returned broadcast becomes a Message handed straight to mHandler,
 * which updates shared state and posts view work to the Activity's UI thread. The fields pot,
 * beans, beans2 and the four completion flags are shared by the handler, the adapters and the row
 * click listeners. The request chain must start only after the views and adapters exist, because
 * each reply handler writes into them. The context is cast to Activity, so it must be one.
 */
package com.syretro.androidphone.widgets.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.SyreTroPhysicalFragment;
import com.syretro.androidphone.ui.control.SmartHomeAddEleActivity;
import com.syretro.androidphone.ui.control.SmartHomeTimeTaskAddActivity;
import com.syretro.androidphone.ui.mysetting.AccountNumberActivity;
import com.syretro.androidphone.util.ListViewUitl;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ControlGTDAdapter;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.HMLightBean;
import com.syretro.net.model.MalataPurifierEntity;
import com.syretro.net.model.QueryAwaitPowerOfEquByBrandTypePortRes;
import com.syretro.net.model.QueryEquIsAwaitPortRes;
import com.syretro.net.model.QueryRecommendedTaskPort;
import com.syretro.net.model.QuerySignInAndEBalanceAndCtrlTimesPortRes;
import com.syretro.net.model.UserConsNo;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Health-check popup with three lists: check-ins, devices on standby and recommended timers. It
 * runs a chain of requests: balance and sign-in, then one standby query per device in beans, then
 * recommended times. It broadcasts "com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment"
 * with a "boolean" extra that is true only when every item is done.
 */
public class SyreTroPopupDialog extends Dialog implements View.OnClickListener {
	private Button syretro_button_cancel;
	private ListView checkins_listview;
	private TextView standby_text;
	private ListView standby_listview;
	private TextView recommendtime_text;
	private ListView recommendtime_listview;
	private SyreTroPhysicalFragment.OnNewFragemntListener listener;
	private CommonLoadingSendDialog mDialog;
	private Context context;
	/**
	 * Labels of the three check-in rows, filled by the first balance reply or by its failure, and
	 * handed to the check-in adapter by reference.
	 */
	private List<String> numrte = new ArrayList<String>();
	/**
	 * Names of devices reported as awaiting, appended once per standby reply and not cleared, so
	 * it grows across the whole per-device chain.
	 */
	private List<String> numrte_standby = new ArrayList<String>();
	private QuerySignInAndEBalanceAndCtrlTimesPortRes andCtrlTimesPortRes;
	private QueryEquIsAwaitPortRes awaitPortRes;
	/**
	 * Devices from queryEqusNobroadlink; drives the per-device standby chain and the lookup behind
	 * a standby row's button.
	 */
	private List<ElectricBean> beans;
	/**
	 * All devices from queryEqus; used to name recommended tasks and to decide whether the
	 * add-device row is done.
	 */
	private List<ElectricBean> beans2;
	/**
	 * Standby row positions already shown as confirmed; once its size equals the standby list
	 * size, getView sets standby to true.
	 */
	private List<Integer> integers = new ArrayList<Integer>();
	private List<QueryRecommendedTaskPort> taskPortList;
	private List<QueryAwaitPowerOfEquByBrandTypePortRes> brandTypePortRes;
	private PhysicalOpenFragment_popwin_adapter adapter_checkins;
	private PhysicalOpenFragment_popwin_adapter adapter_standby;
	private PhysicalOpenFragment_popwin_adapter adapter_recommendtime;
	private String num_issignin;
	private String num_user2ctrl2dev_guid;
	private String vc2_dev_name;
	/**
	 * Index into beans of the next standby query; starts at 0 and is advanced by each standby
	 * reply or failure before the next request.
	 */
	private int pot = 0;
	/**
	 * checkins1 to checkins3 are set true only by getView, when the sign-in, meter and device rows
	 * render as done, and nothing resets them.
	 */
	private boolean checkins1 = false;
	private boolean checkins2 = false;
	private boolean checkins3 = false;
	/**
	 * True when the standby list has nothing left to do; recomputed from the adapter count on each
	 * standby reply, and also set by failures and by getView.
	 */
	private boolean standby = false;
	private String gtdString;
	/**
	 * Row position carried in arg1 of the latest control or broadcast result.
	 */
	private int cga;
	/**
	 * Receiver registered by the latest meter or timer row click; each click replaces the
	 * reference.
	 */
	private Receiver receiver;
	private Window window;

	/**
	 * The Context serves inflation, database access, broadcasts and the Activity casts in the
	 * handler; listener gets the outcome when the cancel button is pressed.
	 */
	public SyreTroPopupDialog(Context context, int theme,
			SyreTroPhysicalFragment.OnNewFragemntListener listener) {
		super(context, theme);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Both device lists are loaded before the first request because reply handling reads beans and
	 * beans2 sizes; the request goes last so the views and adapters it fills already exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syretro_popwindow);
		beans = DBUtil.getInstance(context).queryEqusNobroadlink();
		beans2 = DBUtil.getInstance(context).queryEqus();
		findViewById();
		ClickListener();
		init();
		getPhysicalBalanceNumber();
	}

	private void findViewById() {
		syretro_button_cancel = (Button) findViewById(R.id.syretro_button_cancel);
		checkins_listview = (ListView) findViewById(R.id.checkins_listview);
		standby_text = (TextView) findViewById(R.id.standby_text);
		standby_listview = (ListView) findViewById(R.id.standby_listview);
		recommendtime_text = (TextView) findViewById(R.id.recommendtime_text);
		recommendtime_listview = (ListView) findViewById(R.id.recommendtime_listview);
	}

	private void ClickListener() {
		syretro_button_cancel.setOnClickListener(this);
	}

	/**
	 * Each list gets its own adapter instance, so the three lists keep separate modes and data
	 * even though they share one class.
	 */
	private void init() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		int h = wm.getDefaultDisplay().getHeight();
		windowDeploy(w, h);
		adapter_checkins = new PhysicalOpenFragment_popwin_adapter(context);
		checkins_listview.setAdapter(adapter_checkins);
		adapter_standby = new PhysicalOpenFragment_popwin_adapter(context);
		standby_listview.setAdapter(adapter_standby);
		adapter_recommendtime = new PhysicalOpenFragment_popwin_adapter(context);
		recommendtime_listview.setAdapter(adapter_recommendtime);
	}

	public void windowDeploy(int x, int y) {
		window = getWindow(); // 得到窗口
		window.setWindowAnimations(R.style.popwin_anim_style); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = x;
		// x and y are the full display size; the height subtracts the converted 200 from y, so
		// with y of 1920 and dip2px returning 600 the window is 1320 pixels tall.
		wl.y = y;

		// 设置透明度
		wl.alpha = 1.0f;

		// 设置窗口宽度为充满全屏
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 窗口高度为屏幕高度减去200dp
		wl.height = y - TextUtil.dip2px(200.0f, context);
		// 水平居中
		wl.gravity = Gravity.CENTER_HORIZONTAL;
	}
	
	/**
	 * First request of the chain; its reply arrives as handler code 1, or -1 on failure, and both
	 * paths continue into the standby queries.
	 */
	private void getPhysicalBalanceNumber() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());
		// consNo is put once per entry of the user's cons number list under the same key; with an
		// empty list no consNo is put.
		for (int i = 0; i < UserInfoBean.getInstance().getUserConsNoList()
				.size(); i++) {
			params.put("consNo", ((UserConsNo) UserInfoBean.getInstance().getUserConsNoList()
					.get(i)).cons_no);
		}
		// The step number given to CheckOutUpdateTask is how its callbacks pick handler codes 1
		// and -1; interfaceType travels with the params to HttpUtils.
		CheckOutUpdateTask task = new CheckOutUpdateTask(1);
		task.interfaceType = 66083;
		task.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, task);
	}

	/**
	 * Sent when the first check-in row's button is tapped; its reply, code 2, refreshes only the
	 * sign-in state and does not restart the chain.
	 */
	private void getUserCheckins() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());
		CheckOutUpdateTask task = new CheckOutUpdateTask(2);
		task.interfaceType = 66084;
		task.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, task);
	}

	/**
	 * Queries one device's standby state from the controller identity in UserInfoBean plus the
	 * device's own fields; the reply or failure moves pot on to the next device.
	 */
	private void getUserStandby(ElectricBean electricBean) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2CtrlCode", UserInfoBean.getInstance().getVc2_ctrl_code());
		params.put("vc2Ctrltype", UserInfoBean.getInstance().getVc2_ctrltype());
		params.put("vc2Version", UserInfoBean.getInstance().getVc2_version());
		params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode", electricBean.vc2_real_equtype_code);
		params.put("vc2BrandCode", electricBean.vc2_real_equbrand);
		params.put("vc2AgreeVersion", electricBean.vc2_agree_version);
		params.put("vc2Nodeid", electricBean.vc2_nodeid);
		CheckOutUpdateTask task = new CheckOutUpdateTask(3);
		task.interfaceType = 66085;
		task.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, task);
	}

	/**
	 * Last step of the chain, sent once pot passes the end of beans; reply code 4 and failure code
	 * -4 both render the timer list and send the closing broadcast.
	 */
	private void getsUserRecommendedTime() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());
		CheckOutUpdateTask task = new CheckOutUpdateTask(4);
		task.interfaceType = 66086;
		task.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, task);
	}

	/**
	 * Uses step 5, which CheckOutUpdateTask forwards to mHandler neither on success nor on
	 * failure.
	 */
	private void getsUserUpdateRecommendedTime() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());
		CheckOutUpdateTask task = new CheckOutUpdateTask(5);
		task.interfaceType = 66087;
		task.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, task);
	}

	private void getsUserStandbyPower() {
		// Reloads beans from the database before sending, replacing the list the standby chain
		// reads; its reply arrives as code 6.
		beans = DBUtil.getInstance(context).queryEqusNobroadlink();
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());
		CheckOutUpdateTask task = new CheckOutUpdateTask(6);
		task.interfaceType = 66088;
		task.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, task);
	}

	// 按下键时
	@Override
	public void onClick(View v) {
		// Code 0 goes to the listener only when the standby list and all three check-in rows are
		// done, otherwise 1; the dialog closes either way.
		if (standby && checkins1 && checkins2 && checkins3) {
			listener.onNewFragemnt(2, true, 0);
		} else {
			listener.onNewFragemnt(2, true, 1);
		}
		this.dismiss();
	}

	/**
	 * prin records which step created the task; onSuccess forwards steps 1, 2, 3, 4 and 6 with the
	 * reply object, and onFail forwards only steps 1, 3 and 4 as negative codes with the
	 * exception, so other failures produce no message.
	 */
	private class CheckOutUpdateTask extends ShortConnectionResponseDAO {
		private int prin;
		private Message message;

		public CheckOutUpdateTask(int prin) {
			this.prin = prin;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Object object) {
			switch (prin) {
			case 1:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = 1;
				// dispatchMessage runs handleMessage at once on the calling thread instead of
				// queueing, which is why each view update in the handler is wrapped in
				// runOnUiThread.
				mHandler.dispatchMessage(message);
				break;
			case 2:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = 2;
				mHandler.dispatchMessage(message);
				break;
			case 3:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = 3;
				mHandler.dispatchMessage(message);
				break;
			case 4:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = 4;
				mHandler.dispatchMessage(message);
				break;
			case 6:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = 6;
				mHandler.dispatchMessage(message);
				break;
			default:
				break;
			}
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFail(Exception object) {
			switch (prin) {
			case 1:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = -1;
				mHandler.dispatchMessage(message);
				break;
			case 3:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = -3;
				mHandler.dispatchMessage(message);
				break;
			case 4:
				message = mHandler.obtainMessage();
				message.obj = object;
				message.what = -4;
				mHandler.dispatchMessage(message);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Messages in this file arrive through dispatchMessage, so handleMessage runs on whichever
	 * thread the caller is on, not necessarily this Handler's Looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A failed recommended-task query still renders the timer list from whatever
			// taskPortList holds, which on a first run is null and gives a count of 0.
			case -4:
				setThread_recommendtime(3);
				break;
			case -3:
				// 查询失败时跳过该设备，继续查询下一个
				standby = true;
				// Setting standby here lets a run whose later queries fail still count as done; a
				// later successful reply recomputes it in setThread_standby.
				pot++;
				if (pot < beans.size()) {
					getUserStandby(beans.get(pot));
				} else {
					getsUserRecommendedTime();
				}
				break;
			// The failure path passes "0" as the sign-in flag, so the first row shows as not
			// signed in.
			case -1:
				numrte.add("每日签到");
				numrte.add("绑定电表");
				numrte.add("添加电器");
				setThread_checkins(numrte, "0", 1);
				break;
			// The reply's num_issignin is also kept in the dialog field, which setThread_checkins
			// reads when beans is empty.
			case 1:
				andCtrlTimesPortRes = (QuerySignInAndEBalanceAndCtrlTimesPortRes) msg.obj;
				num_issignin = andCtrlTimesPortRes.num_issignin;
				numrte.add("每日签到");
				numrte.add("绑定电表");
				numrte.add("添加设备");
				setThread_checkins(numrte, num_issignin, 1);
				break;
			// Result of a manual sign-in; the adapter keeps the existing label list and only the
			// sign-in flag changes.
			case 2:
				Entity entity = (Entity) msg.obj;
				setThread_UserCheckins(entity.result, numrte, 1);
				break;
			case 3:
				// pot advances before the check, so with three devices the replies at pot 0, 1 and
				// 2 leave it at 1, 2 and 3, and the third reply sends the recommended-time
				// request.
				pot++;
				awaitPortRes = (QueryEquIsAwaitPortRes) msg.obj;
				setThread_standby(awaitPortRes, 2);
				if (pot < beans.size()) {
					getUserStandby(beans.get(pot));
				} else {
					getsUserRecommendedTime();
				}
				break;
			case 4:
				taskPortList = (List<QueryRecommendedTaskPort>) msg.obj;
				setThread_recommendtime(3);
				break;
			case 6:
				brandTypePortRes = (List<QueryAwaitPowerOfEquByBrandTypePortRes>) msg.obj;
				setThread_standby_power(brandTypePortRes, 4);
				break;
			// Cases 7 to 10 are control results whose arg1 is the standby row; each takes the open
			// flag from its own reply type and all share setThread_ControlGTD.
			case 7:
				ControlGTDAdapter gtd = (ControlGTDAdapter) msg.obj;
				cga = msg.arg1;
				gtdString = gtd.openFlag;
				setThread_ControlGTD(gtdString, cga, 2);
				break;
			case 8:
				ConditionsSleepTypeStatus airStatus = (ConditionsSleepTypeStatus) msg.obj;
				cga = msg.arg1;
				gtdString = airStatus.openFlag;
				setThread_ControlGTD(gtdString, cga, 2);
				break;
			case 9:
				MalataPurifierEntity malata = (MalataPurifierEntity) msg.obj;
				cga = msg.arg1;
				gtdString = malata.vc2_openFlag;
				setThread_ControlGTD(gtdString, cga, 2);
				break;
			case 10:
				HMLightBean lightbean = (HMLightBean) msg.obj;
				cga = msg.arg1;
				gtdString = lightbean.vc2_openFlag;
				setThread_ControlGTD(gtdString, cga, 2);
				break;
			// Result broadcast from a launched screen: arg2 is the adapter mode the row had when
			// clicked, 1 routes to the check-in list and any other value to the timer list.
			case 11:
				cga = msg.arg1;
				int po = msg.arg2;
				boolean b = (Boolean) msg.obj;
				if (po == 1) {
					setThread_Receiver_checkins(cga, b, po);
				} else {
					setThread_Receiver_recommendtime(cga, b, po);
				}
				break;
			default:
				break;
			}
		}

		// Posts the check-in redraw, then on the current thread either starts the standby queries
		// at beans.get(pot) or, when beans is empty, ends the chain at once without the standby
		// and timer queries and relabels the cancel button.
		private void setThread_checkins(final List<String> numrte2,
				final String num_issignin2, final int i) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter_checkins.getcheckins(numrte2, num_issignin2, i);
					ListViewUitl
							.setListViewHeightBasedOnChildren(checkins_listview);
					adapter_checkins.notifyDataSetChanged();
				}
			});
			if (beans.size() > 0) {
				getUserStandby(beans.get(pot));
			} else {
				// Reads the dialog field, not the parameter; on the failure path the field is
				// still null unless set earlier, so the broadcast is false; it also needs a cons
				// number and a device in beans2.
				if ("1".equals(num_issignin)
						&& UserInfoBean.getInstance().getUserConsNoList()
								.size() > 0 && beans2.size() > 0) {
					Intent intent = new Intent();
					intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
					intent.putExtra("boolean", true); // 广播传值
					context.sendBroadcast(intent);
				} else {
					Intent intent = new Intent();
					intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
					intent.putExtra("boolean", false); // 广播传值
					context.sendBroadcast(intent);
				}
				syretro_button_cancel.setText(R.string.finish);
			}
		}

		// Turns the reply text "true" into "1" and anything else into "0", writing the dialog
		// field before the redraw.
		private void setThread_UserCheckins(final String userCheckins2,
				final List<String> numrte2, final int i) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (userCheckins2.equals("true")) {
						num_issignin = "1";
					} else {
						num_issignin = "0";
					}
					adapter_checkins.getcheckins(numrte2, num_issignin, i);
					ListViewUitl
							.setListViewHeightBasedOnChildren(checkins_listview);
					adapter_checkins.notifyDataSetChanged();
				}
			});
		}

		// For a non-null reply, appends names, hands the reply to the adapter and updates the
		// header count; a null reply only refreshes the header. standby then becomes true exactly
		// when the standby list is empty.
		private void setThread_standby(
				final QueryEquIsAwaitPortRes awaitPortReslist2, final int i) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (awaitPortReslist2 != null) {
						num_user2ctrl2dev_guid = awaitPortReslist2.num_user2ctrl2dev_guid;
						// With reply guid G and num_isawait "1", every bean with guid G adds its
						// name; with num_isawait "0" nothing is added.
						for (int j = 0; j < beans.size(); j++) {
							if (num_user2ctrl2dev_guid
									.equals(beans.get(j).num_user2ctrl2dev_guid)
									&& awaitPortReslist2.num_isawait
											.equals("1")) {
								vc2_dev_name = beans.get(j).vc2_dev_name;
								numrte_standby.add(vc2_dev_name);
							}
						}
						// getstandby also puts the adapter into mode 2 and records the reply only
						// when num_isawait is "1", so reply i lines up with name i as long as each
						// guid matches a single bean.
						adapter_standby.getstandby(numrte_standby,
								awaitPortReslist2, i);
						standby_text.setText("电器待机("
								+ adapter_standby.getCount() + ")");
						ListViewUitl
								.setListViewHeightBasedOnChildren(standby_listview);
						adapter_standby.notifyDataSetChanged();
					} else {
						standby_text.setText("电器待机("
								+ adapter_standby.getCount() + ")");
						ListViewUitl
								.setListViewHeightBasedOnChildren(standby_listview);
					}
					if (adapter_standby.getCount() == 0) {
						standby = true;
					} else {
						standby = false;
					}
				}
			});
		}

		// Fills and counts the timer list, relabels the cancel button and sends the closing
		// broadcast, true only with no timer rows, standby true and all three check-in rows done.
		private void setThread_recommendtime(final int i) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// With a null or empty taskPortList the adapter is left alone; on a first run
					// it stays in mode 0, whose getCount is 0.
					if (taskPortList != null && taskPortList.size() > 0) {
						adapter_recommendtime.getrecommendtime(taskPortList, i);
						recommendtime_text.setText("定时推荐("
								+ adapter_recommendtime.getCount() + ")");
						syretro_button_cancel.setText(R.string.finish);
					} else {
						recommendtime_text.setText("定时推荐(0)");
						syretro_button_cancel.setText(R.string.finish);
					}
					ListViewUitl
							.setListViewHeightBasedOnChildren(recommendtime_listview);
					adapter_recommendtime.notifyDataSetChanged();
					if (adapter_recommendtime.getCount() == 0 && standby) {
						if (checkins1  && checkins2
								&& checkins3) {
							Intent intent = new Intent();
							intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
							intent.putExtra("boolean", true); // 广播传值
							context.sendBroadcast(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
							intent.putExtra("boolean", false); // 广播传值
							context.sendBroadcast(intent);
						}
					} else {
						Intent intent = new Intent();
						intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
						intent.putExtra("boolean", false); // 广播传值
						context.sendBroadcast(intent);
					}
				}
			});
		}

		private void setThread_standby_power(
				final List<QueryAwaitPowerOfEquByBrandTypePortRes> brandTypePortRes2,
				final int i) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {

				}
			});
		}

		// "00", the flag the standby row buttons send, becomes true and any other flag false; the
		// row index and mode 2 go to the standby adapter, whose getView then marks that row.
		private void setThread_ControlGTD(final String gtd, final int cga,
				final int i) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					boolean boolgtb;
					if (gtd.equals("00")) {
						boolgtb = true;
					} else {
						boolgtb = false;
					}
					adapter_standby.getCga(boolgtb, cga, i);
					adapter_standby.notifyDataSetChanged();
				}
			});
		}

		// pot2 comes from the Receiver and keeps the adapter in the mode it had when the row was
		// clicked.
		private void setThread_Receiver_recommendtime(final int cga2,
				final boolean b, final int pot2) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter_recommendtime.getCga(b, cga2, pot2);
					adapter_recommendtime.notifyDataSetChanged();
				}
			});
		}

		// Same as the timer variant, but used when the clicked row was in check-in mode 1.
		private void setThread_Receiver_checkins(final int cga2,
				final boolean b, final int pot2) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter_checkins.getCga(b, cga2, pot2);
					adapter_checkins.notifyDataSetChanged();
				}
			});
		}
	};

	/**
	 * pot picks what the adapter shows: 1 check-ins, 2 standby, 3 recommended tasks; each setter
	 * switches it, and getCount gives 0 for any other mode such as the initial 0. It reads and
	 * writes the dialog's flags, so rendering rows is what marks check-in items done.
	 */
	public class PhysicalOpenFragment_popwin_adapter extends BaseAdapter {
		/**
		 * A single holder field is reassigned on each getView call, so it is valid only for the
		 * row being built.
		 */
		private ViewHolder holder = null;
		private LayoutInflater mInflater;
		private List<String> numrte_standby;
		private QueryEquIsAwaitPortRes awaitPortReslist2;
		/**
		 * Replies with num_isawait "1" in arrival order, so a standby row position maps back to
		 * its device guid on click.
		 */
		private List<QueryEquIsAwaitPortRes> awaitPortReslist = new ArrayList<QueryEquIsAwaitPortRes>();
		/**
		 * Names and task rows are appended in pairs by getrecommendtime, so index i of both refers
		 * to the same task; neither list is cleared.
		 */
		private List<String> taskPortListStrings = new ArrayList<String>();
		private List<QueryRecommendedTaskPort> taskPortRows = new ArrayList<QueryRecommendedTaskPort>();
		private String num_issignin;
		private List<QueryRecommendedTaskPort> taskPortList;
		private List<String> numrte;
		private boolean boolgtb;
		private int pot;
		private int cga;

		public PhysicalOpenFragment_popwin_adapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * The list is held by reference, so labels added later appear on the next refresh.
		 */
		public void getcheckins(List<String> list, String string, int i) {
			this.numrte = list;
			this.pot = i;
			this.num_issignin = string;
		}

		public void getstandby(List<String> numrte_standby2,
				QueryEquIsAwaitPortRes awaitPortReslist2, int i) {
			this.numrte_standby = numrte_standby2;
			this.pot = i;
			this.awaitPortReslist2 = awaitPortReslist2;
			if ("1".equals(awaitPortReslist2.num_isawait)) {
				awaitPortReslist.add(awaitPortReslist2);
			}
		}

		/**
		 * Joins tasks to beans2 by guid: each matching pair adds one name and one task row, so a
		 * task with no matching device gets no row and a guid shared by two devices gets two. It
		 * also writes the dialog field vc2_dev_name.
		 */
		public void getrecommendtime(
				List<QueryRecommendedTaskPort> taskPortList2, int i) {
			this.taskPortList = taskPortList2;
			this.pot = i;
			for (int j = 0; j < taskPortList.size(); j++) {
				for (int k = 0; k < beans2.size(); k++) {
					if (taskPortList.get(j).num_user2ctrl2dev_guid
							.equals(beans2.get(k).num_user2ctrl2dev_guid)) {
						vc2_dev_name = beans2.get(k).vc2_dev_name;
						taskPortListStrings.add(vc2_dev_name);
						taskPortRows.add(taskPortList.get(j));
					}
				}
			}
		}

		/**
		 * Holds one row result at a time: b says whether it is done, cga is the row and i the
		 * mode.
		 */
		public void getCga(boolean b, int cga, int i) {
			this.boolgtb = b;
			this.cga = cga;
			this.pot = i;
		}

		@Override
		public int getCount() {
			int i = 0;
			switch (pot) {
			case 1:
				i = numrte.size();
				break;
			case 2:
				i = numrte_standby.size();
				break;
			case 3:
				i = taskPortListStrings.size();
				break;
			default:
				break;
			}
			return i;
		}

		/**
		 * Mode 0 and any unknown mode return the position itself.
		 */
		@Override
		public Object getItem(int position) {
			Object object = position;
			switch (pot) {
			case 0:
				object = position;
				break;
			case 1:
				object = numrte.get(position);
				break;
			case 2:
				object = numrte_standby.get(position);
				break;
			case 3:
				object = taskPortListStrings.get(position);
				break;
			default:
				break;
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds one row per mode and wires its button; the filter is made per call and used only
		 * when a click registers a Receiver for a launched screen's answer.
		 */
		@SuppressWarnings("deprecation")
		@SuppressLint({ "ResourceAsColor", "InflateParams" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final IntentFilter filter = new IntentFilter();
			filter.addAction("com.syretro.androidphone.widgets.dialog.SyreTroPopupWindow");
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(
								R.layout.physicalopenfragment_popwin_listviwe_item,
								null);
				holder.pop_listview_text = (TextView) convertView
						.findViewById(R.id.pop_listview_text);
				holder.pop_listview_button = (Button) convertView
						.findViewById(R.id.pop_listview_button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			switch (pot) {
			case 1:
				holder.pop_listview_text.setText(numrte.get(position)
						.toString());
				// Row 0 is sign-in: "1" shows the check image, makes the button inert and sets
				// checkins1; otherwise the button offers a check-in.
				if (position == 0) {
					if (num_issignin.equals("1")) {
						holder.pop_listview_button
								.setBackgroundResource(R.drawable.selectcheckimage);
						holder.pop_listview_button.setText("");
						holder.pop_listview_button.setClickable(false);
						checkins1 = true;
					} else {
						holder.pop_listview_button.setText(context
								.getString(R.string.checkins_no));
						holder.pop_listview_button.setClickable(true);
					}
				} else if (position == 1) {
					// Row 1 counts as done when a returned broadcast said so or the user already
					// has any cons number; both set checkins2.
					if (boolgtb) {
						holder.pop_listview_button.setText("");
						holder.pop_listview_button
								.setBackgroundResource(R.drawable.selectcheckimage);
						checkins2 = true;
					} else {
						if (UserInfoBean.getInstance().getUserConsNoList()
								.size() > 0) {
							holder.pop_listview_button.setText("");
							holder.pop_listview_button
									.setBackgroundResource(R.drawable.selectcheckimage);
							checkins2 = true;
						} else {
							holder.pop_listview_button.setText(context
									.getString(R.string.meter));
						}
					}
				} else {
					// Row 2 is done when beans2 holds any device; beans2 is loaded only in
					// onCreate.
					if (beans2.size() > 0) {
						holder.pop_listview_button.setText("");
						holder.pop_listview_button
								.setBackgroundResource(R.drawable.selectcheckimage);
						checkins3 = true;
					} else {
						holder.pop_listview_button.setText(context
								.getString(R.string.meter));
					}
				}
				holder.pop_listview_button
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Position 0 sends the sign-in request, 1 opens the account screen
								// with a Receiver for its answer, and 2 opens the add-device
								// screen with no Receiver.
								if (position == 0) {
									getUserCheckins();
								} else if (position == 1) {
									Intent intent = new Intent(context,
											AccountNumberActivity.class);
									// The Receiver keeps the row and the current mode so handler
									// case 11 can route the answer back to this adapter.
									receiver = new Receiver(position, pot);
									context.registerReceiver(receiver, filter);
									context.startActivity(intent);
								} else {
									Intent add = new Intent(context,
											SmartHomeAddEleActivity.class);
									context.startActivity(add);
								}
							}
						});
				break;
			case 2:
				holder.pop_listview_text.setText(numrte_standby.get(position)
						.toString());
				// Only the row whose position equals cga gets the check image and is added to
				// integers once; with boolgtb false every row is relabelled.
				if (boolgtb) {
					if (cga == position) {
						holder.pop_listview_button.setText("");
						holder.pop_listview_button
								.setBackgroundResource(R.drawable.selectcheckimage);
						if (!integers.contains(position)) {
							integers.add(position);
						}
					}
				} else {
					holder.pop_listview_button.setText(context
							.getString(R.string.closed));
				}
				holder.pop_listview_button
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Finds the guid through awaitPortReslist at the same position,
								// then dispatches by brand and type: brand "01" to equControl,
								// brand "02" with type "05" or "0d" to aircondition_switch, brand
								// "09" with type "0f" to waterheater_switch, each with "00" and
								// the row.
								num_user2ctrl2dev_guid = awaitPortReslist
										.get(position).num_user2ctrl2dev_guid;
								for (int j = 0; j < beans.size(); j++) {
									if (num_user2ctrl2dev_guid.equals(beans
											.get(j).num_user2ctrl2dev_guid)) {
										if (beans.get(j).vc2_real_equbrand
												.equals("01")) {
											equControl("00", beans.get(j),
													position);
										} else if (beans.get(j).vc2_real_equbrand
												.equals("02")) {
											if (beans.get(j).vc2_real_equtype_code
													.equals("05")
													|| beans.get(j).vc2_real_equtype_code
															.equals("0d")) {
												aircondition_switch("00",
														beans.get(j), position);
											} else if (beans.get(j).vc2_real_equtype_code
													.equals("11")) {
												Toast.makeText(context, "热水器",
														0).show();
											}
										} else if (beans.get(j).vc2_real_equbrand
												.equals("09")) {
											if (beans.get(j).vc2_real_equtype_code
													.equals("0f")) {
												waterheater_switch("00",
														beans.get(j), position);
											}
										}
									}
								}
							}
						});
				// With two standby rows, for example, standby turns true once both positions have
				// been confirmed by control results.
				if (numrte_standby.size() == integers.size()) {
					standby = true;
				}
				break;
			case 3:
				holder.pop_listview_text.setText(taskPortListStrings
						.get(position).toString());
				holder.pop_listview_button
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The device is found by display name, so with two devices of one
								// name the last wins, and with no match null is sent as equDev.
								ElectricBean electricBean = null;
								Intent intent = new Intent(context,
										SmartHomeTimeTaskAddActivity.class);
								for (int j = 0; j < beans2.size(); j++) {
									if (taskPortListStrings.get(position)
											.toString()
											.equals(beans2.get(j).vc2_dev_name)) {
										electricBean = beans2.get(j);
									}
								}
								// The task time comes from taskPortRows at the same position,
								// relying on the paired lists.
								intent.putExtra("equDev", electricBean);
								intent.putExtra("taskTime",
										taskPortRows.get(position).vc2_task_time);
								receiver = new Receiver(position, pot);
								context.registerReceiver(receiver, filter);
								context.startActivity(intent);
							}
						});
				// In mode 3, boolgtb and cga come from the timer screen's answer via handler case
				// 11.
				if (boolgtb) {
					if (cga == position) {
						holder.pop_listview_button.setText("✅");
					}
				} else {
					holder.pop_listview_button.setText(context
							.getString(R.string.Timing));
				}
				break;
			default:
				break;
			}
			// Sent on every row render once all four flags hold, so this broadcast can repeat.
			if (standby && checkins1 && checkins2 && checkins3) {
				Intent intent = new Intent();
				intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
				intent.putExtra("boolean", true); // 广播传值
				context.sendBroadcast(intent);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's text and button between getView calls through the view tag.
	 */
	class ViewHolder {
		TextView pop_listview_text;
		Button pop_listview_button;
	}

	/**
	 * Packs the device details into a JSON string under "devs"; the pair {7, position} matches
	 * handler case 7, which reads the row from arg1. A new send dialog is made only when none is
	 * showing, so taps during a send are ignored.
	 */
	private void equControl(String mOpenFlag, ElectricBean electricBean,
			int position) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("vc2_ctrl_code", UserInfoBean.getInstance()
					.getVc2_ctrl_code());
			jsonObject.put("vc2_ctrltype", UserInfoBean.getInstance()
					.getVc2_ctrltype());
			jsonObject.put("vc2_real_equtype_code",
					electricBean.vc2_equtype_code);
			jsonObject.put("vc2_agree_version",
					electricBean.vc2_agree_version);
			jsonObject.put("vc2_nodeid", electricBean.vc2_nodeid);
			jsonObject.put("openFlag", mOpenFlag);
			jsonObject.put("vc2_version", UserInfoBean.getInstance()
					.getVc2_version());
		} catch (JSONException e) {
			// On a JSONException the partly filled object is still sent.
			e.printStackTrace();
		}
		String devs = jsonObject.toString();
		params.put("devs", devs);
		int[] f = { 7, position };
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = new CommonLoadingSendDialog(context, mHandler, params,
					4150, f);
			mDialog.show();
		}
	}

	/**
	 * Unlike equControl, a new dialog is always built, so isShowing on the fresh instance lets it
	 * show each time; the result arrives as handler case 8.
	 */
	private void aircondition_switch(String string,
			ElectricBean electricBean, int position) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode", electricBean.vc2_equtype_code);
		params.put("vc2AgreeVersion", electricBean.vc2_agree_version);
		params.put("vc2Nodeid", electricBean.vc2_nodeid);
		params.put("openFlag", string);
		params.put("setTemp", "20");
		params.put("wind", "1");
		params.put("numAirsleepGuid", "");
		params.put("mode", "1");
		int[] f = { 8, position };
		try {
			mDialog = new CommonLoadingSendDialog(context, mHandler, params,
					65817, f);
			if (!mDialog.isShowing())
				mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blank vc2OpenFlag and vc2ControlType are put first and put again at the end with the flag
	 * and "1"; guarded on mDialog like equControl, with its result arriving as case 9.
	 */
	private void waterheater_switch(String string,
			ElectricBean electricBean, int position) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode", electricBean.vc2_equtype_code);
		params.put("vc2BrandCode", electricBean.vc2_real_equbrand);
		params.put("vc2AgreeVersion", electricBean.vc2_agree_version);
		params.put("vc2Nodeid", electricBean.vc2_nodeid);
		// 马拉塞蒂净化器相对于一般设备多的参数
		params.put("vc2OpenFlag", "");
		params.put("vc2ControlType", "");
		params.put("vc2DevCode", electricBean.vc2_dev_code);

		params.put("vc2Sleep", "");
		params.put("vc2Hydro", "");
		params.put("vc2Clean", "");
		params.put("vc2Speed", "");
		params.put("vc2Auto", "");
		params.put("vc2DetLevel", "");
		params.put("vc2OpenFlag", string);
		params.put("vc2ControlType", "1");
		if (mDialog == null || !mDialog.isShowing()) {
			int[] f = { 9, position };
			mDialog = new CommonLoadingSendDialog(context, mHandler, params,
					65912, f);
			mDialog.show();
		}
	}
	
	/**
	 * Same pattern for lights, tagged with code 10 so handler case 10 reads
	 * HMLightBean.vc2_openFlag.
	 */
	private void light_switch(String string,
			ElectricBean electricBean, int position) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode", electricBean.vc2_equtype_code);
		params.put("vc2AgreeVersion", electricBean.vc2_agree_version);
		params.put("vc2Nodeid", electricBean.vc2_nodeid);
		params.put("vc2BrandCode", electricBean.vc2_real_equbrand);
		params.put("vc2OpenFlag", string);
		int[] f = { 10, position };
		mDialog = new CommonLoadingSendDialog(context, mHandler, params,
				65831, f);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * Listens on the action set in getView's filter and turns a screen's "boolean" answer into a
	 * code-11 message carrying the row and mode it was created with.
	 */
	private class Receiver extends BroadcastReceiver {

		private int pot;
		private int pos;

		public Receiver(int pos, int pot) {
			this.pos = pos;
			this.pot = pot;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// getExtras returns null for an intent without extras, so the sender must include the
			// "boolean" extra.
			boolean b = intent.getExtras().getBoolean("boolean");
			Message message = new Message();
			message.arg1 = pos;
			message.arg2 = pot;
			message.obj = b;
			message.what = 11;
			mHandler.dispatchMessage(message);
		}

	}
}
