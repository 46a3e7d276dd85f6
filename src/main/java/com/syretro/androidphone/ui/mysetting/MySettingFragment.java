/*
 * Runs the settings tab header, which shows either a logged-in card with the account name and
 * avatar or a not-logged-in card. The choice is made from UserInfoBean on every resume. Avatar
 * loading uses the same portrait file name as MyAccountActivity and falls back to a bundled
 * drawable. Clicks send users with no account to LoginActivity and everyone else to
 * MyAccountActivity.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.LoginActivity;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.net.model.UserInfoBean;

/**
 * 我的设置
 * 
 */
public class MySettingFragment extends Fragment implements
		View.OnClickListener {
	// 视图
	private View view;
	// 我的设置模版
	private RelativeLayout myloging;
	// 未登录 帐号注册时
	private RelativeLayout nologin_relative;
	// 头像
	private ImageView my_loging_imageview,nologin_imageview;
	//姓名
	private TextView my_loging_name;
	//已登录
	private RelativeLayout my_loging_relative;
	//菊花
	private ProgressBar my_loging_progressbar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The views are looked up here, before onResume, which reads them as soon as the fragment
		// is shown.
		view = inflater.inflate(R.layout.syretro_myloging_fragment,container, false);
		findViewById(view);
		ClickListener();
		return view;
	}

	private void findViewById(View view) {
		myloging = (RelativeLayout) view.findViewById(R.id.myloging);
		nologin_relative =(RelativeLayout) view.findViewById(R.id.nologin_relative);
		my_loging_relative=(RelativeLayout) view.findViewById(R.id.my_loging_relative);
		my_loging_imageview = (ImageView) view.findViewById(R.id.my_loging_imageview);
		nologin_imageview = (ImageView) view.findViewById(R.id.nologin_imageview);
		my_loging_name =(TextView) view.findViewById(R.id.my_loging_name);
	}

	private void init() {
		my_loging_name.setText(UserInfoBean.getInstance().getVc2_user_account());
		setTouXiangImg();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This branch tests only for null, so a non-null account of any value shows the logged-in
		// card.
		if (UserInfoBean.getInstance().getVc2_user_account() != null) {
			nologin_relative.setVisibility(View.GONE);
			my_loging_relative.setVisibility(View.VISIBLE);
			init();
		} else {
			// The not-logged-in branch still sets the avatar, which then looks for
			// "portrait_null.jpg" and usually falls back to the default image.
			nologin_relative.setVisibility(View.VISIBLE);
			my_loging_relative.setVisibility(View.GONE);
			// 获取头像信息
			setTouXiangImg();
		}

	}

	/**
	 * description：设置头像
	 */
	private void setTouXiangImg() {
		FileUtils f = new FileUtils();
		// Account "abc" gives "syretro/portrait_abc.jpg", which is checked under the FileUtils SD
		// path.
		String name = MyAccountActivity.IMAGE_PATH + "/portrait_"
				+ UserInfoBean.getInstance().getVc2_user_account() + ".jpg";
		Boolean isExist = f.isFileExist(name);
		if (isExist) {
			Bitmap b = BitmapFactory.decodeFile(f.getSDPATH() + name);
			my_loging_imageview.setImageBitmap(b);
		} else {
			// If no portrait file exists, the bundled default image replaces any bitmap shown
			// earlier.
			my_loging_imageview.setImageResource(R.drawable.devicon_xiao_00_01);
		}
	}

	private void ClickListener() {
		myloging.setOnClickListener(this);
		my_loging_imageview.setOnClickListener(this);
		my_loging_relative.setOnClickListener(this);
		nologin_relative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With a null or empty account, any click opens the login screen and the switch below is
		// skipped.
		if (TextUtils.isEmpty(UserInfoBean.getInstance().getVc2_user_account())) {
			
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			return;
		}
		switch (v.getId()) {
		case R.id.myloging:
			// 跳转至登录界面
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			// This case is reached only with a non-empty account, yet it still opens the login
			// screen.
			getActivity().startActivity(intent);
			break;
		case R.id.nologin_relative:
			// The remaining cards and the avatar all open the account screen.
			Intent intent3 = new Intent(getActivity(), MyAccountActivity.class);
			getActivity().startActivity(intent3);
			break;
		case R.id.my_loging_relative:
			Intent intent2 = new Intent(getActivity(), MyAccountActivity.class);
			getActivity().startActivity(intent2);
			break;
		case R.id.my_loging_imageview:
			Intent intent4 = new Intent(getActivity(), MyAccountActivity.class);
			getActivity().startActivity(intent4);
			break;
		}
	}
}
