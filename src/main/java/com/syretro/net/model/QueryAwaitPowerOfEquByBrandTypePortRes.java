/*
 * Holds standby data for one brand and device type, including combined consumption and standby
 * power, as strings that default to empty.
 */
package com.syretro.net.model;

/**查询实际品牌和设备类型的设备待机数据接口 数据解析类*/
public class QueryAwaitPowerOfEquByBrandTypePortRes extends Entity {

    private static final long serialVersionUID = 1L;
    public String vc2_real_equbrand="" ;   // 实际品牌
    public String vc2_real_equtype="";    //实际类型
    public String num_sprtelecfecth="" ;   // 综合耗电  度
    public String num_await_power="" ;   // 待机功率

}
