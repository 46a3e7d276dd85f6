package com.syretro.androidphone.adapter;

import android.content.Context;

/**
 * Spinner adapter for CustemObject items that adds only a constructor.
 */
public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject>{

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
