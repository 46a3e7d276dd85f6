/*
 * Holds a date and usage pair. It has no serialVersionUID, so Java derives one from the class
 * shape.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**按日期的用电量数据解析对象*/
public class PerdateListBean implements Serializable {
    public String num_count ;
    public String vc2_used_date  ;
}
