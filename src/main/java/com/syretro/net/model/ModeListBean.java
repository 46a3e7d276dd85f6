/*
 * Holds user mode records in mList and server preset modes in modeList.
 */
package com.syretro.net.model;

import java.util.List;

public class ModeListBean extends Entity {

    private static final long serialVersionUID = 1L;

    public List<ModeBean> mList;
    public List<QueryUserModelDevPortRes> modeList;//服务器预设模式
}
