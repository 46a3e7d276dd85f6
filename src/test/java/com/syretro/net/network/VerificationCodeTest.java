/*
 * Checks how HttpUtils.sendVerificationCode and reConnectionLogin reach a short interface.
 * Interface 0x10233 is called after a login, after the library's socket has been closed, and
 * through reConnectionLogin. In each case the reply must carry the remaining electricity and days
 * seeded on the account. SMS code, registration and password reset run with no login and with the
 * service address flag cleared by startCloud. These cases check the server's records and a later
 * login instead of only the Dao.
 */
package com.syretro.net.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syretro.net.model.Entity;
import com.syretro.net.model.QueryUserRemainElecAndAvailableDaysPortRes;
import com.syretro.net.utils.Utils;

import org.junit.Test;

/** A short interface behind a verify code from the socket, and the calls that go straight to HTTP. */
public class VerificationCodeTest extends CloudTestBase {

    private Dao remainingElectricity() {
        // The values are strings and must come back unchanged as strings in the reply.
        account.remainElec = "36.50";
        account.availableDays = "12";
        return new Dao(0x10233);
    }

    private void assertRemainingElectricity(Dao dao) {
        assertNull(dao.failure);
        QueryUserRemainElecAndAvailableDaysPortRes res = (QueryUserRemainElecAndAvailableDaysPortRes) dao.success;
        assertEquals("36.50", res.remainElec);
        assertEquals("12", res.availableDays);
    }

    @Test
    public void verifyCodeOverTheSocketOpensTheInterface() throws Exception {
        login("secret1");
        Dao dao = remainingElectricity();

        HttpUtils.getInstance().sendVerificationCode(app, dao);
        await(dao::answered);
        assertRemainingElectricity(dao);
    }

    @Test
    public void closedSocketLogsInAgainFirst() throws Exception {
        Dao login = login("secret1");
        // This drops the connection the login opened, so the next call finds its socket closed
        // and, as the test name says, logs in again first.
        SocketUtils.closeConnected();
        await(() -> login.finished); // the connection's disconnect has been handled
        Dao dao = remainingElectricity();

        HttpUtils.getInstance().sendVerificationCode(app, dao);
        await(dao::answered);
        assertRemainingElectricity(dao);
    }

    @Test
    public void reConnectionLoginOpensTheInterface() throws Exception {
        Dao login = login("secret1");
        SocketUtils.closeConnected();
        await(() -> login.finished); // the connection's disconnect has been handled
        Dao dao = remainingElectricity();

        // The Dao given to reConnectionLogin is the interface's, and its answer must be the
        // electricity reply, not a login result.
        HttpUtils.getInstance().reConnectionLogin(app, dao);
        await(dao::answered);
        assertRemainingElectricity(dao);
    }

    @Test
    public void smsCodeWithNoAddressYetThenRegister() throws Exception {
        // No login comes first. Type "register" asks for an SMS code for a number that has no
        // account yet.
        Dao sms = new Dao(0x10114);
        sms.getParams().put("vc2TelephoneNumber", "13900000002");
        sms.getParams().put("vc2Type", "register");
        HttpUtils.getInstance().sendVerificationCode(app, sms);
        await(sms::answered);
        assertEquals("1", ((Entity) sms.success).flag);

        Dao register = new Dao(0x10100);
        register.getParams().put("vc2UserAccount", "newuser1");
        // Registration and reset send the MD5 of the password, while login is given the plain
        // text.
        register.getParams().put("vc2Pwd", Utils.md5("secret2"));
        register.getParams().put("vc2TelephoneNumber", "13900000002");
        // The code is read from the server's record for the number, which the SMS request above
        // filled.
        register.getParams().put("vc2Code", server.state.smsCodes.get("13900000002"));
        register.getParams().put("vc2CtrlCode", "GW0002");
        HttpUtils.getInstance().sendVerificationCode(app, register);
        await(register::answered);
        assertEquals("1", ((Entity) register.success).flag);
        // The gateway code sent at registration must be stored on the new account on the server
        // side.
        assertEquals("GW0002", server.state.account("newuser1").gateway.code);
    }

    @Test
    public void passwordResetWithNoAddressYet() throws Exception {
        // The code is placed in the server state directly, so no SMS request is needed first.
        server.state.smsCodes.put(account.phone, "246810");
        Dao reset = new Dao(0x10115);
        reset.getParams().put("vc2TelephoneNumber", account.phone);
        reset.getParams().put("vc2Pwd", Utils.md5("secret3"));
        reset.getParams().put("vc2Code", "246810");
        HttpUtils.getInstance().sendVerificationCode(app, reset);
        await(reset::answered);
        assertNull(reset.failure);
        // A login with the new password shows that the reset reached the account.
        assertNull(login("secret3").failure);
    }
}
