/*
 * Shows remaining electricity and available days from UserInfoBean, plus a detection label.
 * Tapping the label opens login when no account is set; otherwise it asks the host, through
 * OnNewFragemntListener, for fragment type 1. The argument constructor supplies context, listener
 * and the bpoc/poc values that choose the label text. A receiver for the action named after this
 * class is registered in onCreateView and removed in onDestroyView. It posts message 1, and the
 * handler rewrites both values from UserInfoBean.
 */
package com.syretro.androidphone.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.net.model.UserInfoBean;

@SuppressLint("ValidFragment")
public class SyreTroPhysicalFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView click_detection;
	private Context context;
	private Receiver receiver;
	private OnNewFragemntListener mCallback;
	private boolean bpoc;
	private int poc;
	private TextView syretro_dump_energy,smartlisf_days_num;
	
	public SyreTroPhysicalFragment() {
		super();
	}

	public SyreTroPhysicalFragment(Context context,
			OnNewFragemntListener listener, boolean bpoc, int poc) {
		super();
		this.context = context;
		this.mCallback = listener;
		this.bpoc = bpoc;
		this.poc = poc;
	}
	

	/**
	 * Implemented by the host to swap fragments; the parameters give the type, whether to add it
	 * to the back stack, and a size.
	 */
	public interface OnNewFragemntListener {
		void onNewFragemnt(int fragmentType, boolean addToBackStack, int size);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.syretro_physical_fragment, container, false);
		findViewById(view);
		ClickListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.syretro.androidphone.ui.SyreTroPhysicalFragment");
		receiver = new Receiver();
		getActivity().registerReceiver(receiver, filter);
		// poc 0 selects smarthome_talent and any other value selects smarthome_increase. With bpoc
		// false, as after the no-arg constructor, the layout's own text stays.
		if (bpoc) {
			if (poc == 0) {
				click_detection.setText(getString(R.string.smarthome_talent));
			} else {
				click_detection.setText(getString(R.string.smarthome_increase));
			}
		}
		// The placeholders appear when either value is null; otherwise both are printed.
		if (UserInfoBean.getInstance().getRemainElec() == null || UserInfoBean.getInstance().getAvailableDays() == null) {
			syretro_dump_energy.setText("--");
			smartlisf_days_num.setText("--");
		} else {
			syretro_dump_energy.setText(UserInfoBean.getInstance().getRemainElec().toString());
			smartlisf_days_num.setText(UserInfoBean.getInstance().getAvailableDays().toString());
		}
		return view;
	}

	
	private void findViewById(View view){
		click_detection = (TextView) view.findViewById(R.id.click_detection);
		syretro_dump_energy = (TextView) view.findViewById(R.id.syretro_dump_energy);
		smartlisf_days_num = (TextView) view.findViewById(R.id.smartlisf_days_num);
	}

	private void ClickListener(){
		click_detection.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Every onCreateView registers a new receiver, so every onDestroyView must remove it to
		// keep the two calls paired.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点测
		case R.id.click_detection:
			UserInfoBean user = UserInfoBean.getInstance();
			if (TextUtils.isEmpty(user.getVc2_user_account())) {
				Intent login = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(login);
			} else {
				// Requests fragment type 1, not added to the back stack, with size 0.
				mCallback.onNewFragemnt(1,false,0);
			}
			break;

		}
	}

	private final int start = 100;
	private final int stop = 0; 	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Values are read fresh from UserInfoBean here; the broadcast itself carries no
				// data.
				syretro_dump_energy.setText(UserInfoBean.getInstance().getRemainElec().toString());
				smartlisf_days_num.setText(UserInfoBean.getInstance().getAvailableDays().toString());
				break;
			default:
				break;
			}
			
		};

	};
	
	 private class Receiver extends BroadcastReceiver {  
	        @Override  
	        public void onReceive(Context context, Intent intent) {  
	        	// Posting through the handler defers the view update to its queue rather than
	        	// running it inside onReceive.
	        	handler.sendEmptyMessage(1);
	        }  
	   } 

}
