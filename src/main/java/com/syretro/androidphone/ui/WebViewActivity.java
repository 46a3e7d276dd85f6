/*
 * Shows a web page whose title and address arrive as the intent extras "title" and "url", with a
 * back button that walks the page history and, for two specific titles, a share button. When back
 * reaches the starting page or an empty history, the activity stops ShareSDK. It opens the welcome
 * page if MainActivity is not running, then finishes. Sharing initialises ShareSDK on each click
 * and builds a OnekeyShare panel using an app icon saved to the SD card at start-up. Share results
 * come back through OneKeyShareCallback, which posts a message via UIHandler and shows a toast.
 */
package com.syretro.androidphone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.onekeyshare.OnekeyShare;
import com.syretro.androidphone.onekeyshare.ShareContentCustomizeCallback;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.androidphone.widgets.ProgressWebView;
import com.syretro.net.utils.LogUtil;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ProgressWebView webView;
	private Button left_Button;
	private Button right_Button;
	private FileUtils fileUtils;
	private String titleString;
	/**
	 * Starting address, compared with the current history entry to decide between going back and
	 * closing.
	 */
	private String url;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			 //返回上一浏览界面
            WebBackForwardList mWebBackForwardList=   webView.copyBackForwardList();

            // An index above 0 means earlier pages exist; at index 0 there is nothing to go back
            // to, so the else branch closes the screen.
            if(mWebBackForwardList.getCurrentIndex()>0) {

                // The entry at the current index is the page being shown. For example, after
                // opening url and following one link the index is 1 and the address differs from
                // url, so goBack runs; if the page shown is url itself, the screen closes.
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();

                LogUtil.i("",historyUrl);

                if(historyUrl.equals(url)) {
                    ShareSDK.stopSDK(this);
                    // Starts the welcome page by class name only when MainActivity is not running,
                    // so that the welcome page is what opens after this activity finishes.
                    if (!CommonActivityManager.getActivityManager().isStart(MainActivity.class)) {
                        Intent intent = new Intent();
                        intent.setClassName("com.syretro.androidphone", "com.syretro.androidphone.ui.WelcomeLifePage");
                        startActivity(intent);
                    }
                    finish();
                }else{
                    webView.goBack();
                }
            }else {
                ShareSDK.stopSDK(this);
                if (!CommonActivityManager.getActivityManager().isStart(MainActivity.class)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.syretro.androidphone", "com.syretro.androidphone.ui.WelcomeLifePage");
                    startActivity(intent);
                }
                finish();
            }
            
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		left_Button = (Button) this.findViewById(R.id.left_Button);
		right_Button = (Button) this.findViewById(R.id.right_Button);
		title = (TextView) this.findViewById(R.id.common_title_TextView);
		webView = (ProgressWebView) this.findViewById(R.id.bill_web_view);

	}

	@Override
	protected void initView() {
		left_Button.setText("返回");
		left_Button.setOnClickListener(this);
		titleString = getIntent().getStringExtra("title");
		title.setText(titleString);
		url = getIntent().getStringExtra("url");

        // The share button appears only for these two titles. The "title" extra must be present,
        // because equals is called on it.
        if(titleString.equals("账单") || titleString.equals("电表")) {
            right_Button.setVisibility(View.VISIBLE);
            right_Button.setText("分享");
            right_Button.setOnClickListener(new right_ButtonOnClick());
        }else{
            right_Button.setVisibility(View.GONE);
        }

		// Wide viewport together with overview mode lays pages out to the screen width.
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient() );
		webView.loadUrl(url);

		fileUtils = new FileUtils();
		// Runs on every creation so the image path used by showShare exists before any share.
		Filebendi();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen directly, without walking history as the left
		// button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShareSDK.stopSDK(this);
			finish();
		}
		// Returns false for every key, so no key is reported as consumed here.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_web_view);
		this.findViewById();
		initView();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping ShareSDK here is why the share button initialises it again on each click.
		ShareSDK.stopSDK(this);
	}

	// 将应用图标保存到SD卡, 供分享时使用
	private void Filebendi(){
		// The outer catch covers decoding and SD card checks; the inner ones cover the save. The
		// same savePic call runs whether or not the "syretro" entry already exists.
		try {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		if (fileUtils.ExistSDCard()) {
			if (!fileUtils.isFileExist("syretro")) {

				try {

					fileUtils.savePic(bitmap, "syretro",
							"fiblink");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {

					fileUtils.savePic(bitmap, "syretro",
							"fiblink");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * showShare方法用来实现效果 显示分享面板
	 * 
	 * @param silent
	 *            是否直接分享
	 * @param platform
	 *            默认为空指定平台直接分享
	 */
	private void showShare(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));

		oks.setTitle("智生活让您无论身在何处, 都能随时随地掌控家中的用电情况。");
		oks.setTitleUrl(url);
		oks.setText("智生活让您无论身在何处, 都能随时随地掌控家中的用电情况。" + url);
		// Fixed path that depends on Filebendi having written the icon; the existing note says the
		// image must be present.
		oks.setImagePath("/sdcard/syretro/fiblink.png");// 确保SDcard下面存在此张图片
		oks.setUrl(url);
		oks.setComment("智生活让您无论身在何处, 都能随时随地掌控家中的用电情况。" + url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.setVenueName("Southeast in China");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setLatitude(39.831383F);
		oks.setLongitude(116.28766F);
		oks.setSilent(silent);

		// A null platform shows the full panel; the only caller here passes null.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 分享回调
		oks.setCallback(new OneKeyShareCallback());
		// The empty customiser leaves each platform's share parameters as set above.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform,
					Platform.ShareParams paramsToShare) {
			}
		});

		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();

		oks.show(this);
	}

	/**
	 * Success, error and cancel set arg1 to 1, 2 and 3, with the action in arg2 and the platform
	 * in obj. UIHandler hands each message back to handleMessage, where the toast is made.
	 */
	class OneKeyShareCallback implements PlatformActionListener, Handler.Callback {

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, this);
		}

		@Override
		public void onCancel(Platform palt, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = palt;
			UIHandler.sendMessage(msg, this);
		}

		@Override
		public void onError(Platform palt, int action, Throwable t) {
			t.printStackTrace();
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = palt;
			UIHandler.sendMessage(msg, this);
		}

		@Override
		public boolean handleMessage(Message msg) {
			// An arg1 outside 1 to 3 leaves the text empty, and an empty toast is still shown.
			String st = "";
			switch (msg.arg1) {
			case 1: // 成功
			{
				st = " 分享成功 ";
			}
				break;
			case 2: // 失败
			{
				st = " 分享失败 ";
			}
				break;
			case 3: // 取消
			{
				st = " 取消分享 ";

			}
				break;
			default:
				break;
			}

			Toast.makeText(WebViewActivity.this, st, Toast.LENGTH_SHORT).show();

			return false;
		}

	}

    private class right_ButtonOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Initialised before every share because onStop and the close paths call stopSDK.
            ShareSDK.initSDK(WebViewActivity.this);
            showShare(false,null);

        }
    }
}
