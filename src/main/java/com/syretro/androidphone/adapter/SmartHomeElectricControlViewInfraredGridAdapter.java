/*
 * A grid adapter for InfraredTransponderEqu items, with one tile per item that uses a fixed icon
 * and the item's name. Delete badges show when the isEdit flag is set. Its Handler dismisses any
 * showing CommonLoadingSendDialog and reports network errors and other messages with toasts.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.DeleteUserEle;
import com.syretro.net.model.InfraredTransponderEqu;

import java.util.List;

public class SmartHomeElectricControlViewInfraredGridAdapter extends BaseAdapter {

	private Context context;
	private ImageView ele_item_img, ele_item_delete;
	private TextView name;
	public int remove_position = -1;
	private Boolean isEdit = false;
	private CommonLoadingSendDialog sendLoading;

	public List<InfraredTransponderEqu> eleImgList;

	public SmartHomeElectricControlViewInfraredGridAdapter(Context context,
														   List<InfraredTransponderEqu> eleImgList, Boolean isEdit) {
		this.context = context;
		this.eleImgList = eleImgList;
		this.isEdit = isEdit;
	}

	/**
	 * Replaces the flag and the list without refreshing, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(Boolean isEdit, List<InfraredTransponderEqu> eleImgList) {
		this.isEdit = isEdit;
		this.eleImgList = eleImgList;
	}

	@Override
	public int getCount() {
		// There is no extra add cell, and the list must be non-null because size() is called
		// directly.
		return eleImgList.size();
	}

	@Override
	public InfraredTransponderEqu getItem(int position) {
		return (eleImgList != null && eleImgList.size() != 0) ? eleImgList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.addele_gridview_tiem, null);

		ele_item_img = (ImageView) convertView
				.findViewById(R.id.addele_gridview_item_img);

		ele_item_delete = (ImageView) convertView
				.findViewById(R.id.gridview_item_delete);

		name = (TextView)convertView.findViewById(R.id.gridView_name);


		if (isEdit) {
			ele_item_delete.setVisibility(View.VISIBLE);
		} else {
			ele_item_delete.setVisibility(View.GONE);
		}

		// Positions inside the list show the infrared icon and the device name. Any other position
		// shows the add image with the name hidden and no delete badge.
		if(eleImgList!=null && position < eleImgList.size()){
			name.setVisibility(View.VISIBLE);
			ele_item_img.setBackgroundResource(R.drawable.devicon_xiao_30_infrared_equipment);
			name.setText(eleImgList.get(position).vc2_dev_name);
		}else{
			ele_item_delete.setVisibility(View.GONE);
			ele_item_img.setBackgroundResource(R.drawable.add);
			name.setVisibility(View.INVISIBLE);
		}

		convertView.requestFocus();
		return convertView;
	}

	/**
	 * The loading dialog is dismissed first, whatever the message code.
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
				case 1:
					DeleteUserEle deleteUserEle = (DeleteUserEle)msg.obj;
					break;
				// Any other code shows msg.obj as text in a toast.
				default:
					notifyDataSetChanged();
					Toast.makeText(context,String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
}
