/*
 * Hosts four tab fragments in a FragmentTabHost, switched by a bottom RadioGroup that also sets
 * the title text. On creation it re-runs login for the account stored as current in the local
 * database. The login callback posts to one shared handler, which marks the account current and
 * then requests remaining electricity and available days. That result is stored in the
 * UserInfoBean singleton and announced by broadcast. Every network reply passes through the
 * handler, keyed by message code, and the back key must be pressed twice within three seconds to
 * exit.
 */
package com.syretro.androidphone.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.NetUtils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryUserRemainElecAndAvailableDaysPortRes;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主活动类（显示首页、搜索、消息、我的四个界面）
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private FragmentTabHost mTabHost;
	private TextView smarthome_main_title_textview;
	private RadioGroup tab_rg_menu;// 底层菜单RadioGroup
	/**
	 * 四个Fragment
	 **/
	private final Class[] fragments = { SyretroMainFragment.class,
			SearchMainFragment.class, MessagesMainFragment.class,
			MyMainFragment.class };
	private String defaultPage;
	private TextView smarthome_main_networking;// 网络提示
	private Button delete;// 标题栏右侧按钮
	private CommonLoadingDialog dialog;
	private QueryUserRemainElecAndAvailableDaysPortRes daysPortRes;

	/** 定义handler **/
	private Handler handler = new Handler() {
		// Any message first dismisses the loading dialog that SendVal.onStart opened, whether the
		// reply succeeded or failed.
		public void handleMessage(android.os.Message msg) {

			if (dialog != null) {
				dialog.dismiss();
			}

			switch (msg.what) {
			// 查询余电/可用天数
			case 3:
				// The cast holds because only CheckOutUpdateTask.onSuccess sends code 3, and it
				// passes its result object here.
				daysPortRes = (QueryUserRemainElecAndAvailableDaysPortRes) msg.obj;
				UserInfoBean.getInstance().setRemainElec(
						daysPortRes.remainElec);
				UserInfoBean.getInstance().setAvailableDays(
						daysPortRes.availableDays);

				Intent intent = new Intent();
				// The broadcast carries only an action and no extras, so a listener must read the
				// values from UserInfoBean; the two setters therefore have to run before
				// sendBroadcast.
				intent.setAction("com.syretro.androidphone.ui.SyreTroPhysicalFragment");
				MainActivity.this.sendBroadcast(intent);
				break;

			// 重新刷新智慧生活以及查询余电/可用天数
			case 2:
				// 更新当前用户
				ContentValues userinfo = new ContentValues();
				// Writes the logged-in account with current set to true, which is the row that
				// getUserInfo later reads back through queryCurrentName.
				userinfo.put("name", UserInfoBean.getInstance()
						.getVc2_user_account());
				userinfo.put("current", "true");
				DBUtil.getInstance(MainActivity.this).updataUserInfo(userinfo);

				// The electricity query is chained here so it only starts after a successful
				// login.
				getElectricity_Day();

				break;

			case -5:
				getUserInfo();
				break;

			case -1:
				String errorInfo = (String) msg.obj;
				Toast.makeText(MainActivity.this, errorInfo, Toast.LENGTH_SHORT)
						.show();
				break;

			// Login failures arrive with code -3, which has no case of its own, so they end up
			// here and show the exception message as a toast.
			default:

				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

				Toast.makeText(MainActivity.this, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();

				break;
			}
		}

	};

	/**
	 * Index i matches tab i and fragments[i], so defaultPage can index this array, for example "2"
	 * selects tab_rb_3, the messages tab.
	 */
	private int[] id = { R.id.tab_rb_1, R.id.tab_rb_2, R.id.tab_rb_3,
			R.id.tab_rb_4 };

	/** 按返回键的时候调用这个计数器 **/
	private int keyBackClickCount = 0;

	/**
	 * 初始化界面、检测当前用户并设置默认页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById();
		initView();
		// 检测当前用户信息
		getUserInfo();
		// 设置默认页面
		defaultPage = getIntent().getStringExtra("defaultPage");
		// Must follow initView, because setDefaultFragment checks a radio button and that check
		// only switches the tab once the listener is attached.
		setDefaultFragment();

		if (savedInstanceState != null) {
			// 恢复tab
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 打开设置中网络连接界面
		case R.id.smarthome_main_networking:
			NetUtils.openSetting(MainActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化UI
	 */
	@Override
	protected void findViewById() {

		smarthome_main_title_textview = (TextView) findViewById(R.id.smarthome_main_title_textview);
		smarthome_main_networking = (TextView) findViewById(R.id.smarthome_main_networking);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tab_rg_menu = (RadioGroup) findViewById(R.id.tab_rg_menu);
		delete = (Button) findViewById(R.id.smarthome_main_title_rightbutton);
	}

	@Override
	protected void initView() {

		tab_rg_menu.setOnCheckedChangeListener(this);
		smarthome_main_networking.setOnClickListener(this);

	}

	private void setDefaultFragment() {

		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.common_tab_frame);

		TabHost.TabSpec mTabSpec;
		for (int i = 0; i < fragments.length; i++) {
			// Tags and indicators are the strings "0" to "3", which are the values
			// setCurrentTabByTag expects when the tab is restored.
			mTabSpec = mTabHost.newTabSpec(i + "").setIndicator(i + "");
			mTabHost.addTab(mTabSpec, fragments[i], null);
		}

		// defaultPage must parse to a number from 0 to 3, since it is used directly as an index
		// into id.
		tab_rg_menu.check(id[Integer.valueOf(defaultPage)]);
		smarthome_main_title_textview.setText(R.string.app_name);
	}

	/** 页面的转换 **/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The title-bar right button is hidden on every tab switch, and no tab here shows it
		// again.
		delete.setVisibility(View.GONE);
		switch (checkedId) {
		case R.id.tab_rb_1:// 首页
			mTabHost.setCurrentTab(0);

			smarthome_main_title_textview.setText(R.string.app_name);
			break;

		case R.id.tab_rb_2:// 搜索
			mTabHost.setCurrentTab(1);
			smarthome_main_title_textview.setText(R.string.common_tab_seach_text);

			break;
		case R.id.tab_rb_3:// 消息
			mTabHost.setCurrentTab(2);
			smarthome_main_title_textview.setText(R.string.common_tab_message_text);
			break;
		case R.id.tab_rb_4:// 我的
			mTabHost.setCurrentTab(3);
			smarthome_main_title_textview.setText(R.string.common_tab_my_text);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 当前登录用户信息检测
	 */
	private void getUserInfo() {
		// Element 0 is the account and decides whether a login is sent at all; element 1 is passed
		// as the second argument to userLoginNew.
		String[] user = DBUtil.getInstance(this).queryCurrentName();

		if (!TextUtils.isEmpty(user[0])) {

			SendVal sendVal = new SendVal();
			sendVal.interfaceType = 17895697;

			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2UserAccount", user[0]);

			sendVal.setParams(params);

			HttpUtils.getInstance().userLoginNew(MainActivity.this, user[0],
					user[1], getString(R.string.version_code), sendVal);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The post-increment reads 0 on the first press, which shows a toast and starts a 3000
			// ms timer that resets the count. A second press before the reset reads 1 and ends the
			// process.
			switch (keyBackClickCount++) {
			case 0:
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's own thread, not the UI thread.
						keyBackClickCount = 0;
					}
				}, 3000);
				break;
			case 1:
				finish();
				System.exit(0);
				break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 发送查询余电请求 **/
	private void getElectricity_Day() {

		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());

		CheckOutUpdateTask dao = new CheckOutUpdateTask();
		dao.interfaceType = 66099;
		dao.setParams(params);

		HttpUtils.getInstance().sendVerificationCode(MainActivity.this, dao);

	}

	/** 查询余电/可用天数任务 **/
	private class CheckOutUpdateTask extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object object) {

			// dispatchMessage runs handleMessage at once on the thread that called onSuccess,
			// instead of queuing the message as onFail and SendVal do.
			Message message = handler.obtainMessage();
			message.obj = object;
			message.what = 3;
			handler.dispatchMessage(message);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFail(Exception e) {
			// The base class handles the failure first, then the handler shows the message as a
			// toast.
			super.onFail(e);
			Message message = handler.obtainMessage();
			message.obj = e.getMessage();
			message.what = -1;
			// Queued to the main thread: the failure case shows a toast, which a network thread
			// cannot.
			handler.sendMessage(message);
		}

	}

	/**
	 * 发送登录请求
	 */
	private class SendVal extends ShortConnectionResponseDAO {
		@Override
		public void onStart() {
			// The dialog is kept in the shared field so the handler can dismiss it when any reply
			// arrives.
			dialog = new CommonLoadingDialog(MainActivity.this, 20, false,
					getString(R.string.net_timeout_message));
			dialog.show();
		}

		@Override
		public void onSuccess(Object object) {

			Message msg = handler.obtainMessage();
			msg.obj = object;
			msg.what = 2;
			handler.sendMessage(msg);

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFail(Exception e) {

			Message msg = handler.obtainMessage();
			msg.what = -3;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		}

	}
}
