/*
 * Logs in against the server from CloudTestBase and checks the state the library leaves in
 * process-wide places. The UserInfoBean singleton must hold the seeded account's values, and the
 * static flags of SyreTroNetDataApplication must track the connection. The server must record a
 * heartbeat, and a server push must reach the app as a broadcast. Every test logs in first, with
 * the seeded password secret1 except in the wrong-password case.
 */
package com.syretro.net.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.UserInfoBean;

import org.junit.Test;

/** The long connection's own calls: login, heartbeat, logout and a server push. */
public class LoginTest extends CloudTestBase {

    @Test
    public void userLoginNewFetchesUserInfoAndStartsTheHeartbeatTimer() throws Exception {
        Dao dao = login("secret1");

        assertNull(dao.failure);
        UserInfoBean user = UserInfoBean.getInstance();
        // Each expected value is one seeded in startCloud. The sync code, seeded as the int 7, is
        // read back as the string "7".
        assertEquals(account.guid, user.getNum_user_guid());
        assertEquals("GW0001", user.getVc2_ctrl_code());
        assertEquals("0101", user.getUserConsNoList().get(0).cons_no);
        assertEquals("7", user.getNum_tmnldevsyncode());
        assertTrue(SyreTroNetDataApplication.timerIsStart);
    }

    @Test
    public void wrongPasswordFailsThroughOnFail() throws Exception {
        Dao dao = login("wrong");

        assertEquals("密码错误", dao.failure.getMessage());
        assertFalse(SyreTroNetDataApplication.isConnectServer);
    }

    @Test
    public void heartbeatReachesTheCloud() throws Exception {
        login("secret1");

        assertTrue(HttpUtils.getInstance().sendHeartbeat(app));
        // sendHeartbeat returning true is not taken as proof that the server got it, so the test
        // waits for the account's recorded heartbeat time.
        await(() -> account.lastHeartbeat > 0);
        assertTrue(SyreTroNetDataApplication.isConnectServer);
    }

    @Test
    public void cancellationEndsTheSession() throws Exception {
        login("secret1");

        // A Dao of type -1 is enough here because its own answer is never checked.
        assertTrue(HttpUtils.getInstance().sendCancellation(app, account.username, new Dao(-1)));
        // The socket closes before the account is cleared, so wait for the account.
        await(() -> "".equals(UserInfoBean.getInstance().getVc2_user_account()));
        assertFalse(SyreTroNetDataApplication.isConnectServer);
        // After logout the server's push for this user returns false, so the server keeps no
        // session for it either.
        assertFalse(server.push(account.username, "S001M000F002", "{}"));
    }

    @Test
    public void serverPushReachesTheAppAsBroadcast() throws Exception {
        login("secret1");

        // S001M000F001 is expected to arrive as PUSHTYPE 1, unlike S001M000F002, which
        // LongConnectionFrameTest expects as 11.
        assertTrue(server.push(account.username, "S001M000F001", "{}"));
        await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent push = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("org.syretro.pushData", push.getAction());
        assertEquals(1, push.getIntExtra("PUSHTYPE", 0));
        // After this push the connection flag must turn false within await's limit.
        await(() -> !SyreTroNetDataApplication.isConnectServer);
    }
}
