/*
 * Pairs one day's date with its electricity use, both as strings.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class PerTimeElecNum implements Serializable {
    private static final long serialVersionUID = 1L;

    public String num_count;//某一天用电量
    public String vc2_used_date;//某一天的日期

}
