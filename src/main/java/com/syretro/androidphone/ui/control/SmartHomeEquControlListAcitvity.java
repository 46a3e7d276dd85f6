/*
 * Shows the user's appliances in a draggable grid and their infrared transponders in a second
 * grid, and flips between the two with a 3D rotation. When the locally stored sync code differs
 * from the user's, or on pull-to-refresh, it sends a request whose QueryEleInfo callbacks post
 * messages to the handler. Case 1 of the handler replaces the local devices and infrared_trans
 * rows and rebuilds both grids. onResume reloads both lists from the database and applies the
 * saved drag order through sortEqu. Tapping a device opens a control or edit screen, or first
 * downloads a library on a background thread and then routes by type code in the handler.
 */
package com.syretro.androidphone.ui.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmartHomeElectricControlViewEleGridAdapter;
import com.syretro.androidphone.adapter.SmartHomeElectricControlViewInfraredGridAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.inerface.RefreshListener;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.AbScrollView;
import com.syretro.androidphone.widgets.ControlEquDragGrid;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.AccordingToTypeQueryEleList;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.InfraredControllerEqu;
import com.syretro.net.model.InfraredTransponderEqu;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeEquControlListAcitvity extends BaseActivity implements View.OnClickListener {
	private Button left;
	private Button right;
	private Button swap;
	private TextView title;
	private ControlEquDragGrid eleGrid;
	private GridView infaredGrid;
	private SmartHomeElectricControlViewEleGridAdapter seca=null;
	private SmartHomeElectricControlViewInfraredGridAdapter infaredAdapter=null;
	/**
	 * Toggled by the right button and passed to both adapters; it decides whether a tap opens a
	 * control screen or an edit screen.
	 */
	private Boolean isEdit=false;
	private CommonLoadingDialog progress;
	/**
	 * Device picked in the download flow; handler case 3 reads it after the background download
	 * finishes.
	 */
	private ElectricBean bean;
	private AccordingToTypeQueryEleList elelist;
	/**
	 * eleBeanList is the display order shared with the grid adapter; eleBeanSrcList is the raw
	 * database result, and sortEqu removes items from it as it matches them.
	 */
	private List<ElectricBean> eleBeanList;
	private List<ElectricBean> eleBeanSrcList;
	private String[] equSort;
	private Context context;
	public List<InfraredTransponderEqu> infraredList;
	private AbScrollView devs_scrollview;
	private View mainView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_control_activity_main);
		context=this;
		
		findViewById();
		initView();
		initInfaredView();
		upData();
	}
	/**
	 * Fetches only when the user's sync code is non-empty and differs from the first element
	 * stored for the account, e.g. stored 5 against "7" triggers queryEleInfo. Integer.valueOf
	 * throws if the user's code is not numeric.
	 */
	private void upData(){
		UserInfoBean user=UserInfoBean.getInstance();
		int[] array = DBUtil.getInstance(this).querySynCode(user.getVc2_user_account());
		LogUtil.e("","同步码 === "+array[0]+"....user syn = "+user.getNum_tmnldevsyncode());
		if(!TextUtils.isEmpty(user.getNum_tmnldevsyncode())
				&& array[0]!=Integer.valueOf(user.getNum_tmnldevsyncode())){
			queryEleInfo();
		}
	}


	private void queryEleInfo(){
		// While the loading dialog is showing, a second request is not sent; the dialog is created
		// in onStart.
		if(progress==null || !progress.isShowing()){
			QueryEleInfo sendVal=new QueryEleInfo();
			sendVal.interfaceType = 66051;
			EncodeRequestParams params=new EncodeRequestParams();
			sendVal.setParams(params);
			HttpUtils.getInstance().sendVerificationCode(context, sendVal);
		}
	}
	/**
	 * Forwards each callback to the handler: what 1 carries the response object, what 2 marks
	 * finish and is ignored, and a failure carries the exception text with what left at 0, so it
	 * lands in the default branch.
	 */
	private class QueryEleInfo extends ShortConnectionResponseDAO{
		@Override
		public void onStart() {
			progress = new CommonLoadingDialog(context);
			progress.show();
		}

		@Override
		public void onSuccess(Object object) {
			Message msg = handler.obtainMessage();
			msg.obj=object;
			msg.what=1;
			handler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
			Message msg = handler.obtainMessage();
			msg.what=2;
			handler.sendMessage(msg);
		}

		@Override
		public void onFail(Exception e) {
			Message msg =handler.obtainMessage();
			msg.obj=e.getMessage();
			handler.sendMessage(msg);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen returns, so changes made in child activities show up. sortEqu
		// must run before the title and the adapter read eleBeanList, because it assigns that
		// field.
		eleBeanSrcList=DBUtil.getInstance(this).queryEqus();
		sortEqu();
		title.setText("我的电器("+eleBeanList.size()+")");
		seca.setEditStatus(isEdit, eleBeanList);
		seca.notifyDataSetChanged();
		
		infraredList=DBUtil.getInstance(this).queryInfraredTrans();
		// A new adapter is built because the list and the edit flag are constructor arguments.
		infaredAdapter=new SmartHomeElectricControlViewInfraredGridAdapter(context, infraredList,isEdit);
		infaredGrid.setAdapter(infaredAdapter);
		
		// With no transponders the swap button is hidden, and if the infrared grid is showing, the
		// view flips back to the device grid.
		if(infraredList.size()==0){
			swap.setVisibility(View.GONE);
			if(eleGrid.getVisibility()==View.GONE){
				flipit();
			}
		}else{
			swap.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void findViewById() {
		left=(Button)findViewById(R.id.left_Button);
		right=(Button)findViewById(R.id.right_Button);
		swap= (Button) findViewById(R.id.swap_Button);
		title=(TextView)findViewById(R.id.common_title_TextView);
		eleGrid=(ControlEquDragGrid)findViewById(R.id.eleImgGridView);
		infaredGrid=(GridView) findViewById(R.id.common_gridview_infared_layout);
		title=(TextView) findViewById(R.id.common_title_TextView);
		devs_scrollview= (AbScrollView) findViewById(R.id.devs_scrollview);
	}

	@Override
	protected void initView() {
		left.setText(getResources().getString(R.string.Return));
		right.setText(getResources().getString(R.string.editors));
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		swap.setOnClickListener(this);
		
		// In onCreate eleBeanList is not loaded yet; onResume passes the list to the adapter
		// through setEditStatus. The handler calls initView again after a sync, which builds a
		// fresh adapter and re-registers these listeners.
		seca=new SmartHomeElectricControlViewEleGridAdapter(context,eleBeanList);
		eleGrid.setAdapter(seca);
		eleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats the last position as the add-device cell.
				if(position<eleGrid.getCount()-1){
					if(isEdit==false){
						// Brand "06" needs a library download before control. Its connection
						// fields come from the JSON in the device's own add command, or for type
						// "2h" from its parent transponder looked up by guid. A JSON error is only
						// printed and nothing is opened.
						if(eleBeanList.get(position).vc2_real_equbrand.equals("06")){
							bean = eleBeanList.get(position);
							if(!eleBeanList.get(position).vc2_real_equtype_code.equals("2h")){
								BroadLinkEquEntity broad=new BroadLinkEquEntity();
								try {
									JSONObject json=new JSONObject(bean.vc2AddequCmd);
									broad.setLanaddr(json.getString("lanaddr"));
									broad.setMac(bean.vc2_dev_code);
									broad.setName(bean.vc2_dev_name);
									broad.setPassword(json.getInt("password"));
									broad.setSubdevice(json.getInt("sub_device"));
									broad.setType(json.getInt("type"));
									downloadBroadlinkFile(broad);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else{
								BroadLinkEquEntity broad=new BroadLinkEquEntity();
								InfraredTransponderEqu infrared=DBUtil.getInstance(context).queryInfraredTransByInfraredGuid(bean.num_infrared_trans_guid);
								try {
									JSONObject jsonDev=new JSONObject(infrared.vc2_addequ_cmd);
									broad.setLanaddr(jsonDev.getString("lanaddr"));
									broad.setMac(infrared.vc2_dev_code);
									broad.setName(infrared.vc2_dev_name);
									broad.setPassword(jsonDev.getInt("password"));
									broad.setSubdevice(jsonDev.getInt("sub_device"));
									broad.setType(jsonDev.getInt("type"));
									downloadBroadlinkFile(broad);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						}else{
							Intent equControl=new Intent(context, SmartHomeEquControlActivity.class);
							equControl.putExtra("equBean", eleBeanList.get(position));
							context.startActivity(equControl);
						}
						
					}else{
						// In edit mode, brand "08" gets its own edit screen. Both edit screens
						// receive the bean and its position in a bundle under "edit_b".
						if("08".equals(eleBeanList.get(position).vc2_real_equbrand)){
							Intent intent=new Intent(context, SmartHomeEditJHLightDisplayActivity.class);
							Bundle b=new Bundle();
							b.putSerializable("eleBean_edit", eleBeanList.get(position));
							b.putInt("index", position);
							intent.putExtra("edit_b", b);
							context.startActivity(intent);
						}else{
							Intent intent=new Intent(context, SmartHomeEditEleControlActivity.class);
							Bundle b=new Bundle();
							b.putSerializable("eleBean_edit", eleBeanList.get(position));
							b.putInt("index", position);
							intent.putExtra("edit_b", b);
							context.startActivity(intent);
						}
						
					}
				}else{
					Intent add=new Intent(context, SmartHomeAddEleActivity.class);
					context.startActivity(add);
				}
			}
		});
		eleGrid.setChangeListener(new ControlEquDragGrid.ChangeEleImgListener(){

			@Override
			public void moveEleimg() {
				// After a drag, reads the reordered list back from the adapter and saves its guids
				// joined by "&" under a per-account key that sortEqu reads. For example, guids A
				// and B give "A&B&"; split drops the trailing empty piece.
				eleBeanList=seca.getEleLst();
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<eleBeanList.size();i++){
					sb.append(eleBeanList.get(i).num_user2ctrl2dev_guid+"&");
				}
				
				SharedPreferences.Editor editor = SyreTroApplication.user_Settings.edit();
				editor.putString("sortEle"+UserInfoBean.getInstance().getVc2_user_account(), sb.toString());
				editor.commit();
			}
			
		});
		// Pull-to-refresh sends a request without checking the sync code.
		devs_scrollview.setRefreshListener(new RefreshListener(){
			@Override
			public void refreshListener() {
				queryEleInfo();
			}
		});
	}

	private void initInfaredView() {
		// Starts edge-on at -90 degrees so that flipit can rotate it to 0 when it is shown.
		infaredGrid.setRotationY(-90);
		infaredGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(isEdit){
					Intent intent=new Intent(context, SmartHomeEditInfraredActivity.class);
					Bundle b=new Bundle();
					b.putSerializable("eleBean_edit", infraredList.get(position));
					b.putInt("index", position);
					intent.putExtra("edit_b", b);
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context, SmartHomeSearchInfraredActivity.class);
					Bundle b=new Bundle();
					b.putSerializable("eleBean_search", infraredList.get(position));
					intent.putExtra("search_b", b);
					context.startActivity(intent);
				}
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			// The device adapter is updated in place. The infrared adapter is rebuilt because the
			// edit flag is a constructor argument, and only once onResume has created one.
			isEdit=!isEdit;
			if(isEdit){
				right.setText(getResources().getString(R.string.finish));
			}else{
				right.setText(getResources().getString(R.string.editors));
			}
			if(seca!=null){
				seca.setEditStatus(isEdit, eleBeanList);
				seca.notifyDataSetChanged();
			}
			if(infaredAdapter!=null){
				infaredGrid.setAdapter(infaredAdapter=new SmartHomeElectricControlViewInfraredGridAdapter(context, infraredList,isEdit));
				infaredAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.swap_Button:
			flipit();
			break;
		}
	}
	
	/*
	 * 设置动画
	 */
	private void flipit() {
		// The visible grid rotates from 0 to 90 degrees with acceleration over 300 ms. When that
		// ends, it is hidden and the other grid is shown while rotating from -90 to 0 with
		// deceleration, 600 ms in total. The title switches at the start of the flip.
		final View visibleView;
		final View invisibleView;
		if (eleGrid.getVisibility() == View.GONE) {
			title.setText("我的电器("+eleBeanList.size()+")");
			visibleView = infaredGrid;
			invisibleView = eleGrid;
		} else {
			title.setText("红外转发器("+infraredList.size()+")");
			visibleView = eleGrid;
			invisibleView = infaredGrid;
		}
		final Animator visToInvis = ObjectAnimator.ofFloat(visibleView, "rotationY",	0f, 90f);
		visToInvis.setDuration(300);
		visToInvis.setInterpolator(accelerator);
		final Animator invisToVis = ObjectAnimator.ofFloat(invisibleView,	"rotationY", -90f, 0f);
		invisToVis.setDuration(300);
		invisToVis.setInterpolator(decelerator);
		visToInvis.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator anim) {
				visibleView.setVisibility(View.GONE);
				invisToVis.start();
				invisibleView.setVisibility(View.VISIBLE);
			}
		});
		visToInvis.start();
	}
	/**
	 * Field initializers run at construction, so both interpolators exist before any call to
	 * flipit.
	 */
	private Interpolator accelerator = new AccelerateInterpolator();
	private Interpolator decelerator = new DecelerateInterpolator();
	
	private void downloadBroadlinkFile(final BroadLinkEquEntity devBroadlink){
		// Shows a dialog and runs the download off the main thread. It reports 3 on success or 4
		// on failure to the handler, which dismisses the dialog on the main thread.
		progress=new CommonLoadingDialog(context, 20, false, "");
		progress.show();
		new Thread(new Runnable(){
			@Override
			public void run() {
				BroadlinkControlUtil control=new BroadlinkControlUtil();
				
				if(control.downloadBroadlinkFile(Integer.valueOf(devBroadlink.getType()),context)){
					LogUtil.d("", " 下载成功");
					handler.sendEmptyMessage(3);
				}else{
					LogUtil.d("", " 下载或更新网络库失败,请检查解析库所在服务器是否正常后再试");
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	//处理子线程发送来的消息，更新主界面UI
	private Handler handler = new Handler() {
		// The handler is created in a field initializer on the main thread, so messages from the
		// network callbacks and the download thread are handled here, where views can be touched.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//数据请求结果
				ContentValues synValues=new ContentValues();
				// Stores the user's current sync code in userinfo so the next upData skips the
				// fetch. It then deletes all of the user's devices and transponders, so the
				// response fully replaces them.
				synValues.put("devcode", UserInfoBean.getInstance().getNum_tmnldevsyncode());
				DBUtil.getInstance(SmartHomeEquControlListAcitvity.this).updateData("userinfo", synValues, "name = ?", new String[]{UserInfoBean.getInstance().getVc2_user_account()});
				String account = UserInfoBean.getInstance().getNum_user_guid();
				
				DBUtil.getInstance(SmartHomeEquControlListAcitvity.this).deleteDataAll("devices", "num_user_guid = ?", new String[]{account});
				DBUtil.getInstance(SmartHomeEquControlListAcitvity.this).deleteDataAll("infrared_trans", "num_user_guid = ?", new String[]{account});
				elelist = (AccordingToTypeQueryEleList)msg.obj;
				List<ElectricBean> equList=elelist.mList;
				List<InfraredTransponderEqu> RM2List=elelist.RM2List;
				//将查询到的数据存入本地数据库
                for(int i=0;i<RM2List.size();i++){
                	// Transponders are inserted before devices.
                	ContentValues values = new ContentValues();
                	values.clear();
                	values.put("num_infrared_trans_guid", RM2List.get(i).num_infrared_trans_guid);
                	values.put("num_user_guid", RM2List.get(i).num_user_guid);
                	values.put("vc2_dev_code", RM2List.get(i).vc2_dev_code);
                	values.put("vc2_dev_name", RM2List.get(i).vc2_dev_name);
                	values.put("num_status", RM2List.get(i).num_status);
                	values.put("vc2_real_equtype_code", RM2List.get(i).vc2_real_equtype_code);
                	values.put("vc2_real_equbrand", RM2List.get(i).vc2_real_equbrand);
                	values.put("vc2_addequ_cmd", RM2List.get(i).vc2_addequ_cmd);
                	DBUtil.getInstance(getApplicationContext()).insertDataNoSynCode(values, 5);
                }
				for(int e=0;e<equList.size();e++){
					ContentValues values = new ContentValues();
					values.put("num_user2ctrl2dev_guid", equList.get(e).num_user2ctrl2dev_guid);
					values.put("num_user_guid", equList.get(e).num_user_guid);
					values.put("vc2_user_account", equList.get(e).vc2_user_account);
					values.put("vc2_dev_code", equList.get(e).vc2_dev_code);
					values.put("vc2_nodeid", equList.get(e).vc2_nodeid);
					values.put("vc2_dev_name", equList.get(e).vc2_dev_name);
					values.put("vc2_dev_flag", equList.get(e).vc2_dev_flag);
					values.put("num_status", equList.get(e).num_status);
					values.put("num_isintelligent", equList.get(e).num_isintelligent);
					values.put("vc2_equtype_code", equList.get(e).vc2_equtype_code);
					values.put("vc2_smartequ_statuscmd", equList.get(e).vc2_smartequ_statuscmd);
					values.put("vc2_agree_version", equList.get(e).vc2_agree_version);
					values.put("vc2_real_equtype_code", equList.get(e).vc2_real_equtype_code);
					values.put("vc2_real_equbrand", equList.get(e).vc2_real_equbrand);
					values.put("vc2_addequ_cmd", equList.get(e).vc2AddequCmd);
					// A device whose guid matches a control guid under a transponder gets that
					// transponder's guid, and its vc2_dev_code is overwritten with the
					// transponder's code; a later match overwrites an earlier one.
					for(int f=0;f<RM2List.size();f++){
						List<InfraredControllerEqu> infraredControlList = RM2List.get(f).infraredControlList;
						for(int in=0;in<infraredControlList.size();in++){
							if(equList.get(e).num_user2ctrl2dev_guid.equals
									(infraredControlList.get(in).num_infrared_control_guid)){
								values.put("num_infrared_trans_guid", RM2List.get(f).num_infrared_trans_guid);
								values.put("vc2_dev_code", RM2List.get(f).vc2_dev_code);
							}
						}
					}
					DBUtil.getInstance(getApplicationContext()).insertDataNoSynCode(values, 1);
				}
				// Both lists are reloaded from the database rather than taken from the response,
				// so the display matches what was stored. The views are then rebuilt with them.
				eleBeanSrcList=DBUtil.getInstance(SmartHomeEquControlListAcitvity.this).queryEqus();
				infraredList=DBUtil.getInstance(SmartHomeEquControlListAcitvity.this).queryInfraredTrans();
				
				sortEqu();
				initInfaredView();
				initView();
				// initInfaredView has just reset the rotation to -90, so if the infrared grid is
				// the one showing, it is turned back to 0.
				if(eleGrid.getVisibility()==View.GONE){
					infaredGrid.setRotationY(0);
					title.setText("红外转发器("+infraredList.size()+")");
				}else{
					title.setText("我的电器("+eleBeanList.size()+")");
				}
				infaredGrid.setAdapter(infaredAdapter=new SmartHomeElectricControlViewInfraredGridAdapter(context, infraredList,isEdit));
				swap.setVisibility(infraredList.size()==0?View.GONE:View.VISIBLE);
				
				
				progress.dismiss();
				break;
			case 2:
				break;
			case 3:{
				if(progress != null && progress.isShowing()){
					progress.dismiss();
				}
				
				// bean was set by the click listener before the download started. "2h" devices go
				// to one of three infrared screens chosen by vc2_equtype_code; all other devices
				// go to one of three other screens.
				if("2h".equals(bean.vc2_real_equtype_code)){
					if(bean.vc2_equtype_code.equals("30")){
						Intent i=new Intent(context, SmartHomeAddBLInfraredECloudAirConActivity.class);
						i.putExtra("equBean", bean);
						context.startActivity(i);
					}else if(bean.vc2_equtype_code.equals("31")){
						Intent i=new Intent(context, SmartHomeAddBLInfraredEStudyActivity.class);
						i.putExtra("equBean", bean);
						context.startActivity(i);
					}else{
						Intent i=new Intent(context, SmartHomeAddBLInfrarareIntelligentCustomActivity.class);
						i.putExtra("equBean", bean);
						context.startActivity(i);
					}
				}else{
					if(bean.vc2_equtype_code.equals("38")){
						Intent i=new Intent(context, SmartHomeBLWaterHeaterControlActivity.class);
						i.putExtra("equBean", bean);
						context.startActivity(i);
					}else if(bean.vc2_equtype_code.equals("37")){
						Intent i=new Intent(context, SmartHomeBLInfrarareECloudairConActivity.class);
						i.putExtra("equBean", bean);
						context.startActivity(i);
					}else{
						Intent equControl=new Intent(context, SmartHomeEquControlActivity.class);
						equControl.putExtra("equBean", bean);
						context.startActivity(equControl);
					}
					
				}
			};break;
			// Download failure: dismisses the dialog and shows a generic error toast.
			case 4:{
				if(progress != null && progress.isShowing()){
					progress.dismiss();
				}
				Toast.makeText(context, getString(R.string.unknown_error_info), 2).show();
			};break;
			// Reached by onFail, whose message keeps what 0. String.valueOf shows "null" when the
			// exception had no message.
			default:
				//数据请求失败
				if(progress != null && progress.isShowing()){
					progress.dismiss();
				}
				Toast.makeText(context, String.valueOf(msg.obj), 2).show();
				break;
			}
			super.handleMessage(msg);
		}

		
	};
	

	//重新排序设备
	private void sortEqu() {
		
		// Builds eleBeanList from the saved guid order. Each match is removed from eleBeanSrcList,
		// so a device appears once, saved guids with no device are skipped, and leftovers are
		// appended in database order. For example, saved "B&A&" with database [A,B,C] gives
		// [B,A,C]. With no saved order, eleBeanList is the very same list object as
		// eleBeanSrcList.
		String sortEle=SyreTroApplication.user_Settings.getString("sortEle"+UserInfoBean.getInstance().getVc2_user_account(), "");
		int i;//均为循环判断的指针
		if(!TextUtils.isEmpty(sortEle)){
			String [] sort=sortEle.split("&");
			eleBeanList=new ArrayList<ElectricBean>();
			eleBeanList.clear();
			for(int t=0;t<sort.length;t++){
				for(i=0;i<eleBeanSrcList.size();i++){
					if(sort[t].equals(eleBeanSrcList.get(i).num_user2ctrl2dev_guid)){
						eleBeanList.add(eleBeanSrcList.get(i));
						eleBeanSrcList.remove(i);
						break;
					}
				}
			}
			if(eleBeanSrcList.size()>0){
				for(i=0;i<eleBeanSrcList.size();i++){
					eleBeanList.add(eleBeanSrcList.get(i));
				}
			}
		}else{
			eleBeanList=eleBeanSrcList;
		}
		
	}
}
