/*
 * Plays the roundel animation while an open operation runs and stops it when a broadcast reports
 * the result. onCreateView starts the animation in init, then registers a receiver for the action
 * named after this class. The receiver reads the boolean extra "boolean" and hands it to the
 * handler. The handler sets the label to smarthome_talent for true and smarthome_increase for
 * false, and clears the animation in both cases.
 */
package com.syretro.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;

public class SyreTroPhysicalOpenFragment extends Fragment {
	private View view;
	private Context context;
	private SyreTroPhysicalFragment.OnNewFragemntListener listener;
	private TextView click_detection;
	private Receiver receiver;
	private ImageView physical_roundel_open_imageview;
	private Animation operatingAnim;
	
	public SyreTroPhysicalOpenFragment(Context context,SyreTroPhysicalFragment.OnNewFragemntListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}
	
	public SyreTroPhysicalOpenFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.syretro_physical_open_fragment, container, false);
		findViewById(view);
		init();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.syretro.androidphone.ui.SyreTroPhysicalOpenFragment");
		receiver = new Receiver();
		// Falls back to the host activity when no context was passed in, as with the no-arg
		// constructor.
		if (context == null) {
			context = getActivity();
		}
		// Registration and the unregister call in onDestroyView must both use this same context.
		context.registerReceiver(receiver, filter);
		return view;
	}

	
	private void findViewById(View view){
		click_detection = (TextView) view.findViewById(R.id.click_detection);
		physical_roundel_open_imageview = (ImageView) view.findViewById(R.id.physical_roundel_open_imageview);
	}
	
	private void init() {
		operatingAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.physical_roundel_imageview_anim);
		// A linear interpolator makes the animation run at a constant rate.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		physical_roundel_open_imageview.setVisibility(View.VISIBLE);
		physical_roundel_open_imageview.startAnimation(operatingAnim);
		click_detection.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters through the same stored context used to register, so registration and
		// removal stay paired.
		context.unregisterReceiver(receiver);
	}
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The cast unboxes the Boolean that the receiver stores in obj.
			boolean isOpen  = (boolean) msg.obj;
			if (isOpen) {
				click_detection.setText(getString(R.string.smarthome_talent));
				physical_roundel_open_imageview.clearAnimation();
			} else {
				click_detection.setText(getString(R.string.smarthome_increase));
				physical_roundel_open_imageview.clearAnimation();
			}
		}
	};
	
	private class Receiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	// Bundle.getBoolean returns false when the "boolean" key is absent.
        	boolean isOpen = intent.getExtras().getBoolean("boolean");
        	Message message = new Message();
        	message.obj = isOpen;
        	// dispatchMessage calls handleMessage directly on the receiver's thread instead of
        	// queuing, so the label and animation change before onReceive returns.
        	handler.dispatchMessage(message);
        }  
   }  
}
