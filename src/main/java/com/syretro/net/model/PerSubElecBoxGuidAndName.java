/*
 * Identifies one sub electrical box by guid, name, code and main-box flag. Every field starts as
 * an empty string rather than null.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class PerSubElecBoxGuidAndName implements Serializable {
    private static final long serialVersionUID = 1L;
    public String num_sub_elec_box_guid="";//子电箱的guid编号
    public String vc2_sub_box_name="";//子电箱的名字
    public String vc2_sub_box_code="";//子电箱的编号
    public String num_ismain="";//是否是主箱
}
