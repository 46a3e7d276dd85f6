/*
 * Holds a list of ModeEle device entries, which is null until assigned.
 */
package com.syretro.net.model;

import java.util.List;

public class ModeEleList extends Entity {
    private static final long serialVersionUID = 1L;
    public List<ModeEle> mList;
}
