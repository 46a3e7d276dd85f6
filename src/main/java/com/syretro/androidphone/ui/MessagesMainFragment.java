/*
 * Shows reminder messages kept in a local database, ten at a time, and fetches newer ones from the
 * server. On creation it loads the first page through DBUtil. If an account is logged in, it then
 * asks interface 66089 for messages newer than the latest stored time, behind a loading dialog;
 * pull-to-refresh sends the same request through HttpUtils. Replies reach mHandler, which writes
 * each message to the database and inserts the batch at the head of messageItems. The title bar's
 * right button toggles a delete mode in which taps tick rows into deleteSet, and confirming marks
 * those rows deleted in the database and removes them from the list.
 */
package com.syretro.androidphone.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.RefreshListView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QuerUserRemindsByDatePort;
import com.syretro.net.model.QuerUserRemindsByDatePortList;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Also handles clicks for the title-bar button and the bottom delete button, told apart by view id
 * in onClick.
 */
public class MessagesMainFragment extends Fragment implements View.OnClickListener {
	
	private Context context;
	private View view;
	private RefreshListView messageListView;
	
	private UserInfoBean user;
	
	private MessageAdapter adapter;
	
	private QuerUserRemindsByDatePortList remindsByDatePortList;
	
	/**
	 * Rows in display order; the adapter and the click listener index into it by position, so
	 * every change must be followed by adapter.notifyDataSetChanged.
	 */
	private List<QuerUserRemindsByDatePort> messageItems = new LinkedList<QuerUserRemindsByDatePort>();
	private Button delete;
	
	private RelativeLayout messageDelete;
	private Button deleteButton;
	/**
	 * getView reads deleteMode and deleteSet, so any change to either needs a list redraw to show
	 * the checkboxes correctly.
	 */
	private boolean deleteMode = false;
	private Set<QuerUserRemindsByDatePort> deleteSet = new HashSet<QuerUserRemindsByDatePort>();
	
	/**
	 * Kept so queryMessages can skip opening a second loading dialog while one is showing;
	 * mHandler case 0 dismisses it.
	 */
	private CommonLoadingSendDialog mDialog;
	
	public MessagesMainFragment() {
		super();
		user = UserInfoBean.getInstance();
	}

	private void showList() {
		// Pages by current size: with 20 rows loaded it asks the database for the range 20 to 30
		// and appends whatever comes back.
		List<QuerUserRemindsByDatePort> messages = getMessages(messageItems.size(), messageItems.size() + 10);
		messageItems.addAll(messages);
		
		adapter.notifyDataSetChanged();
	}
	
