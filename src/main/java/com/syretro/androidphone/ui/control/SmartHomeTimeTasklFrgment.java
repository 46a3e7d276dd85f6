/*
 * Shows the timed tasks of one device in a pull-to-refresh list that is filled from the local
 * database. When the view is created, upData compares the task sync code stored locally for the
 * user's account with the one held in UserInfoBean. If they differ, queryTaskList opens a
 * CommonLoadingSendDialog built with request code 4216 and mHandler. On a what-1 reply the handler
 * replaces the user's rows in the "timetask" table, rebuilds the list through initData and stores
 * the new code, so a later view creation skips the request. Pull-to-refresh and refresh always
 * request again, while dbRefresh only rereads the database.
 */
package com.syretro.androidphone.ui.control;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmartHomeTimeTaskAdapter;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.RefreshListView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.TimingTask;
import com.syretro.net.model.TimmingTaskBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * equBean is given to the one-argument constructor, which also keeps it in the arguments, and
 * onCreateView reads it back from there, so a fragment the system restores through the
 * no-argument constructor has it too. initData reads equBean.num_user2ctrl2dev_guid, so this
 * fragment has to be created with a device bean.
 */
@SuppressLint("ValidFragment")
public class SmartHomeTimeTasklFrgment extends BaseFragment{
	private View view;
	private RefreshListView list;
	private ElectricBean equBean;
	/**
	 * queryTaskList makes a new dialog only when this is null or not showing, and mHandler
	 * dismisses it after every message it handles.
	 */
	private CommonLoadingSendDialog sendLoading;
	/**
	 * The click listener compares row ids with this list's size, so it is always replaced together
	 * with the adapter built from it.
	 */
	private List<TimingTask> tasks;
	
	public SmartHomeTimeTasklFrgment(){
		
	}
	public SmartHomeTimeTasklFrgment(ElectricBean equBean){
		this.equBean = equBean;
		Bundle args = new Bundle();
		args.putSerializable("equBean", equBean);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.smarthome_timetask_fragment, container, false);
		// The order below matters: findView must set list before initData attaches the adapter,
		// and a request started by upData is answered by a handler that also uses list.
		equBean = (ElectricBean) getArguments().getSerializable("equBean");
		findView();
		initData();
		upData();
		
