/*
 * Plain holder of public fields grouping a text label, a bitmap icon and a view click listener.
 */
package com.syretro.androidphone.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义分享图标：名称、图片及点击监听
 *
 */
public class CustomerLogo {
    public String label;
    public Bitmap logo;
    public View.OnClickListener listener;
}