	private void initListView() {
		
		adapter = new MessageAdapter();
		messageListView.setAdapter(adapter);
		
		// Starts from an empty list so the first showList page begins at offset 0.
		messageItems = new LinkedList<QuerUserRemindsByDatePort>();
		
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (deleteMode) {
					ImageView deleteCheck = (ImageView) view.findViewById(R.id.delete_check);
					// The id comes from getItemId, which returns the adapter position, so it
					// indexes messageItems directly.
					if (deleteSet.contains(messageItems.get((int) id))) {
						// Updates the tapped row's checkbox in place instead of redrawing the
						// whole list.
						deleteCheck.setImageResource(R.drawable.checkbox_small_false);
						deleteSet.remove(messageItems.get((int) id));
					}
					else {
						deleteCheck.setImageResource(R.drawable.checkbox_small_true);
						deleteSet.add(messageItems.get((int) id));
					}
				}
				else{
					// Outside delete mode, only types "10", "11" and "12" react to a tap, opening
					// WebViewActivity with a type title and vc2_rmk as the url; other types do
					// nothing.
					if (messageItems.get((int)id).num_remindtype_guid.equals("10")) {	//活动提醒
						Intent intent =new Intent(context, WebViewActivity.class);
						intent.putExtra("title", "活动提醒");
						intent.putExtra("url", messageItems.get((int)id).vc2_rmk);
						startActivity(intent);
					}
					else if (messageItems.get((int)id).num_remindtype_guid.equals("11")) {	//产品提醒
						Intent intent =new Intent(context, WebViewActivity.class);
						intent.putExtra("title", "产品提醒");
						intent.putExtra("url", messageItems.get((int)id).vc2_rmk);
						startActivity(intent);
					}
					else if (messageItems.get((int)id).num_remindtype_guid.equals("12")) {	//账单提醒
						Intent intent =new Intent(context, WebViewActivity.class);
						intent.putExtra("title", "账单提醒");
						intent.putExtra("url", messageItems.get((int)id).vc2_rmk);
						startActivity(intent);
					}
				}
			}
			
		});
		
		messageListView.setXListViewListener(new RefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				//刷新
				if (TextUtils.isEmpty(user.getVc2_user_account())) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					messageListView.stopRefresh();
				}
				else {
					refresh();
				}
			}

			@Override
			public void onLoadMore() {
				//加载更多
				if (!TextUtils.isEmpty(user.getVc2_user_account())) {
					loadMore();
				}
			}
			
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i("", "进入消息页面");
		view = inflater.inflate(R.layout.messages_fragment, container, false);
		
		// The button lives in the activity's title bar, not in this fragment's layout, so the
		// fragment takes it over, setting its text and listener.
		delete = ((Button)getActivity().findViewById(R.id.smarthome_main_title_rightbutton));
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(this);
		delete.setText("删除");
		
		messageListView = (RefreshListView) view.findViewById(R.id.message_list_view);
		messageListView.setPullLoadEnable(true);
		messageDelete = (RelativeLayout) view.findViewById(R.id.msg_del_bt_rl);
		deleteButton = (Button) view.findViewById(R.id.message_delete_button);
		deleteButton.setOnClickListener(this);
		
		context = getActivity();
		// Must run before showList, which relies on the adapter created here.
		initListView();
		showList();
		
		// Asynchronous; the fetched messages arrive later in mHandler case 1, after the empty
		// check below has run.
		if (!TextUtils.isEmpty(user.getVc2_user_account())) {
			queryMessages();
		}
		
		// Hidden while nothing is stored; fetched messages (mHandler case 1) show them again.
		if (messageItems.size() == 0) {
			messageListView.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	private void queryMessages() {
		EncodeRequestParams params =new EncodeRequestParams();
		LogUtil.i("", getDatMsgOld());
		params.put("datMsgOld", getDatMsgOld());
		

		// Passes mHandler and interface 66089 to the dialog so its outcome comes back through the
		// same handler.
		int[] flag = { 1 };
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = new CommonLoadingSendDialog(context, mHandler, params, 66089, flag);
			mDialog.show();
		}
	}
	
	private String getDatMsgOld() {
		// A stored time of 0 means no messages are stored, and then an empty string is sent.
		long latestTime = DBUtil.getInstance(context).getLatestMessageTime();
		String s = null;
		if (latestTime == 0) {
			s = "";
		}
		else {
			// Date part has no separators, unlike the yyyy-MM-dd pattern used to parse server
			// replies.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			s = format.format(new Date(latestTime));
		}
		
		return s;
	}
	
	private List<QuerUserRemindsByDatePort> getMessages(int from, int to) {
		List<QuerUserRemindsByDatePort> messages = DBUtil.getInstance(context).getMessages(from, to);
		
		return messages;
	}
	
	private void allMessages() {
		// Only logs the fields of every stored message; the list shown on screen is not changed.
		List<QuerUserRemindsByDatePort> messages = DBUtil.getInstance(context).queryMessageList();
		for (int i = 0; i < messages.size(); i ++) {
			LogUtil.i("", "guid:" + messages.get(i).num_remindtype_guid + " content:" + messages.get(i).vc2_remind_content
					+ " begin:" + messages.get(i).dat_begin + " end:" + messages.get(i).dat_end + " rmk:" + messages.get(i).vc2_rmk);
		}
	}
	
	private void loadMore() {
		// Same paging as showList, but an empty page shows a "no more messages" toast and leaves
		// the list alone.
		List<QuerUserRemindsByDatePort> messageItems2 = getMessages(messageItems.size(), messageItems.size() + 10);
		if (messageItems2.size() == 0) {
			Toast.makeText(context, "没有更多消息", Toast.LENGTH_SHORT).show();
		}
		else {
			messageItems.addAll(messageItems2);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void refresh() {
		// Same request as queryMessages but without a dialog; SendVal posts what 2 on success and
		// -1 on failure to mHandler.
		SendVal sendVal = new SendVal();
		sendVal.interfaceType = 66089;
		EncodeRequestParams params =new EncodeRequestParams();
		params.put("datMsgOld", getDatMsgOld());
		LogUtil.i("", getDatMsgOld());
		sendVal.setParams(params);
		HttpUtils.getInstance().sendVerificationCode(context, sendVal);
	}
	
	//消息列表
	private class MessageAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return messageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return messageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id that the item click listener uses as a list index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no checkbox or
			// arrow state carries over between rows.
			View view = View.inflate(context, R.layout.smarthome_message, null);
			QuerUserRemindsByDatePort message = messageItems.get(position);
			ImageView messageIcon = (ImageView) view.findViewById(R.id.message_icon);
			TextView messageType = (TextView) view.findViewById(R.id.message_type);
			TextView messgeContent = (TextView) view.findViewById(R.id.messge_content);
			ImageView nextArrow = (ImageView) view.findViewById(R.id.next_arrow);
			ImageView deleteCheck = (ImageView) view.findViewById(R.id.delete_check);
			
			// Type codes select the icon and label; any unlisted code falls to the last branch,
			// and types "1" and the fallback hide the arrow.
			if (message.num_remindtype_guid.equals("1")) {
				messageIcon.setImageResource(R.drawable.smarthome_message_save);
				messageType.setText("待机提醒");
				nextArrow.setVisibility(View.INVISIBLE);
			}
			else if (message.num_remindtype_guid.equals("7")) {
				messageIcon.setImageResource(R.drawable.smarthome_message_security);
				messageType.setText("安全提醒");
				nextArrow.setVisibility(View.VISIBLE);
			}
			else if (message.num_remindtype_guid.equals("8")) {
				messageIcon.setImageResource(R.drawable.smarthome_message_timing);
				messageType.setText("定时任务提醒");
				nextArrow.setVisibility(View.VISIBLE);
			}
			else if (message.num_remindtype_guid.equals("10")) {
				messageIcon.setImageResource(R.drawable.smarthome_message_activity);
				messageType.setText("活动提醒");
				nextArrow.setVisibility(View.VISIBLE);
			}
			else if (message.num_remindtype_guid.equals("11")) {
				messageIcon.setImageResource(R.drawable.smarthome_message_product);
				messageType.setText("产品提醒");
				nextArrow.setVisibility(View.VISIBLE);
			}
			else if (message.num_remindtype_guid.equals("12")) {
				messageIcon.setImageResource(R.drawable.smarthome_message_bill);
				messageType.setText("账单提醒");
				nextArrow.setVisibility(View.VISIBLE);
			}
			else {
				messageIcon.setImageResource(R.drawable.ic_launcher);
				messageType.setText("新提醒");
				nextArrow.setVisibility(View.INVISIBLE);
			}
			
			messgeContent.setText(message.vc2_remind_content);
			
			// Checkboxes appear only in delete mode, ticked for rows already in deleteSet.
			if (deleteMode) {
				if (deleteSet.contains(message)) {
					deleteCheck.setImageResource(R.drawable.checkbox_small_true);
				}
				else {
					deleteCheck.setImageResource(R.drawable.checkbox_small_false);
				}
				deleteCheck.setVisibility(View.VISIBLE);
			}
			else {
				deleteCheck.setVisibility(View.GONE);
			}
			
			return view;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smarthome_main_title_rightbutton:
			if (deleteMode) {
				// The selection is cleared on both entering and leaving, so each delete session
				// starts empty.
				deleteSet.clear();
				deleteMode = false;
				adapter.notifyDataSetChanged();
				((Button) v).setText("删除");
				messageDelete.setVisibility(View.GONE);
			}
			else {
				deleteSet.clear();
				deleteMode = true;
				adapter.notifyDataSetChanged();
				((Button) v).setText("取消");
				messageDelete.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.message_delete_button:
			// With nothing selected, the button leaves delete mode without asking for
			// confirmation.
			if (deleteSet.isEmpty()) {
				deleteMode = false;
				adapter.notifyDataSetChanged();
				((Button) v).setText("删除");
				messageDelete.setVisibility(View.GONE);
			}
			else {
				// Option index 0 is delete; DeleteItem acts only on that index.
				String[] arrayOfString = { "删除", "取消" };
				Utils.confirmDialg(context, "是否删除选中消息？", arrayOfString, new DeleteItem());
			}
			break;

		default:
			break;
		}
	}
	
	private class DeleteItem implements ConfirmItem {

		@Override
		public void selectItem(int item) {
			switch (item) {
			case 0:
				// Dates are parsed back to milliseconds, matching how mHandler stored them, so the
				// database row can be found by type, content, remark and both times.
				Iterator<QuerUserRemindsByDatePort> msgs = deleteSet.iterator();
				while (msgs.hasNext()) {
					QuerUserRemindsByDatePort msg = msgs.next();
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// If parsing fails, the message stays both in the list and in the
						// database, and the loop moves on to the next one.
						long dat_begin = format.parse(msg.dat_begin).getTime();
						long dat_end = format.parse(msg.dat_end).getTime();
						
						DBUtil.getInstance(context).setMesssageDeleted(msg.num_remindtype_guid,
								msg.vc2_remind_content, msg.vc2_rmk, dat_begin, dat_end);
						// Removes from messageItems, not deleteSet, so the iterator over deleteSet
						// stays valid; the set is cleared the next time delete mode is toggled.
						messageItems.remove(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				// Leaves delete mode and restores the title button's text, which the click handler
				// had set to cancel.
				deleteMode = false;
				adapter.notifyDataSetChanged();
				((Button) getActivity().findViewById(R.id.smarthome_main_title_rightbutton)).setText("删除");
				messageDelete.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Case 0 only closes the loading dialog started by queryMessages.
				if (mDialog != null) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				break;
			case 1:	//查询消息
				remindsByDatePortList = (QuerUserRemindsByDatePortList) msg.obj;
				// Case 1 handles the reply to queryMessages, storing each message under the
				// current user with its begin and end times converted to milliseconds.
				for (int i = 0; i < remindsByDatePortList.byDatePorts.size(); i ++) {
					ContentValues cv= new ContentValues();
					cv.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
					cv.put("num_remindtype_guid", remindsByDatePortList.byDatePorts.get(i).num_remindtype_guid);
					cv.put("vc2_remind_content", remindsByDatePortList.byDatePorts.get(i).vc2_remind_content);
					cv.put("vc2_rmk", remindsByDatePortList.byDatePorts.get(i).vc2_rmk);
					
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						cv.put("dat_begin", format.parse(remindsByDatePortList.byDatePorts.get(i).dat_begin).getTime());
						cv.put("dat_end", format.parse(remindsByDatePortList.byDatePorts.get(i).dat_end).getTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					DBUtil.getInstance(context).insertData(cv, 6);
					
					// Inserting at index i keeps the server's order at the head: rows [A, B] plus
					// reply [X, Y] become [X, Y, A, B].
					messageItems.add(i, remindsByDatePortList.byDatePorts.get(i));
				}
				adapter.notifyDataSetChanged();
				// Undoes the hiding done in onCreateView when there was no stored message.
				if (messageItems.size() > 0) {
					messageListView.setVisibility(View.VISIBLE);
					delete.setVisibility(View.VISIBLE);
				}
				LogUtil.i("", "插入" + remindsByDatePortList.byDatePorts.size() + "条记录");
				LogUtil.i("", "共" + DBUtil.getInstance(context).getMessageCount() + "条记录");
				break;
			case 2:
				// Case 2 handles the pull-to-refresh reply; it stores rows the same way but also
				// stops the refresh indicator, and leaves view visibility unchanged.
				remindsByDatePortList = (QuerUserRemindsByDatePortList) msg.obj;
				for (int i = 0; i < remindsByDatePortList.byDatePorts.size(); i ++) {
					ContentValues cv= new ContentValues();
					cv.put("num_user_guid", UserInfoBean.getInstance().getNum_user_guid());
					cv.put("num_remindtype_guid", remindsByDatePortList.byDatePorts.get(i).num_remindtype_guid);
					cv.put("vc2_remind_content", remindsByDatePortList.byDatePorts.get(i).vc2_remind_content);
					cv.put("vc2_rmk", remindsByDatePortList.byDatePorts.get(i).vc2_rmk);
					
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						cv.put("dat_begin", format.parse(remindsByDatePortList.byDatePorts.get(i).dat_begin).getTime());
						cv.put("dat_end", format.parse(remindsByDatePortList.byDatePorts.get(i).dat_end).getTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					DBUtil.getInstance(context).insertData(cv, 6);
					
					messageItems.add(i, remindsByDatePortList.byDatePorts.get(i));
				}
				LogUtil.i("", "插入" + remindsByDatePortList.byDatePorts.size() + "条记录");
				LogUtil.i("", "共" + DBUtil.getInstance(context).getMessageCount() + "条记录");
				messageListView.stopRefresh();
				adapter.notifyDataSetChanged();
				break;
			case -1:
			case -2:
			case -3:
			case -4:
			case -5:
			default:
				// On any failure code, the error text is shown if present, the indicator is
				// stopped, and the next local page is appended.
				if (msg.obj != null) {
					Toast.makeText(context,String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				}
				messageListView.stopRefresh();
				showList();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Bridges HttpUtils callbacks onto mHandler so list and view updates run on the handler's
	 * thread rather than the network callback's.
	 */
	private class SendVal extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onSuccess(Object object) {
			Message msg = mHandler.obtainMessage();
			msg.obj = object;
			msg.what = 2;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onFail(Exception e) {
			Message msg = mHandler.obtainMessage();
			msg.what = -1;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}

	}

}
