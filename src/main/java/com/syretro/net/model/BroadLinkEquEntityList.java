/*
 * Entity subclass wrapping one public list of BroadLinkEquEntity items, equlist.
 */
package com.syretro.net.model;

import java.util.List;

public class BroadLinkEquEntityList extends Entity {
    private static final long serialVersionUID = 1L;

    public List<BroadLinkEquEntity> equlist;
}
