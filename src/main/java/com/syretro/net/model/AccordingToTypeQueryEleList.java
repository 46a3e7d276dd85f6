/*
 * Entity subclass pairing two public lists: ElectricBean items in mList and InfraredTransponderEqu
 * items in RM2List.
 */
package com.syretro.net.model;

import java.util.List;

public class AccordingToTypeQueryEleList  extends Entity {
    private static final long serialVersionUID = 1L;

    public List<ElectricBean> mList;
    public List<InfraredTransponderEqu> RM2List;

}
