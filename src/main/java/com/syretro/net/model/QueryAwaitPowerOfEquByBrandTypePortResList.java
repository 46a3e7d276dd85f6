/*
 * Wraps the per-brand-and-type standby records in brandTypePortRes, which is null until assigned.
 */
package com.syretro.net.model;

import java.util.List;

/**查询实际品牌和设备类型的设备待机数据接口 数据解析类*/
public class QueryAwaitPowerOfEquByBrandTypePortResList extends Entity {

    private static final long serialVersionUID = 1L;
    public List<QueryAwaitPowerOfEquByBrandTypePortRes> brandTypePortRes ;
}
