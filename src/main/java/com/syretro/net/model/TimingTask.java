/*
 * Describes one scheduled task as a Serializable bean of private String fields, each reached
 * through a plain getter and setter pair. The accessors store and return values unchanged, with no
 * parsing or checks, so GUIDs, flags, times and stamps all stay text, and an unset field reads as
 * null. TimmingTaskBean holds objects of this class in its list.
 */
package com.syretro.net.model;

import java.io.Serializable;

public class TimingTask implements Serializable {
	
	/**
	 * serialVersionUID stays 1L as fields change, so Java serialization keeps treating older
	 * streams as the same class version and fills any field absent from them with null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Task identifier kept as text; the class does nothing to make it unique or required.
	 */
	private String num_task_guid;

	private String num_devormodel_guid;

	private String vc2_nodeid;

	/**
	 * vc2_task_active, num_once, num_status, num_issuccess, num_issms and num_isintelligent are
	 * all plain strings, so callers compare text rather than booleans or numbers, and no set of
	 * allowed values is enforced.
	 */
	private String vc2_task_active;

	private String num_once;

	/**
	 * Cycle and time are stored as given; nothing here parses them or checks them against
	 * num_once.
	 */
	private String vc2_task_cycle;

	private String vc2_task_time;

	private String num_status;

	private String num_user_guid;

	private String vc2_user_account;

	private String num_user2ctrl_guid;

	private String vc2_rmk;

	/**
	 * vc2_datestamp, dat_stamp, dat_update and vc2_firstact_time are each set on their own;
	 * changing one never updates another.
	 */
	private String vc2_datestamp;

	/**
	 * The command text is stored as an opaque string; this class neither builds nor reads it.
	 */
	private String vc2_smartequ_taskcmd;

	private String num_issuccess;

	private String dat_stamp;

	private String dat_update;

	private String vc2_firstact_time;

	private String num_issms;

	private String model_name;

	private String num_isintelligent;

	private String vc2_task_type;

	/**
	 * vc2_equtype_code and vc2_real_equtype_code are distinct fields, with no link kept between
	 * them.
	 */
	private String vc2_equtype_code;

	private String vc2_real_equtype_code;

	private String vc2_real_equbrand;

	private String vc2_agree_version;

	private String vc2_dev_code;

	/**
	 * The accessors are not in field order: the pair for vc2_dev_code follows this first getter,
	 * and the pair for vc2_task_type comes next, so look up a property by name rather than by
	 * position.
	 */
	public String getNum_task_guid() {
		return num_task_guid;
	}

	public String getVc2_dev_code() {
		return vc2_dev_code;
	}

	public void setVc2_dev_code(String vc2_dev_code) {
		this.vc2_dev_code = vc2_dev_code;
	}

	public void setNum_task_guid(String num_task_guid) {
		this.num_task_guid = num_task_guid;
	}

	public String getVc2_task_type() {
		return vc2_task_type;
	}

	public void setVc2_task_type(String vc2_task_type) {
		this.vc2_task_type = vc2_task_type;
	}

	public String getNum_devormodel_guid() {
		return num_devormodel_guid;
	}

	public void setNum_devormodel_guid(String num_devormodel_guid) {
		this.num_devormodel_guid = num_devormodel_guid;
	}

	public String getVc2_nodeid() {
		return vc2_nodeid;
	}

	public void setVc2_nodeid(String vc2_nodeid) {
		this.vc2_nodeid = vc2_nodeid;
	}

	public String getVc2_task_active() {
		return vc2_task_active;
	}

	public void setVc2_task_active(String vc2_task_active) {
		this.vc2_task_active = vc2_task_active;
	}

	public String getNum_once() {
		return num_once;
	}

	public void setNum_once(String num_once) {
		this.num_once = num_once;
	}

	public String getVc2_task_cycle() {
		return vc2_task_cycle;
	}

	public void setVc2_task_cycle(String vc2_task_cycle) {
		this.vc2_task_cycle = vc2_task_cycle;
	}

	public String getVc2_task_time() {
		return vc2_task_time;
	}

	public void setVc2_task_time(String vc2_task_time) {
		this.vc2_task_time = vc2_task_time;
	}

	public String getNum_status() {
		return num_status;
	}

	public void setNum_status(String num_status) {
		this.num_status = num_status;
	}

	public String getNum_user_guid() {
		return num_user_guid;
	}

	public void setNum_user_guid(String num_user_guid) {
		this.num_user_guid = num_user_guid;
	}

	public String getVc2_user_account() {
		return vc2_user_account;
	}

	public void setVc2_user_account(String vc2_user_account) {
		this.vc2_user_account = vc2_user_account;
	}

	public String getNum_user2ctrl_guid() {
		return num_user2ctrl_guid;
	}

	public void setNum_user2ctrl_guid(String num_user2ctrl_guid) {
		this.num_user2ctrl_guid = num_user2ctrl_guid;
	}

	public String getVc2_rmk() {
		return vc2_rmk;
	}

	public void setVc2_rmk(String vc2_rmk) {
		this.vc2_rmk = vc2_rmk;
	}

	public String getVc2_datestamp() {
		return vc2_datestamp;
	}

	public void setVc2_datestamp(String vc2_datestamp) {
		this.vc2_datestamp = vc2_datestamp;
	}

	public String getVc2_smartequ_taskcmd() {
		return vc2_smartequ_taskcmd;
	}

	public void setVc2_smartequ_taskcmd(String vc2_smartequ_taskcmd) {
		this.vc2_smartequ_taskcmd = vc2_smartequ_taskcmd;
	}

	public String getNum_issuccess() {
		return num_issuccess;
	}

	public void setNum_issuccess(String num_issuccess) {
		this.num_issuccess = num_issuccess;
	}

	public String getDat_stamp() {
		return dat_stamp;
	}

	public void setDat_stamp(String dat_stamp) {
		this.dat_stamp = dat_stamp;
	}

	public String getDat_update() {
		return dat_update;
	}

	public void setDat_update(String dat_update) {
		this.dat_update = dat_update;
	}

	public String getVc2_firstact_time() {
		return vc2_firstact_time;
	}

	public void setVc2_firstact_time(String vc2_firstact_time) {
		this.vc2_firstact_time = vc2_firstact_time;
	}

	public String getNum_issms() {
		return num_issms;
	}

	public void setNum_issms(String num_issms) {
		this.num_issms = num_issms;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public String getNum_isintelligent() {
		return num_isintelligent;
	}

	public void setNum_isintelligent(String num_isintelligent) {
		this.num_isintelligent = num_isintelligent;
	}

	public String getVc2_equtype_code() {
		return vc2_equtype_code;
	}

	public void setVc2_equtype_code(String vc2_equtype_code) {
		this.vc2_equtype_code = vc2_equtype_code;
	}

	public String getVc2_real_equtype_code() {
		return vc2_real_equtype_code;
	}

	public void setVc2_real_equtype_code(String vc2_real_equtype_code) {
		this.vc2_real_equtype_code = vc2_real_equtype_code;
	}

	public String getVc2_real_equbrand() {
		return vc2_real_equbrand;
	}

	public void setVc2_real_equbrand(String vc2_real_equbrand) {
		this.vc2_real_equbrand = vc2_real_equbrand;
	}

	public String getVc2_agree_version() {
		return vc2_agree_version;
	}

	public void setVc2_agree_version(String vc2_agree_version) {
		this.vc2_agree_version = vc2_agree_version;
	}

}
