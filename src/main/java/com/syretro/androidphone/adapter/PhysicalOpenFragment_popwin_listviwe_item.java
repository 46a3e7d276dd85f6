package com.syretro.androidphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.net.utils.LogUtil;

/**
 * List adapter for a popup that shows three rows, each with a text and a button. pos picks the
 * mode: 1 reads one flag, listString, for every row; 2 reads a flag per row from num_issignin. A
 * flag of "1" labels the button as signed in and makes it unclickable. Clicking a button shows a
 * toast with the row index. For any other pos the row keeps its inflated or recycled contents.
 */
public class PhysicalOpenFragment_popwin_listviwe_item extends BaseAdapter{
	private LayoutInflater mInflater;
	private String[] strings;
	private String num_issignin1;
	private int pos;
	private Context context;
	private String[] num_issignin;
	
	
	public PhysicalOpenFragment_popwin_listviwe_item(Context context,String[] strings,String listString,int pos){
		this.context=context;
		this.strings=strings;
		this.pos=pos;
		this.num_issignin1=listString;
		this.mInflater= LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The count is fixed at three, so strings needs at least three entries when pos is 1 or 2.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;	
		// New row views are inflated once and tagged with a holder; recycled views reuse that
		// holder to skip findViewById.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.physicalopenfragment_popwin_listviwe_item, null);
			holder.pop_listview_text=(TextView) convertView.findViewById(R.id.pop_listview_text);
			holder.pop_listview_button=(Button) convertView.findViewById(R.id.pop_listview_button);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Mode 1 shares one sign-in flag across all rows.
		if(pos==1){

			LogUtil.d("", "position=========="+position);
			holder.pop_listview_text.setText(strings[position].toString());	
			if(num_issignin1.equals("1")){//如果是1则已签到
				holder.pop_listview_button.setText("签到了");
				holder.pop_listview_button.setClickable(false);
			}else{//否者没有签到
				holder.pop_listview_button.setClickable(true);
			}
			holder.pop_listview_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击"+position+"管理", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Mode 2 looks up the flag by row position.
		if(pos==2){
			holder.pop_listview_text.setText(strings[position].toString());
			if(num_issignin[position].equals("1")){//如果是1则已签到
				holder.pop_listview_button.setText("签到了");
				holder.pop_listview_button.setClickable(false);
			}else{//否者没有签到
				holder.pop_listview_button.setClickable(true);
			}
			holder.pop_listview_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "点击"+position+"管理", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return convertView;
	}
	/**
	 * Caches the row's text and button so lookups happen only when the row is inflated.
	 */
	class ViewHolder{
		/**文字**/
		TextView pop_listview_text;
		/**按钮**/
		Button pop_listview_button;

	}

}
