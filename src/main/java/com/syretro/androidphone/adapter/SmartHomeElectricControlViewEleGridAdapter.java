/*
 * A grid adapter that shows one tile per ElectricBean, followed by a trailing "add" tile. Edit
 * mode shows delete badges on the device tiles. Small corner icons are picked from each item's
 * real brand and type codes. A deletion starts in DeleteButtonEvent, which opens a confirm dialog
 * backed by DeleteItem. Choosing the first option sends a request through a
 * CommonLoadingSendDialog tied to mHandler. mHandler then dismisses that dialog and, on a "true"
 * result, removes the item at msg.arg1 from eleImgList. The list is shared with callers through
 * getEleLst and the public field, so changes made by either side show up in the grid.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;

import java.util.List;

public class SmartHomeElectricControlViewEleGridAdapter extends BaseAdapter {

	private Context context;
	private boolean isItemShow = false;
	private boolean isChanged = false;
	private boolean isListChanged = false;
	boolean isVisible = true;
	private ImageView ele_item_img, ele_item_delete, gridview_item_icon;
	private TextView name;
	private Boolean isScroll = true;
	/**
	 * Index of a pending removal, or -1 when none is pending; setRemove sets it, and remove()
	 * consumes it and resets it to -1.
	 */
	public int remove_position = -1;
	private Boolean isEdit = false;
	private final static String TAG = "DragAdapter";
	private CommonLoadingSendDialog sendLoading;

	/**
	 * May be null, in which case the grid shows only the add tile.
	 */
	public List<ElectricBean> eleImgList;

	public SmartHomeElectricControlViewEleGridAdapter(Context context,
													  List<ElectricBean> eleImgList) {
		this.context = context;
		this.eleImgList = eleImgList;
	}

	public void setEditStatus(Boolean isEdit, List<ElectricBean> eleImgList) {
		this.isEdit = isEdit;
		this.eleImgList = eleImgList;
	}

	@Override
	public int getCount() {
		// Adds one cell for the trailing add tile; with 3 items this returns 4 and position 3 is
		// the add tile, and with a null list it returns 1.
		return null==eleImgList?1:eleImgList.size()+1;
	}

	@Override
	public ElectricBean getItem(int position) {
		// Returns null for a null or empty list; otherwise indexes the list directly with the
		// given position.
		return (eleImgList != null && eleImgList.size() != 0) ? eleImgList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is not reused, so the view fields
		// below refer only to the row being built now.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.addele_gridview_tiem, null);

		ele_item_img = (ImageView) convertView
				.findViewById(R.id.addele_gridview_item_img);

		ele_item_delete = (ImageView) convertView
				.findViewById(R.id.gridview_item_delete);

		gridview_item_icon = (ImageView) convertView
				.findViewById(R.id.gridview_item_icon);

		name = (TextView)convertView.findViewById(R.id.gridView_name);


		// The add-tile branch below sets the badge back to GONE, so in edit mode only device tiles
		// show it.
		if (isEdit) {
			ele_item_delete.setVisibility(View.VISIBLE);

		} else {
			ele_item_delete.setVisibility(View.GONE);
		}
		// Positions inside the list are device tiles; any other position is the add tile.
		if(eleImgList!=null && position < eleImgList.size()){
			name.setVisibility(View.VISIBLE);
			ele_item_img.setBackgroundResource(EleIconUtil
					.getInstance()
					.getEleSelect(
							eleImgList.get(position).vc2_equtype_code));
			name.setText(eleImgList.get(position).vc2_dev_name);
			if ("06".equals(eleImgList.get(position).vc2_real_equbrand)) {
				if ("2h".equals(eleImgList.get(position).vc2_real_equtype_code)) {
				} else {

				}
			}

			// Brand "06" maps four type codes to their own small icons, and other brands get one
			// only for "ff". Any other combination leaves the icon as the layout inflated it. Both
			// fields must be non-null here, because equals is called on them.
			if(eleImgList.get(position).vc2_real_equbrand.equals("06")){
				if(eleImgList.get(position).vc2_real_equtype_code.equals("ff")){
					setEleSmallIcon(gridview_item_icon, R.drawable.common_broadlink_bigoutlet_icon);
				}else if(eleImgList.get(position).vc2_real_equtype_code.equals("2f")){
					setEleSmallIcon(gridview_item_icon, R.drawable.common_broadlink_smalloutlet_icon);
				}else if(eleImgList.get(position).vc2_real_equtype_code.equals("2h")){
					setEleSmallIcon(gridview_item_icon, R.drawable.common_broadlink_infrared_icon);
				}else if(eleImgList.get(position).vc2_real_equtype_code.equals("35")){
					setEleSmallIcon(gridview_item_icon, R.drawable.common_broadlink_smallqiangcha_icon);
				}
			}else if(!eleImgList.get(position).vc2_real_equbrand.equals("06")){
				if(eleImgList.get(position).vc2_real_equtype_code.equals("ff")){
					setEleSmallIcon(gridview_item_icon, R.drawable.common_guodiantong_outlet_icon);
				}
			}

		}else{
			ele_item_delete.setVisibility(View.GONE);
			gridview_item_icon.setVisibility(View.GONE);
			// The add tile's image is sized to a 100dp square, converted to pixels for the current
			// context.
			RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(TextUtil.dip2px(100f,context), TextUtil.dip2px(100f,context));
			ele_item_img.setLayoutParams(ll);
			ele_item_img.setBackgroundResource(R.drawable.ele_add);
			name.setText("添加电器");
		}

		// Same condition as the add-tile branch, so only the add tile's image is disabled.
		if(eleImgList==null || (position == eleImgList.size())){
			ele_item_img.setEnabled(false);
		}

		convertView.requestFocus();
		return convertView;
	}

	/**
	 * Sets the visibility as well as the image, because the add-tile branch hides the same view.
	 */
	public void setEleSmallIcon(View view,int id){
		view.setVisibility(View.VISIBLE);
		view.setBackgroundResource(id);
	}

	public void stopScroll() {
		isScroll = false;
	}

	/**
	 * 添加一个电器
	 */
	public void addItem(ElectricBean channel) {
		// The list must be non-null. The new item lands just before the add tile, which stays at
		// the last position.
		eleImgList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * Results from CommonLoadingSendDialog arrive here. The loading dialog is dismissed before any
	 * case is handled, so every outcome closes it.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(sendLoading!=null&&sendLoading.isShowing()){
				sendLoading.dismiss();
			}
			switch (msg.what) {
				// Network failure: the grid is redrawn and a network-error toast is shown.
				case -2:
					notifyDataSetChanged();
					Toast.makeText(context,"网络异常，请查看网络是否正常！",Toast.LENGTH_SHORT).show();
					break;
				case 0:
					if(sendLoading!=null&&sendLoading.isShowing()){
						sendLoading.dismiss();
					}
					break;
				// msg.arg1 carries the list index of the deleted item, and it is removed only when
				// the server result is the string "true".
				case 1:
					DeleteUserEle deleteUserEle = (DeleteUserEle)msg.obj;
					if ("true".equals(deleteUserEle.result)) {
						Toast.makeText(context,"删除成功",2).show();
						int s = msg.arg1;
						eleImgList.remove(s);
						notifyDataSetChanged();
					} else {
						Toast.makeText(context,"删除失败",2).show();
					}
					break;
				case 2:
					DeleteUserEle deleteUserEleSmart = (DeleteUserEle)msg.obj;
					if ("true".equals(deleteUserEleSmart.result)) {
						Toast.makeText(context,"删除成功",2).show();
						int s = msg.arg1;
						eleImgList.remove(s);
						notifyDataSetChanged();
					} else {
						Toast.makeText(context,"删除失败",2).show();
					}
					break;
				// Any other code shows msg.obj as text in a toast.
				default:
					notifyDataSetChanged();
					Toast.makeText(context,String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";

	/**
	 * 交换item
	 */
	public void exchange(int startPostion, int endPosition) {
		// Moves the item at startPostion to endPosition by inserting first, then removing the old
		// copy. For example, with [A,B,C,D,E] and 1→3, B is added at index 4 and index 1 is
		// removed, giving [A,C,D,B,E]. With 3→1, D is added at index 1 and index 4 is removed,
		// giving [A,D,B,C,E].
		holdPosition = endPosition;
		ElectricBean startItem = getItem(startPostion);
		Log.d(TAG, "startPostion=" + startPostion + ";endPosition="
				+ endPosition);
		if (startPostion < endPosition) {
			eleImgList.add(endPosition + 1, startItem);
			eleImgList.remove(startPostion);
		} else {
			eleImgList.add(endPosition, startItem);
			eleImgList.remove(startPostion + 1);
		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller affect the grid.
	 */
	public List<ElectricBean> getEleLst(){
		return eleImgList;
	}

	/**
	 * 设置删除的position
	 */
	public void setRemove(int position) {
		// Only records the index and redraws; the list is not changed until remove() is called.
		remove_position = position;
		notifyDataSetChanged();
	}

	/*
	 * 将选中的电器删除
	 */
	public void remove() {
		// Requires setRemove to have stored a valid index first.
		eleImgList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 设置电器列表
	 */
	public void setListDate(List<ElectricBean> list) {
		// Does not call notifyDataSetChanged, so the caller must refresh the grid.
		eleImgList = list;
	}

	/**
	 * 获取是否可见
	 */
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * 获取数据是否改变
	 */
	public boolean isListChanged() {
		return isListChanged;
	}

	/**
	 * 设置是否可见
	 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

	private int holdPosition;

	/**
	 * Captures the position when the listener is created, then hands it to DeleteItem through a
	 * two-option confirm dialog.
	 */
	private class DeleteButtonEvent implements View.OnClickListener{
		private int po;
		public DeleteButtonEvent(int position){
			po = position;
		}
		@Override
		public void onClick(View v) {
			String[] s = {
					"删除",
					"取消"
			};
			Utils.confirmDialg(context,"是否删除该电器？",s,new DeleteItem(po));
		}
	}

	private class DeleteItem implements ConfirmItem {
		private ElectricBean deleteBean;
		private int po;
		public DeleteItem(int position){
			// The bean is read when the dialog opens, so its identifiers are what gets sent; po is
			// kept for the removal after success.
			deleteBean = eleImgList.get(position);
			po = position;
		}
		@Override
		public void selectItem(int item) {
			// Only the first option (0) sends a request; any other choice does nothing.
			switch (item){
				case 0:
					// Brand "06" with type "2h" sends only the device guid, paired with the code
					// handled by mHandler's case 2.
					if ("06".equals(deleteBean.vc2_real_equbrand)) {
						if ("2h".equals(deleteBean.vc2_real_equtype_code)) {
							EncodeRequestParams params = new EncodeRequestParams();
							params.put("numUser2ctrl2devGuid", deleteBean.num_user2ctrl2dev_guid);
							// Pairs the handler case value with the item's position.
							int[] i = {2,po};
							// A new request is not started while a loading dialog is still
							// showing.
							if(sendLoading==null||!sendLoading.isShowing()){
								int par;
								par = 65945;
								sendLoading = new CommonLoadingSendDialog(context,mHandler,params,par,i);
								sendLoading.show();
							}
						} else {
							EncodeRequestParams params = new EncodeRequestParams();
							params.put("numUser2ctrl2devGuid", deleteBean.num_user2ctrl2dev_guid);
							params.put("vc2AgreeVersion", deleteBean.vc2_agree_version);
							params.put("vc2DevCode", deleteBean.vc2_dev_code);
							params.put("vc2RealEqutypeCode", deleteBean.vc2_real_equtype_code);
							params.put("vc2BrandCode", deleteBean.vc2_real_equbrand);
							int[] i = {1,po};
							if(sendLoading==null||!sendLoading.isShowing()){
								int par;
								if("06".equals(deleteBean.vc2_real_equbrand)){
									par = 65895;
									sendLoading = new CommonLoadingSendDialog(context,mHandler,params,par,i);
									sendLoading.show();
								}
							}
						}
					} else {
						EncodeRequestParams params = new EncodeRequestParams();
						params.put("numUser2ctrl2devGuid", deleteBean.num_user2ctrl2dev_guid);
						params.put("vc2AgreeVersion", deleteBean.vc2_agree_version);
						params.put("vc2DevCode", deleteBean.vc2_dev_code);
						params.put("vc2RealEqutypeCode", deleteBean.vc2_real_equtype_code);
						params.put("vc2Nodeid", deleteBean.vc2_nodeid);
						params.put("vc2BrandCode", deleteBean.vc2_real_equbrand);
						int[] i = {1,po};
						if(sendLoading==null||!sendLoading.isShowing()){
							int par;
							// The request code depends on num_isintelligent, then on the type and
							// brand codes, checked in this order. For example, an intelligent item
							// with brand "04" and type "03" gets 65840, while brand "04" with type
							// "07" falls through to 4195.
							if("1".equals(deleteBean.num_isintelligent)){
								if("05".equals(deleteBean.vc2_equtype_code)||"0d".equals(deleteBean.vc2_equtype_code)){
									par = 4194;
								}else if("04".equals(deleteBean.vc2_real_equbrand)&&"03".equals(deleteBean.vc2_equtype_code)){
									par = 65840;
								}else if("09".equals(deleteBean.vc2_real_equbrand)){
									par = 65911;
								}else if("08".equals(deleteBean.vc2_real_equbrand)){
									par = 65907;
								}else{
									par = 4195;
								}
							}else{
								if("06".equals(deleteBean.vc2_equtype_code)){
									par = 65843;
								}else{
									par = 4196;
								}
							}
							sendLoading = new CommonLoadingSendDialog(context,mHandler,params,par,i);
							sendLoading.show();
						}
					}
					break;
			}
		}
	}
}
