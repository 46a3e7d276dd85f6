/*
 * Robolectric test of binding and upgrading a gateway. setUpAccount() gives the server one online
 * gateway of model A1 at version 1.0, plus firmware 1.1 for A1, so an upgrade is available. The
 * test tries an unknown code and then the known one on the binding screen and binds the known one.
 * It then follows to the gateway screen to upgrade it, and finally takes it offline on the server
 * and refreshes.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.net.model.ResGateway;
import com.syretro.net.model.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GatewayTest extends CloudScreenTest {

	@Override
	protected void setUpAccount() {
		server.mySettings.addGateway("GW00000000000001", "A1", "1.0", true);
		server.mySettings.firmware.put("A1", "1.1");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void gatewayIsVerifiedBoundAndUpgraded() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindGatewayUpgradeActivity.class);
		Activity bind = Robolectric.buildActivity(BindGatewayUpgradeActivity.class, intent.putExtra("isBindOrUpdate", "bind")).setup().get();
		EditText code = (EditText) bind.findViewById(R.id.gatewayNum);
		code.setText("GW00000000000009");
		bind.findViewById(R.id.gatway_verification).performClick();
		// Verifying an unknown code answers asynchronously with a message in the info field, and
		// confirming is then refused.
		await(() -> "此网关不存在。".equals(text(bind, R.id.gateway_verify_info)));
		bind.findViewById(R.id.right_Button).performClick();
		assertEquals("您输入的网关号不合法。", ShadowToast.getTextOfLatestToast());

		code.setText("GW00000000000001");
		bind.findViewById(R.id.gatway_verification).performClick();
		await(() -> "网关在线，可以正常使用。".equals(text(bind, R.id.gateway_verify_info)));
		bind.findViewById(R.id.right_Button).performClick();
		// Binding ends by starting the gateway screen; peek leaves the intent in place for
		// getNextStartedActivity below.
		await(() -> shadowOf(bind).peekNextStartedActivity() != null);
		assertEquals("GW00000000000001", account.gateway.code);
		// The bound code is now on both the server account and the app's shared user info.
		assertEquals("GW00000000000001", UserInfoBean.getInstance().getVc2_ctrl_code());

		Activity gateway = Robolectric.buildActivity(MyGatewayActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
		await(() -> "网关在线".equals(text(gateway, R.id.gateway_state_TextView)));
		assertEquals("1.0", text(gateway, R.id.gateway_version_TextView));
		// The upgrade is clicked only once the screen's private gateway field has its version
		// number, read by reflection.
		await(() -> ((ResGateway) ReflectionHelpers.getField(gateway, "gateway")).vc2_version_number != null);
		gateway.findViewById(R.id.gateway_Button).performClick();
		awaitToast("网关升级成功");
		assertEquals("1.1", account.gateway.version);
		assertEquals("1.1", text(gateway, R.id.gateway_version_TextView));

		// Removing the gateway from the server's online set and refreshing with the right button
		// must change the state to offline.
		server.mySettings.online.clear();
		gateway.findViewById(R.id.right_Button).performClick();
		await(() -> "网关离线".equals(text(gateway, R.id.gateway_state_TextView)));
	}
}
