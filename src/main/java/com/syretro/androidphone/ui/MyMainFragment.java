/*
 * Inflates my_fragment and, through the child fragment manager, puts a new MySettingFragment and
 * MySettingListFragment into its two containers in one transaction. This runs on every
 * onCreateView, so each new view gets fresh children that replace any left in those containers.
 */
package com.syretro.androidphone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.mysetting.MySettingFragment;
import com.syretro.androidphone.ui.mysetting.MySettingListFragment;

/**
 * "我的"页：上方为登录信息（MySettingFragment），下方为设置列表（MySettingListFragment）
 */
public class MyMainFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_fragment, container, false);
		getChildFragmentManager().beginTransaction()
				.replace(R.id.syretro_my_access_fragment, new MySettingFragment())
				.replace(R.id.syretro_my_list_fragment, new MySettingListFragment())
				.commit();
		return view;
	}
}
