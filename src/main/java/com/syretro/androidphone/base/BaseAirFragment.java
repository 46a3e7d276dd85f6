/*
 * Base type for fragments that receive a ConditionsSleepTypeStatus, an ElectricBean and a Handler
 * through setData.
 */
package com.syretro.androidphone.base;

import android.app.Fragment;
import android.os.Handler;

import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;

public abstract class BaseAirFragment extends Fragment {
	public abstract void setData(ConditionsSleepTypeStatus conditionsSleepTypeStatus, ElectricBean electricBean, Handler handler);
}
