/*
 * Callback for a chosen item, which is identified by an int flag.
 */
package com.syretro.androidphone.inerface;

public interface ConfirmItem {
	//  选择项点击事件
	void selectItem(int flag);

}
