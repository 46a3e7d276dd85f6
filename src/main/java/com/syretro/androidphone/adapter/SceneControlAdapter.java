/*
 * Shows the saved scene modes as rows, followed by one trailing "add" cell that opens the scene
 * editor. A flag switches every row between two states. In edit mode a row shows a delete icon and
 * opens the editor. Otherwise it shows a run button and opens the detail screen. Deleting goes
 * through a confirm dialog, then DeleteItem, then a DeleteModeTask network request, whose
 * callbacks post messages to mHandler. mHandler dismisses the shared loading dialog and reports
 * the deleted position to the owner's Mode callback.
 */
package com.syretro.androidphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.ui.scene.SmartHomeMenuItem_AddSceneControl;
import com.syretro.androidphone.ui.scene.SmartHomeMenuItem_SceneModeDetail;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.SmartHomeSceneControlExcutModeDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.ModeEleList;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * smartHome 情景管理 Adapter
 */
public class SceneControlAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInfater;
	/**
	 * Owner callback supplied through setSourceData; the handler calls getmode with the row
	 * position once the server confirms a delete.
	 */
	private Mode minlife;
	private List<ModeBean> sceneControlList = new ArrayList<ModeBean>();
	/**
	 * When true, rows show the delete icon and tapping opens the editor; when false, rows show the
	 * run button and tapping opens the detail screen.
	 */
	private boolean isEditMode = false;
	/**
	 * Loading dialog shared between DeleteModeTask.onStart, which creates and shows it, and
	 * mHandler, which dismisses it on every message.
	 */
	private CommonLoadingDialog progress;

	public SceneControlAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInfater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// One slot beyond the list holds the "add" cell: with 3 modes the count is 4, and position
		// 3 renders the add item.
		return sceneControlList.size() + 1;
	}

	@Override
	public ModeBean getItem(int position) {
		return sceneControlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 更新编辑状态
	 * 
	 * @param isEditMode
	 *            true：编辑状态，false:点击跳转状态
	 */
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @param tempSceneControlList
	 *            数据源
	 * @param isEditMode
	 *            true代表编辑界面
	 */
	public void setSourceData(List<ModeBean> tempSceneControlList,
			boolean isEditMode, Mode mode) {
		// The flag is stored even when the list is null, but the rows are only refreshed when a
		// list is given.
		this.isEditMode = isEditMode;
		if (tempSceneControlList != null) {
			// Clearing before addAll makes the adapter show exactly the new entries; a null list
			// leaves the current rows in place.
			if (sceneControlList != null && sceneControlList.size() > 0) {
				sceneControlList.clear();
			}
			this.minlife = mode;
			sceneControlList.addAll(tempSceneControlList);
			notifyDataSetChanged();
		}
	}

	public void setTempSourceData(List<ModeBean> tempSceneControlList) {
		if (tempSceneControlList != null) {
			if (sceneControlList != null && sceneControlList.size() > 0) {
				sceneControlList.clear();
			}
			sceneControlList.addAll(tempSceneControlList);
			notifyDataSetChanged();
		}
	}

	/**
	 * A Handler created with no Looper binds to the thread that builds the adapter, so delete
	 * results are handled there and can touch the dialog and Toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			switch (msg.what) {
			// Sent by onFinish; dismissing the dialog above is all it needs.
			case 0:// 结束交互

				break;
			// arg1 holds the row position of a successful delete, or -1 when the server refused or
			// the request failed.
			case 1:
				int position = msg.arg1;
				System.out.println("position = " + position);
				if (-1 != position) {
					// The adapter does not remove the row itself; it only hands the position back
					// to the owner.
					minlife.getmode(position);
				} else {// 删除失败
					Toast.makeText(mContext, R.string.delete_failed,
							Toast.LENGTH_SHORT).show();
				}

				break;
			case 2:
				ModeEleList modeEleList = (ModeEleList) msg.obj;
				SceneControlAdapter.this.notifyDataSetChanged();
				break;

			// Any other code shows the generic interaction failure Toast.
			default:
				Toast.makeText(mContext, R.string.interaction_of_failure,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Implemented by the adapter's owner to react to a deleted row by its position.
	 */
	public interface Mode {
		public abstract void getmode(int type);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions below the list size are mode rows; the single remaining position is the add
		// cell.
		if (position < sceneControlList.size()) {
			ViewHolder holder = null;
			// 复用的可能是“添加”项，它没有 ViewHolder
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				convertView = mInfater.inflate(
						R.layout.smarthome_scene_control_item01, null);
				holder = new ViewHolder();
				holder.sceneMode_Name = (TextView) convertView
						.findViewById(R.id.eletric_title_TextView);
				holder.sceneMode_Icon = (ImageView) convertView
						.findViewById(R.id.eletric_icon_ImageView);
				holder.edit_Icon = (ImageView) convertView
						.findViewById(R.id.right_top_ImageView);
				holder.row_ImageView = (ImageView) convertView
						.findViewById(R.id.row_ImageView);
				holder.switcher_Button = (Button) convertView
						.findViewById(R.id.switcher_Button);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ModeBean modeBean = sceneControlList.get(position);

			holder.sceneMode_Name.setText(modeBean.vc2_model_name); // 名称
			// The icon resource is looked up by the mode's image type, converted to a String key.
			holder.sceneMode_Icon
					.setImageResource(EleIconUtil
							.getInstance().mModeIconsMap.get(String
									.valueOf(modeBean.vc2_img_type)));// 情景模式图标
			if (isEditMode) {
				holder.edit_Icon.setVisibility(View.VISIBLE);// 可以编辑
				holder.switcher_Button.setVisibility(View.GONE);
			} else {
				holder.edit_Icon.setVisibility(View.GONE);
				holder.switcher_Button.setVisibility(View.VISIBLE);
			}

			// Listeners are rebound on every getView, so each one captures the current row's bean
			// and position.
			holder.edit_Icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A flag of "1" means the mode is tied to a scheduled task, so deletion is
					// blocked.
					if ("1".equals(modeBean.num_setTask_flag)) {
						Toast.makeText(mContext, "模式已被定时，无法删除。",
								2).show();
					} else {
						String[] option = new String[2];
						option[0] = "删除";
						option[1] = "取消";
						// Option index 0 is "delete", so only DeleteItem.selectItem(0) sends the
						// request.
						Utils.confirmDialg(mContext, "是否删除该模式？", option,
								new DeleteItem(modeBean, position));
					}
				}
			});

			holder.switcher_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The run dialog receives the mode's GUID and name.
					SmartHomeSceneControlExcutModeDialog smartHomeSceneControlExcutModeDialog = new SmartHomeSceneControlExcutModeDialog(
							mContext, modeBean.num_model_guid,
							modeBean.vc2_model_name);
					Window window = smartHomeSceneControlExcutModeDialog
							.getWindow();
					WindowManager.LayoutParams lpl = window.getAttributes();
					window.setGravity(Gravity.CENTER);
					// This cast requires the adapter's Context to be an Activity.
					WindowManager windowManager = ((Activity) mContext)
							.getWindowManager();
					Display display = windowManager.getDefaultDisplay();
					// The size is a share of the screen, for example 1080x1920 gives 756 wide by
					// 1536 high.
					lpl.width = (int) (display.getWidth() * 0.7);
					lpl.height = (int) (display.getHeight() * 0.8);
					smartHomeSceneControlExcutModeDialog.show();
				}
			});
			// The edit flag is copied at bind time; setEditMode calls notifyDataSetChanged so the
			// rows rebind with new listeners.
			convertView.setOnClickListener(new ClickListener(modeBean,
					position, isEditMode));
		} else {
			// The add cell is inflated fresh and gets no tag, which is why the branch above checks
			// the tag before reusing a view.
			convertView = mInfater.inflate(R.layout.common_add_item, null);
			ImageView add = (ImageView) convertView
					.findViewById(R.id.common_item_addimg);
			add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							SmartHomeMenuItem_AddSceneControl.class);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;

	}

	public final class ViewHolder {
		public ImageView edit_Icon;
		public TextView sceneMode_Name;
		public ImageView sceneMode_Icon;
		public ImageView row_ImageView;
		public Button switcher_Button;
	}

	/**
	 * Handles a tap on a whole row, using the mode and edit flag captured when the row was bound.
	 */
	private class ClickListener implements View.OnClickListener {
		private ModeBean modeBean;
		private int position;
		private boolean isEditMode = false;

		public ClickListener(ModeBean modeBean, int position,
				boolean isEditMode) {
			this.modeBean = modeBean;
			this.position = position;
			this.isEditMode = isEditMode;
		}

		@Override
		public void onClick(View v) {

			if (isEditMode) {
				// The same scheduled-task guard as delete, applied to editing.
				if ("1".equals(modeBean.num_setTask_flag)) {
					Toast.makeText(mContext, "模式已被定时，无法修改。",
							2).show();
				} else {
					Intent mIntent = new Intent(mContext,
							SmartHomeMenuItem_AddSceneControl.class);
					// The editor gets the mode and its position in a Bundle under "FROMEDITWAY",
					// with FROMWAY set to 1.
					mIntent.putExtra("FROMWAY", 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("FROMEDITWAY", modeBean);
					bundle.putInt("position", position);
					mIntent.putExtra("FROMEDITWAY", bundle);
					mContext.startActivity(mIntent);
				}
			} else {
				Intent mIntent = new Intent(mContext,
						SmartHomeMenuItem_SceneModeDetail.class);
				// Outside edit mode the detail screen only needs the mode's GUID and name.
				mIntent.putExtra("SCENE_GUID", modeBean.num_model_guid);
				mIntent.putExtra("SCENE_NAME", modeBean.vc2_model_name);
				mContext.startActivity(mIntent);
			}

		}
	}

	/**
	 * Confirm-dialog callback that turns the user's choice into a delete request for one mode.
	 */
	private class DeleteItem implements ConfirmItem {
		private ModeBean modeBean;
		private int position;

		public DeleteItem(ModeBean modeBean, int position) {
			this.modeBean = modeBean;
			this.position = position;
		}

		@Override
		public void selectItem(int item) {
			// Any other index, such as "cancel", does nothing.
			if (item == 0) {
				EncodeRequestParams encodeRequestParams = new EncodeRequestParams();
				// The server identifies the mode to delete by its GUID.
				encodeRequestParams.put("numModelGuid", modeBean.num_model_guid);
				DeleteModeTask task = new DeleteModeTask(position);
				task.interfaceType = 4228;
				task.setParams(encodeRequestParams);
				// The network layer reports progress back through DeleteModeTask's callbacks.
				HttpUtils.getInstance().sendVerificationCode(mContext, task);
			}
		}
	}

	/**
	 * Turns the request's callbacks into handler messages, keeping the row position so the owner
	 * can learn which one was deleted.
	 */
	private class DeleteModeTask extends ShortConnectionResponseDAO {
		private int position = -1;

		public DeleteModeTask(int position) {
			super();
			this.position = position;
			System.out.println("position = " + position);
		}

		@Override
		public void onStart() {
			progress = new CommonLoadingDialog(mContext);
			progress.show();
		}

		@Override
		public void onSuccess(Object object) {
			Entity enty = (Entity) object;
			// Only the exact string "true" counts as success; any other result is sent as -1,
			// which shows the failure Toast.
			if ("true".equals(enty.result)) {// 成功
				Message message = mHandler.obtainMessage();

				message.arg1 = position;
				message.what = 1;
				mHandler.sendMessage(message);
			} else {
				Message message = mHandler.obtainMessage();
				message.arg1 = -1;
				message.what = 1;
				mHandler.sendMessage(message);
			}
		}

		@Override
		public void onFinish() {
			// Code 0 only causes the loading dialog to be dismissed.
			mHandler.sendEmptyMessage(0);
		}

		@Override
		public void onFail(Exception e) {
			// An exception takes the same -1 path as a refused delete, so the user sees the
			// delete-failed Toast.
			Message message = mHandler.obtainMessage();
			message.arg1 = -1;
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

}
