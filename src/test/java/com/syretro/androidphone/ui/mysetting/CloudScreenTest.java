package com.syretro.androidphone.ui.mysetting;

import com.syretro.androidphone.ui.ScreenTestBase;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The stand-in's user tester01 logged in as the login screen does (user info 0x10222). */
public abstract class CloudScreenTest extends ScreenTestBase {

	@Before
	public void logIn() throws Exception {
		setUpAccount();
		final boolean[] done = { false };
		ShortConnectionResponseDAO dao = new ShortConnectionResponseDAO() {
			public void onSuccess(Object o) { done[0] = true; }
			public void onFail(Exception e) { done[0] = true; }
			public void onStart() { }
			public void onFinish() { }
		};
		dao.interfaceType = 0x10222;
		dao.setParams(new EncodeRequestParams());
		dao.getParams().put("vc2UserAccount", account.username);
		HttpUtils.getInstance().userLoginNew(RuntimeEnvironment.getApplication(), account.username, "secret1", "1", dao);
		await(() -> done[0] && account.username.equals(UserInfoBean.getInstance().getVc2_user_account()));
	}

	/** What the account holds before it logs in. */
	protected void setUpAccount() throws Exception {
	}
}
