package com.syretro.androidphone.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syretro.androidphone.inerface.ConfirmItem;

/**
 * 对话框工具：选中项的下标交给ConfirmItem.selectItem
 */
public class Utils {

	/**
	 * 选择对话框：标题为title，选项为items
	 */
	public static void confirmDialg(Context context, String title, String[] items, final ConfirmItem confirmItem) {
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						confirmItem.selectItem(which);
					}
				}).show();
	}

	/**
	 * 提示对话框：显示msg，按钮依次为items[0]（确定）、items[1]（取消）
	 */
	public static void messageDialog(Context context, String title, String[] items, final ConfirmItem confirmItem, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
		builder.setPositiveButton(items[0], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				confirmItem.selectItem(0);
			}
		});
		if (items.length > 1) {
			builder.setNegativeButton(items[1], new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					confirmItem.selectItem(1);
				}
			});
		}
		builder.show();
	}
}
