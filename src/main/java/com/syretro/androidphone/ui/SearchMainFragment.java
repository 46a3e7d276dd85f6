/*
 * Shows two shop entries on the search tab, each opening a fixed web address when tapped. One
 * loads its page inside the app's WebViewActivity, passing a title and the URL as extras. The
 * other hands its address to any browser through ACTION_VIEW.
 */
package com.syretro.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syretro.androidphone.R;

public class SearchMainFragment extends Fragment {
	private View view;
	private LinearLayout sgcc_shop, tianmao_shop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.search_fragment, container, false);
		sgcc_shop = (LinearLayout) view.findViewById(R.id.sgcc_shop);
		tianmao_shop = (LinearLayout) view.findViewById(R.id.tianmao_shop);
		tianmao_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "http://shop-a.example/";
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("title", "天猫商城");
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
		sgcc_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String url = "http://shop-b.example/index.htm";
				// This implicit intent lets the system choose which app handles the link, so the
				// page opens outside this app.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});
		return view;
	}
}
