/*
 * Holds user, device and menu strings and lists in one shared object that callers reach through
 * getInstance. getInstance creates it lazily under the class lock, and clearUserInfo drops the
 * shared reference so the next getInstance starts over with the field defaults. Every other method
 * is a plain getter or setter that reads or replaces one field.
 */
package com.syretro.net.model;

import java.util.List;

public class UserInfoBean {
	private String vc2_ctrl_code;//设备号
	/**
	 * 用户主键
	 */
	private String num_user_guid;
	/**
	 * 用户账号
	 */
	private String vc2_user_account;
	/**
	 * 用户密码
	 */
	private String vc2_user_password;
	/**
	 * 用户地址
	 */
	private String vc2_address;
	/**
	 * 地址串编码
	 */
	private String vc2_area_path;
	/**
	 * 余额
	 */
	private String remainElec;
	/**
	 * 剩余天数
	 */
	private String availableDays;

	/**
	 * 用戶与设备位置关联主键
	 */
	private String num_user2ctrl_guid;
	/**
	 * 是否共享设备 0：是 1不是
	 */
	private String vc2_flag;
	/**
	 * 设备版本与设备型号不同步的设备数量
	 */
	private String num_tmnldevsyncode;
	/**
	 * 设备版本与设备任务不同步的设备数量
	 */
	private String num_tmnltasksyncode;
	/**
	 * 固件版本
	 */
	private String num_tmnlmodelsyncode;
	/**
	 * 设备能使用的菜单项
	 */
	private String vc2_menu_code_user = "M6,M7,M8,M9,M10,M11";
	/**
	 * Default menu list; it is separated by semicolons, while the vc2_menu_code_user default above
	 * uses commas, so each must be split with its own separator.
	 */
	private String menu = "A1;A2;A3;A7";
	/**
	 * 用户类型
	 */
	private String vc2_ctrltype;
	/**
	 * A Boolean object defaulting to false; setIsGetInfoAll accepts null, after which the getter
	 * returns null and unboxing that result would throw a NullPointerException.
	 */
	private Boolean isGetInfoAll = false;
	public String getRemainElec() {
		return remainElec;
	}

	public void setRemainElec(String remainElec) {
		this.remainElec = remainElec;
	}

	public String getAvailableDays() {
		return availableDays;
	}

	public void setAvailableDays(String availableDays) {
		this.availableDays = availableDays;
	}

	private String telephoneNumber;
	/**
	 * The telephone number and the three lists have no initializer, so their getters return null
	 * until the matching setter runs.
	 */
	private List<UserConsNo> userConsNoList;
	private List<UserAddress> userAddresses;
	private List<UserMenu> userMenus;
	/**
	 * Public and static, so any code can read or replace the shared instance; getInstance and
	 * clearUserInfo are the methods here that write it.
	 */
	public static UserInfoBean userInfoBean;

	private String vc2_version;

	/**
	 * Clears only the static reference: this object and any reference a caller already holds keep
	 * their data, and the next getInstance call builds a fresh object with default values.
	 */
	public void clearUserInfo() {
		userInfoBean = null;
	}

	public String getNum_tmnldevsyncode() {
		return num_tmnldevsyncode;
	}

	public Boolean getIsGetInfoAll() {
		return isGetInfoAll;
	}

	public void setIsGetInfoAll(Boolean isGetInfoAll) {
		this.isGetInfoAll = isGetInfoAll;
	}

	public void setNum_tmnldevsyncode(String num_tmnldevsyncode) {
		this.num_tmnldevsyncode = num_tmnldevsyncode;
	}

	public String getNum_tmnltasksyncode() {
		return num_tmnltasksyncode;
	}

	public void setNum_tmnltasksyncode(String num_tmnltasksyncode) {
		this.num_tmnltasksyncode = num_tmnltasksyncode;
	}

	public String getNum_tmnlmodelsyncode() {
		return num_tmnlmodelsyncode;
	}

	public void setNum_tmnlmodelsyncode(String num_tmnlmodelsyncode) {
		this.num_tmnlmodelsyncode = num_tmnlmodelsyncode;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getVc2_menu_code_user() {
		return vc2_menu_code_user;
	}

	public void setVc2_menu_code_user(String vc2_menu_code_user) {
		this.vc2_menu_code_user = vc2_menu_code_user;
	}

	/**
	 * The null check and the creation run together under the class lock, so two threads making the
	 * first call do not both construct an instance.
	 */
	public static UserInfoBean getInstance() {
		synchronized (UserInfoBean.class) {
			if (userInfoBean == null) {
				userInfoBean = new UserInfoBean();
			}
		}
		return userInfoBean;
	}

	public List<UserAddress> getUserAddresses() {
		return userAddresses;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * getUserAddresses; the other list setters behave the same way.
	 */
	public void setUserAddresses(List<UserAddress> userAddresses) {
		this.userAddresses = userAddresses;
	}

	public List<UserMenu> getUserMenus() {
		return userMenus;
	}

	public void setUserMenus(List<UserMenu> userMenus) {
		this.userMenus = userMenus;
	}

	public List<UserConsNo> getUserConsNoList() {
		return userConsNoList;
	}

	public void setUserConsNoList(List<UserConsNo> userConsNoList) {
		this.userConsNoList = userConsNoList;
	}

	public String getVc2_flag() {
		return vc2_flag;
	}

	public void setVc2_flag(String vc2_flag) {
		this.vc2_flag = vc2_flag;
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

	public String getVc2_address() {
		return vc2_address;
	}

	public void setVc2_address(String vc2_address) {
		this.vc2_address = vc2_address;
	}

	public String getVc2_area_path() {
		return vc2_area_path;
	}

	public void setVc2_area_path(String vc2_area_path) {
		this.vc2_area_path = vc2_area_path;
	}

	public String getNum_user2ctrl_guid() {
		return num_user2ctrl_guid;
	}

	public void setNum_user2ctrl_guid(String num_user2ctrl_guid) {
		this.num_user2ctrl_guid = num_user2ctrl_guid;
	}

	public String getVc2_ctrl_code() {
		return vc2_ctrl_code;
	}

	public void setVc2_ctrl_code(String vc2_ctrl_code) {
		this.vc2_ctrl_code = vc2_ctrl_code;
	}

	public String getVc2_version() {
		return vc2_version;
	}

	public void setVc2_version(String vc2_version) {
		this.vc2_version = vc2_version;
	}

	public String getVc2_ctrltype() {
		return vc2_ctrltype;
	}

	public void setVc2_ctrltype(String vc2_ctrltype) {
		this.vc2_ctrltype = vc2_ctrltype;
	}

	public String getVc2_user_password() {
		return vc2_user_password;
	}

	public void setVc2_user_password(String vc2_user_password) {
		this.vc2_user_password = vc2_user_password;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}
}
