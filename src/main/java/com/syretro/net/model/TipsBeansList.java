/*
 * Subclass of Entity carrying a public list of TipsBean items, initially null.
 */
package com.syretro.net.model;

import java.util.List;

public class TipsBeansList extends Entity {

	private static final long serialVersionUID = 1L;

	public List<TipsBean> mList;
}