		return view;
	}
	
	private void upData(){
		UserInfoBean user = UserInfoBean.getInstance();
		// Element 1 of the array querySynCode returns is the locally stored task code for this
		// account.
		int taskSyn = DBUtil.getInstance(getActivity()).querySynCode(user.getVc2_user_account())[1];
		LogUtil.e("syreTro", "同步码 === "+taskSyn+"....user syn = "+user.getNum_tmnltasksyncode());
		// An empty code in UserInfoBean skips the request; otherwise a local 3 against a user code
		// of "5" triggers a query, and equal codes keep the database list.
		if(!TextUtils.isEmpty(user.getNum_tmnltasksyncode())
				&& taskSyn != Integer.valueOf(user.getNum_tmnltasksyncode())){
			queryTaskList();
		}
	}
	
	/**
	 * 查询定时任务列表
	 */
	private void queryTaskList(){
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("order", "asc");
		int[] taskFlags = {1};
		// While an earlier request's dialog is still showing nothing new is sent, so repeated
		// pulls don't stack dialogs.
		if(sendLoading == null || !sendLoading.isShowing()){
			sendLoading = new CommonLoadingSendDialog(getActivity(), 
					mHandler, params, 4216, taskFlags);
			sendLoading.show();
		}
	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply for a tab that has left its screen (e.g. after a rotation) is dropped; the
			// tab that replaced it asks again.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// The user's whole cached task set is deleted before the received list is inserted, so
			// tasks missing from the reply disappear locally too.
			case 1://查询定时任务列表
				{
					TimmingTaskBean task = (TimmingTaskBean) msg.obj;
					String userid = UserInfoBean.getInstance().getNum_user_guid();
					// The delete matches num_user_guid only, so it removes the tasks of every
					// device, not just equBean's.
					DBUtil.getInstance(getActivity()).deleteDataAll("timetask", "num_user_guid = ?", 
							new String[]{userid});
					List<TimingTask> mList = task.mList;
					for(int i=0;i<mList.size();i++){
						ContentValues values = new ContentValues();
						values.clear();
						values.put("num_task_guid", mList.get(i).getNum_task_guid());
						values.put("num_user_guid", mList.get(i).getNum_user_guid());
						values.put("vc2_task_type", mList.get(i).getVc2_task_type());
						values.put("num_devormodel_guid", mList.get(i).getNum_devormodel_guid());
						values.put("vc2_nodeid", mList.get(i).getVc2_nodeid());
						values.put("vc2_task_active", mList.get(i).getVc2_task_active());
						values.put("num_once", mList.get(i).getNum_once());
						values.put("vc2_task_cycle", mList.get(i).getVc2_task_cycle());
						values.put("vc2_task_time", mList.get(i).getVc2_task_time());
						values.put("num_status", mList.get(i).getNum_status());
						values.put("vc2_rmk", mList.get(i).getVc2_rmk());
						values.put("vc2_datestamp", mList.get(i).getVc2_datestamp());
						values.put("vc2_smartequ_taskcmd", mList.get(i).getVc2_smartequ_taskcmd());
						values.put("num_issms", mList.get(i).getNum_issms());
						DBUtil.getInstance(getActivity()).insertDataNoSynCode(values, 4);
					}

					// Rebuilds the adapter from the rows just written, filtered to this fragment's
					// device.
					initData();
					ContentValues values = new ContentValues();
					// The code is saved only after the rows are written, so a load that stops
					// partway leaves the codes different and upData asks again.
					values.put("taskcode", UserInfoBean.getInstance().getNum_tmnltasksyncode());
					DBUtil.getInstance(getActivity()).updateData("userinfo", values, "name = ?", new String[]{
						UserInfoBean.getInstance().getVc2_user_account()	
					});
					list.stopRefresh();
				}
				break;
			case 0:
				if(sendLoading != null && sendLoading.isShowing()){
					sendLoading.dismiss();
				}
				break;
			// Any other what shows msg.obj as toast text.
			default:
				Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
			// This runs for every message that gets past the activity check, so the refresh header
			// and the dialog are reset whether the load worked or not.
			list.stopRefresh();
			if(sendLoading != null && sendLoading.isShowing()){
				sendLoading.dismiss();
			}
		};
	};
	
	private void findView(){
		list = (RefreshListView)view.findViewById(R.id.equtimetask_listview);
		list.setPullLoadEnable(false);
	}
	/**
	 * Both branches build the same adapter, so an empty or null task list still gets one.
	 */
	private void initData(){
		tasks = DBUtil.getInstance(getActivity()).queryTasksByEqu(equBean.num_user2ctrl2dev_guid);
		if(tasks!=null && tasks.size()>0) {
			SmartHomeTimeTaskAdapter taskAdapter = new SmartHomeTimeTaskAdapter(getActivity(),tasks,equBean);
			list.setAdapter(taskAdapter);
		} else {
			SmartHomeTimeTaskAdapter taskAdapter = new SmartHomeTimeTaskAdapter(getActivity(),tasks,equBean);
			list.setAdapter(taskAdapter);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 最后一项为添加任务
				if((int)arg3 == tasks.size()){
					Intent task = new Intent(getActivity(), SmartHomeTimeTaskAddActivity.class);
					task.putExtra("equDev", equBean);
					// Started on the activity rather than the fragment, so the result for request
					// code 10001 goes to the activity's onActivityResult.
					getActivity().startActivityForResult(task,10001);  
				}else{
					Intent task = new Intent(getActivity(), SmartHomeTimeTaskEditActivity.class);
					task.putExtra("task", (Serializable)tasks.get((int)arg3));
					getActivity().startActivityForResult(task,10001);  
				}
			}
		});
		// onLoadMore stays empty because findView turns load-more off.
		list.setXListViewListener(new RefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
			@Override
			public void onLoadMore() {
			}
		});

	}
	@Override
	public void refresh() {
		queryTaskList();
	}
	@Override
	public void dbRefresh() {
			tasks = DBUtil.getInstance(getActivity()).queryTasksByEqu(equBean.num_user2ctrl2dev_guid);
			SmartHomeTimeTaskAdapter taskAdapter = new SmartHomeTimeTaskAdapter(getActivity(),tasks,equBean);
			list.setAdapter(taskAdapter);
	}
}
