/*
 * Base for settings-screen tests: before each test, setUpAccount() lets a subclass fill the
 * account, and then the user logs in.
 */
package com.syretro.androidphone.ui.mysetting;

import com.syretro.androidphone.ui.ScreenTestBase;

import org.junit.Before;

/** The stand-in's user tester01 logged in as the login screen does (user info 0x10222). */
public abstract class CloudScreenTest extends ScreenTestBase {

	@Before
	public void logIn() throws Exception {
		setUpAccount();
		login();
	}

	/** What the account holds before it logs in. */
	protected void setUpAccount() throws Exception {
	}
}
