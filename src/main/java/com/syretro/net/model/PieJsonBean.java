/*
 * Holds one device's slice of the usage chart: device id and name, usage count, percentage share,
 * used flag and user id.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**数据可视化接口 数据解析类*/
public class PieJsonBean implements Serializable {

    public String num_user2ctrl2dev_guid  ;
    public String vc2_dev_name ;
    public String num_count ;
    public String elec_percent ;
    public String num_status;//0表示没有使用过 1表示使用过
    public String num_user_guid ;
}
