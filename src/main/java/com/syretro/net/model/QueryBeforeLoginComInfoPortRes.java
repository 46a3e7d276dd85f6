/*
 * Bundles the two pre-login results: the terminal version check and the login broadcast message.
 */
package com.syretro.net.model;

/**
 * <b>功能描述：</b> 登入之前需要做一些操作：需要知道产品的版本，需要检验版本号。并且还要得到服务器广播
 */
public class QueryBeforeLoginComInfoPortRes extends Entity {

    private static final long serialVersionUID = 1L;
    public TerminalProductCheckout mTerminalVersion;
    public LoginAdvMsg mLoginAdvMsg;
}
