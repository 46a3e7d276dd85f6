/*
 * Shows the live readings of one sub distribution box as a pager page: voltage, current, power,
 * daily and cumulative energy, switch state, temperature and safety state. Each page is built with
 * an index that selects a sub box from the static lists held by
 * SmartHome_PowerDstributionBox_MainFragment. Page 0 requests its data as soon as its view is
 * made, and other pages request theirs when initData is called. A request opens a
 * CommonLoadingSendDialog that is given the handler, and the handler fills the views when a
 * SubElecBoxStatusInfo arrives with what 1. All requests share one dialog field, so a new request
 * is skipped while a dialog is still showing.
 */
package com.syretro.androidphone.ui.box;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.ListView_power;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.PerSubElecBoxGuidAndName;
import com.syretro.net.model.SubElecBoxStatusInfo;
import com.syretro.net.model.UserBindElecBoxInfo;
import com.syretro.net.utils.LogUtil;

import java.util.List;

/**
 * 管理配电箱 电箱
 */
public class SmartHome_Management_Distribution_Box_View extends BaseSubFragment implements View.OnClickListener{
	private int num;
	private View view;
	private LinearLayout list_linear;
	private ListView_power listview;
	private TextView text,v_TextView,E_TextView,P_TextView,El_TextView,El_TextView_cumulative;
	private ImageView image1;
	private ImageView image2;
	private Button du_color,normal_button,togglebutton;
	
	private Context context;
	private int initint;
	private RelativeLayout Power_relative;
	
	private PerSubElecBoxGuidAndName andName;
	private SubElecBoxStatusInfo boxStatusInfo;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment. what 0 closes the loading
	 * dialog, what 1 carries a SubElecBoxStatusInfo for the views, and any other code shows
	 * msg.obj as a long toast.
	 */
	private Handler handler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					if(sendLoading!=null && sendLoading.isShowing()){
						sendLoading.dismiss();
					}
					break;
				case 1:
					boxStatusInfo =(SubElecBoxStatusInfo)msg.obj;
					text.setText(boxStatusInfo.vc2_sub_box_name.toString());
					// An empty reading shows as 0 rather than a blank field, and the same rule
					// holds for current, power, daily and cumulative energy below.
					if(("").equalsIgnoreCase(boxStatusInfo.num_voltage.toString())){
						v_TextView.setText(0+"");
					}else{
						v_TextView.setText(boxStatusInfo.num_voltage.toString());
					}
					if(("").equalsIgnoreCase(boxStatusInfo.num_current.toString())){
						E_TextView.setText(0+"");
					}else{
						E_TextView.setText(boxStatusInfo.num_current.toString());
					}
					if(("").equalsIgnoreCase(boxStatusInfo.num_power.toString())){
						P_TextView.setText(0+"");
					}else{
						P_TextView.setText(boxStatusInfo.num_power.toString());
					}
					if(("").equalsIgnoreCase(boxStatusInfo.num_elec.toString())){
						El_TextView.setText(0+"");
					}else{
						El_TextView.setText(boxStatusInfo.num_elec.toString());
					}
					
					if(("").equalsIgnoreCase(boxStatusInfo.num_acc_elec.toString())){
						El_TextView_cumulative.setText(0+"");
					}else{
						El_TextView_cumulative.setText(boxStatusInfo.num_acc_elec.toString());
					}
					
					// Only the code "01", in any letter case, counts as switched on and gets 开
					// with the common_box_degree_a background. Any other value, empty included,
					// shows 关 with the b background.
					if("01".equalsIgnoreCase(boxStatusInfo.vc2_open_flag.toString())){
						togglebutton.setText("开");
						togglebutton.setBackgroundResource(R.drawable.common_box_degree_a);
					}else{
						togglebutton.setText("关");
						togglebutton.setBackgroundResource(R.drawable.common_box_degree_b);
					}
					
					// Temperature is shown as received with 度 appended, so an empty value shows
					// only 度.
					du_color.setText(boxStatusInfo.num_temp.toString() + "度");
					
