/*
 * Shows an air-conditioner wind-speed picker as a LinearLayout holding a name text, a large image
 * and a list of four speed options. The adapter builds one row per option and checks the row at
 * selectp. Tapping a row stores its position, reports it through the SetSelectWind callback, and
 * updates the name and large image. It then refreshes the list so the check moves. When isWhere is
 * "Serch", taps change nothing. Only the four-argument constructor inflates the layout and looks
 * up the child views.
 */
package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;

public class SmarthomeSmartelectricAirconditionSwitchOpenairView extends LinearLayout{
	
	private int[] speedSmallImg;
	private int speedBigImg[];
	private String speedName[];
	private LayoutInflater li;
	private View view;
	private AirconditionSpeedSwitchAdapter adapter;
	private LayoutParams llp;
	private int selectp=0;
	private String isWhere="";
	private Context c;
	private TextView textname;
	private ImageView imag;
	private ListView list;
	private SetSelectWind setSwind;
	public SmarthomeSmartelectricAirconditionSwitchOpenairView(Context c, AttributeSet attrs) {
		super(c, attrs);
	}
	public SmarthomeSmartelectricAirconditionSwitchOpenairView(Context c,SetSelectWind ssw,int selectp,String isWhere){
		super(c);
		this.c=c;
		this.setSwind=ssw;
		this.selectp=selectp;
		this.isWhere=isWhere;
		li= (LayoutInflater)getContext().getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
		// Attaching to this view lets findViewById in findview locate the inflated children.
		view=li.inflate(R.layout.smarthome_smartelectric_aircondition_switch_openair, this, true);
		findview();
	}
	private void findview(){
		textname=(TextView)findViewById(R.id.smartele_aircondition_speed_switch_name);
		imag=(ImageView)findViewById(R.id.smartele_aircondition_speed_bigimag);
		list=(ListView)findViewById(R.id.smartele_aircondition_speed_switch_list);
		// These three arrays are parallel: one position indexes the small icon, the large image
		// and the name, so their lengths and order must match.
		speedSmallImg=new int[]{R.drawable.smartele_aircondition_speed_naturalwind,R.drawable.smartele_aircondition_speed_middwind,R.drawable.smartele_aircondition_speed_smallwind,R.drawable.smartele_aircondition_speed_galewind};
		speedBigImg=new int[]{R.drawable.smartele_aircondition_speed__bigimag_naturalwind,R.drawable.smartele_aircondition_speed_big_middwind,R.drawable.smartele_aircondition_speed_big_smallwind,R.drawable.smartele_aircondition_speed_big_galewind};
		speedName=new String[]{"自动风","中风","低风","高风"};
		adapter=new AirconditionSpeedSwitchAdapter();
		list.setAdapter(adapter);
		
	}
	public class AirconditionSpeedSwitchAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count comes from speedSmallImg alone, so speedBigImg and speedName need at
			// least as many entries.
			return speedSmallImg.length;
		}

		@Override
		public Object getItem(int position) {
			return speedSmallImg[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view=li.inflate(R.layout.smartele_aircondition_speed_switch_list_item, null);
			ImageView smallimg=(ImageView)view.findViewById(R.id.smartele_aircondition_speed_small_imag);
			CheckBox cb=(CheckBox)view.findViewById(R.id.smartele_aircondition_speed_small_switch);
			smallimg.setImageResource(speedSmallImg[position]);
			cb.setText(speedName[position]);
			if(selectp==position){
				cb.setChecked(true);
			}else{
				cb.setChecked(false);
			}
			// The checkbox ignores taps, so its checked state follows selectp alone and the whole
			// row handles clicks.
			cb.setClickable(false);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!"Serch".equals(isWhere)){
					selectp=position;
					setSwind.setwind(position);	
					textname.setText(speedName[position]);
					imag.setImageResource(speedBigImg[position]);
					// Refreshing makes every row re-read selectp, which moves the check to the
					// tapped position.
					notifyDataSetChanged();
					}
				}
			});
			return view;
		}
		
	}
	/**
	 * Receives the chosen position, 0 to 3, in the same order as the arrays.
	 */
	public interface SetSelectWind{
		public void setwind(int selectwind);

	}
}
