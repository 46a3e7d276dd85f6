/*
 * One appliance's slice of a usage breakdown: link and user ids, device code, name, status, count
 * and percentage. All are strings with no defaults, so unset ones are null.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * 电器用电量分析bean
 */
public class ElecAlysisPie implements Serializable {
	private static final long serialVersionUID = 1L;
	public String		num_user2ctrl2dev_guid;
	public String		num_user_guid;
	public String		vc2_dev_code;
	public String		vc2_dev_name;
	public String		num_status;
	public String		num_count;
	public String		elec_percent;
}