					// Any state text containing 正常 is reduced to just 正常 on the a background.
					// Otherwise the full state text is shown on the b background.
					if(boxStatusInfo.vc2_safe_state.toString().contains("正常")){
						normal_button.setText("正常");
						normal_button.setBackgroundResource(R.drawable.common_box_degree_a);
					}else{
						normal_button.setText(boxStatusInfo.vc2_safe_state.toString());
						normal_button.setBackgroundResource(R.drawable.common_box_degree_b);
					}
					break;
				default:
					Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
					break;
			}


		}
		
	};
	private CommonLoadingSendDialog sendLoading;
	
	
	/**
	 * Stores the index in both the field and the arguments bundle, because the arguments survive
	 * re-creation while the field does not.
	 */
	public SmartHome_Management_Distribution_Box_View(int num){
		this.num=num;
		Bundle args=new Bundle();
		args.putInt("num", num);
		setArguments(args);
		LogUtil.d("", "num========================"+num);
	}
	
	/**
	 * The system needs a public no-argument constructor to re-create a fragment, and num then
	 * comes back from the arguments in onCreateView.
	 */
	public SmartHome_Management_Distribution_Box_View(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.management_box_pageradapter_item, null);
		// A page the system re-creates gets its index back from the arguments.
		num=getArguments().getInt("num");
		// 初始化控件
		init();
		//判断 数据在界面显示的位置
		if(num==0){
			// Only the first page fetches on creation. Other pages wait for initData with their
			// own index.
			this.getPerSubElecBoxGuidAndName(SmartHome_PowerDstributionBox_MainFragment.boxGuidAndNames, SmartHome_PowerDstributionBox_MainFragment.bindElecBoxInfo,0);
		}
		return view;
	}
	
	private void init()
	{
		text = (TextView) view.findViewById(R.id.The_total_road_TextView);
		v_TextView = (TextView) view.findViewById(R.id.v_TextView);
		E_TextView = (TextView) view.findViewById(R.id.E_TextView);
		P_TextView = (TextView) view.findViewById(R.id.P_TextView);
		El_TextView = (TextView) view.findViewById(R.id.El_TextView_day);
		El_TextView_cumulative=(TextView) view.findViewById(R.id.El_TextView_cumulative);
		
		du_color = (Button) view.findViewById(R.id.du_color);
		normal_button= (Button)view.findViewById(R.id.normal_button);
		Power_relative=(RelativeLayout)view.findViewById(R.id.Power_relative);
		togglebutton = (Button)view.findViewById(R.id.togglebutton);
		
		list_linear = (LinearLayout) view.findViewById(R.id.list_linear);
		listview = (ListView_power) view.findViewById(R.id.listview);
		
		image1 = (ImageView) view.findViewById(R.id.image1);
		image2 = (ImageView) view.findViewById(R.id.image2);
	}

	@Override
	public void onClick(View v) {

	}

	//刷新界面数据
	@Override
	public void initData(String refresh){
		// refresh must be a decimal index string, and Integer.parseInt throws
		// NumberFormatException on anything else. For example, "2" selects the third sub box.
		int refre=Integer.parseInt(refresh);
		getPerSubElecBoxGuidAndName(SmartHome_PowerDstributionBox_MainFragment.boxGuidAndNames, SmartHome_PowerDstributionBox_MainFragment.bindElecBoxInfo,refre);
	}
	
	
	  //获取 次级电箱的ID 和名称
	  private void getPerSubElecBoxGuidAndName(List<PerSubElecBoxGuidAndName> boxGuidAndNames2,UserBindElecBoxInfo bindElecBoxInfo2,int refre)
	    {
	    	// Builds the status request from the sub box guid at position refre plus the bound
	    	// box's code, type and version. If refre is outside the list, no guid is put and the
	    	// request goes without one.
	    	EncodeRequestParams params=new EncodeRequestParams();
	    	for(int i=0;i<boxGuidAndNames2.size();i++){
	    		if(refre==i){
	    			params.put("num_sub_elec_box_guid", boxGuidAndNames2.get(i).num_sub_elec_box_guid.toString());
	    		}
	    	}
	    	params.put("vc2_box_code", bindElecBoxInfo2.vc2_box_code.toString());
	    	params.put("vc2_box_type", bindElecBoxInfo2.vc2_box_type.toString());
	    	params.put("vc2_box_version", bindElecBoxInfo2.vc2_box_version.toString());
	    	int[] step={1};
	        // The dialog sends the request with code 66071 and reports back through handler. If a
	        // dialog is already showing, this call does nothing and the request is dropped.
	        if(sendLoading==null||!sendLoading.isShowing()){
    	    	sendLoading=new CommonLoadingSendDialog(getActivity(), handler, params, 66071, step);
    	    	sendLoading.show();
       }
	    }
}
