/*
 * Loading needs two inputs: the view, made in onCreateView, and the sub-box list, set by
 * initViewPagePow. Both call initData, which passes the list to the view's getData only when both
 * are present, so whichever arrives second starts the load. The string argument is ignored.
 */
package com.syretro.androidphone.ui.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretro.net.model.PerSubElecBoxGuidAndName;

import java.util.List;

/**
 * Power-analysis page of the box host: shows a SmartHome_PowerAnalysis_Box_View and loads this
 * month's figures once the host knows the sub boxes, and again each time the page is shown.
 */
public class SmartHome_PowerAnalysis_Box_Fragment extends BaseSubFragment {
	private SmartHome_PowerAnalysis_Box_View analysis_Box_View;
	private List<PerSubElecBoxGuidAndName> boxGuidAndNames;

	public SmartHome_PowerAnalysis_Box_Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		analysis_Box_View = new SmartHome_PowerAnalysis_Box_View(getActivity());
		initData("");
		return analysis_Box_View;
	}

	public void initViewPagePow(List<PerSubElecBoxGuidAndName> boxGuidAndNames) {
		this.boxGuidAndNames = boxGuidAndNames;
		initData("");
	}

	@Override
	public void initData(String data) {
		if (analysis_Box_View != null && boxGuidAndNames != null) {
			analysis_Box_View.getData(boxGuidAndNames);
		}
	}
}
