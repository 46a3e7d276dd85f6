/*
 * Shows the devices of one scene with their icon, name and on/off state in that scene.
 * setSourceData copies the given list into the adapter's own list and remembers the scene's guid.
 * Tapping a row looks the device up in the local database and, for a curtain, opens the curtain
 * panel in edit mode with that guid.
 */
package com.syretro.androidphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.ui.scene.SmartHomeSceneControlCurtainPanel;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.ModeEle;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景详情列表适配器：场景中的电器及其在场景中的开关状态
 */
public class SmarthoneSceneModeDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<ModeEle> eles = new ArrayList<ModeEle>();
	private String numModelGuid;

	public SmarthoneSceneModeDetailAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setSourceData(List<ModeEle> mEles, String numModelGuid) {
		// Clears and refills the adapter's own list instead of keeping the caller's, so the
		// caller's later changes don't show until the next setSourceData call; null leaves the
		// list empty.
		eles.clear();
		if (mEles != null) {
			eles.addAll(mEles);
		}
		this.numModelGuid = numModelGuid;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return eles.size();
	}

	@Override
	public ModeEle getItem(int position) {
		return eles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.smarthome_scene_mode_detail_item01, null);
		}
		// final so the click listener below captures this row's device; a status of "00" shows
		// close, and any other value, including null, shows open.
		final ModeEle ele = eles.get(position);
		((TextView) convertView.findViewById(R.id.eletric_title_TextView)).setText(ele.vc2_dev_name);
		((ImageView) convertView.findViewById(R.id.eletric_icon_ImageView))
				.setImageResource(EleIconUtil.getInstance().getEleSelect(ele.vc2_equtype_code));
		((TextView) convertView.findViewById(R.id.stute_TextView))
				.setText("00".equals(ele.num_status) ? R.string.close : R.string.open);
		// The listener is replaced on each bind, so a recycled row acts for the device it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 窗帘（36）在场景中的位置只读显示
				ElectricBean bean = DBUtil.getInstance(context).queryEleBeanByGuie(ele.num_user2ctrl2dev_guid);
				// Only devices whose real type code is "36" react to a tap; other rows do nothing.
				if ("36".equals(bean.vc2_real_equtype_code)) {
					Intent curtain = new Intent(context, SmartHomeSceneControlCurtainPanel.class);
					curtain.putExtra("isWhere", "edit");
					// The bean travels as an intent extra, so ElectricBean must be Serializable or
					// Parcelable.
					curtain.putExtra("sceneBean", bean);
					curtain.putExtra("numModelGuid", numModelGuid);
					context.startActivity(curtain);
				}
			}
		});
		return convertView;
	}
}
