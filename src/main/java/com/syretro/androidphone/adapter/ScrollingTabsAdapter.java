/*
 * Builds each view for a tab bar. Each view is an inflated RelativeLayout with a full-size
 * ImageView whose background is the selector at the tab's position. A non-zero item width gives
 * every tab that fixed width and the parent's full height.
 */
package com.syretro.androidphone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.TabAdapter;

public class ScrollingTabsAdapter implements TabAdapter
{
    private final Activity    activity;
    private int[]     bottom_Icon_Selector;
    private int itemWidth=0;
    private boolean   boo=false;
    
    /**
     * The icon array must hold one selector per tab, because getView indexes it directly by
     * position.
     */
    public ScrollingTabsAdapter(Activity activities,int[] bottom_Icon_Selectors,int itemWidths,boolean boos)
    {
        super();
        activity = activities;
        bottom_Icon_Selector = bottom_Icon_Selectors; 
        itemWidth = itemWidths;
        boo = boos;
    }
    public void setItemWidth(int itemWidth) {
       this.itemWidth = itemWidth;
	}
    @Override
    public View getView(int position)
    {
        RelativeLayout itemLinearLayout = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.official_bottom_menu_layout,null);
        // A width of 0 keeps the inflated layout's own size.
        if(itemWidth!=0){
        	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            itemLinearLayout.setLayoutParams(params);
        }
        ImageView iconImageView = new ImageView(activity);
        // The background is the selector for this tab; a position outside the array throws.
        iconImageView.setBackgroundResource(bottom_Icon_Selector[position]);
        iconImageView.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemLinearLayout.addView(iconImageView, llp);
        // setMargins takes raw pixels: 8 above and 10 below the icon.
        llp.setMargins(0, 8, 0, 10);
        return itemLinearLayout;
    }
}
