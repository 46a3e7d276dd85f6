/*
 * Carries a reply's sign-in flag, electricity balance and monthly average control count, all as
 * Strings that callers must parse.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * 查询APP是否已经签到，以及用户当前的电费余额，以及电器的使用次数
 */
public class QuerySignInAndEBalanceAndCtrlTimesPortRes implements Serializable{
    private static final long serialVersionUID = 1L;
    public String num_issignin;		//是否已经签到
    public String num_elecbalance;   //电费余额
    public String num_averctrltimes; //用户一个月平均的使用电器的次数
}
