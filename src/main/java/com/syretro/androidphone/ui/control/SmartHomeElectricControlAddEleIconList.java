/*
 * Shows the appliance icons from the shared EleIconUtil instance in a list and returns the tapped
 * one to the calling activity. onCreate registers the screen and builds the inflater, then
 * findView wires the header and attaches EleIconListAdapter. The adapter reads eleNames and
 * elecodes at the same index for each row. Tapping a row sets RESULT_OK with the row's name and
 * code and finishes; the back button finishes with no result set.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EleIconUtil;

import java.util.Map;

public class SmartHomeElectricControlAddEleIconList extends BaseActivity {

  private Button leftButton;
  private Button rightButton;
  private TextView title;
  private ListView list;
  private LayoutInflater mInflater;
  private Map<String, Integer> iconMap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.smarthome_electriccontrol_addele_iconlist);
    // Registers this activity with the shared CommonActivityManager stack.
    CommonActivityManager.getActivityManager().pushActivity(this);
    // Must be set before findView attaches the adapter, because getView inflates every row with
    // it.
    mInflater = LayoutInflater.from(this);
    findView();
  }

  private void findView() {
    leftButton = (Button) findViewById(R.id.left_Button);
    rightButton = (Button) findViewById(R.id.right_Button);
    // Only the left back button is used on this screen.
    rightButton.setVisibility(View.GONE);
    title = (TextView) findViewById(R.id.common_title_TextView);
    title.setText("电器图标");
    list = (ListView) findViewById(R.id.elecontro_addele_iconlist);
    list.setAdapter(new EleIconListAdapter());
    leftButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        SmartHomeElectricControlAddEleIconList.this.finish();
      }
    });
  }

  /**
   * Left empty because the view wiring is done in findView, which onCreate calls directly.
   */
  @Override
  protected void findViewById() {
  }

  @Override
  protected void initView() {
  }

  /**
   * Each row is the position in eleNames, and the item id is that same position.
   */
  public class EleIconListAdapter extends BaseAdapter {
    private ViewHolder holder = null;

    @Override
    public int getCount() {
      // The row count comes from eleNames alone, while getView also indexes elecodes, so elecodes
      // must be at least as long.
      return EleIconUtil.getInstance().eleNames.length;
    }

    @Override
    public Object getItem(int position) {
      return EleIconUtil.getInstance().eleNames[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // A new row is inflated and its holder stored as the tag; a recycled row takes its holder
      // back from the tag.
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.smarthome_electriccontrol_addele_iconlist_adapter,
            null);
        holder = new ViewHolder();
        holder.elename = (TextView) convertView.findViewById(R.id.addele_adapter_textview);
        holder.eleicon = (ImageView) convertView.findViewById(R.id.addele_adapter_icon);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // The icon resource is looked up from the row's code through getEleSelect.
      holder.eleicon.setImageResource(EleIconUtil.getInstance().getEleSelect(EleIconUtil
          .getInstance().elecodes[position]));
      holder.elename.setText(EleIconUtil.getInstance().eleNames[position]);
      // The listener is set again on every bind so a recycled row returns its current position,
      // not the one it was first built for.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          // The caller reads the choice from the extras "selectEleName" and "selectIcon".
          intent.putExtra("selectEleName", EleIconUtil.getInstance().eleNames[position]);
          intent.putExtra("selectIcon", EleIconUtil.getInstance().elecodes[position]);
          SmartHomeElectricControlAddEleIconList.this.setResult(RESULT_OK, intent);
          SmartHomeElectricControlAddEleIconList.this.finish();
        }
      });
      return convertView;
    }

  }

  /**
   * Caches a row's two child views so rebinding skips findViewById.
   */
  public final class ViewHolder {
    private TextView elename;
    private ImageView eleicon;
  }
}
