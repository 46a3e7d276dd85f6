/*
 * Calls the select-service entry points of HttpUtils without logging in and checks what each call
 * returns from the server's state. Two of them must offer an update when the server has a newer
 * version than the request states. NewgetDisableServiceAddress must also return the login advert
 * and the version. An APK download must report progress to a Handler and write the server's bytes
 * to external storage.
 */
package com.syretro.net.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.syretro.net.model.QueryBeforeLoginComInfoPortRes;
import com.syretro.net.model.TerminalProductCheckout;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;

/** The select-service calls and what follows them: update check, version and adverts, APK download. */
public class ServiceAddressTest extends CloudTestBase {

    private Dao versionCheck() {
        // The server holds version 5 while the request states 4, so the reply must describe a
        // newer version.
        server.state.versionNumber = "5";
        Dao dao = new Dao(-1);
        dao.getParams().put("vc2Version", "4");
        return dao;
    }

    private void assertNewerVersion(Dao dao) {
        TerminalProductCheckout checkout = (TerminalProductCheckout) dao.success;
        // Every expected value follows from versionCheck: version "5" from the server state, and a
        // download path equal to the server's own apkUrl.
        assertEquals("NF", checkout.vc2_isupdate);
        assertEquals("5", checkout.vc2_version_number);
        assertEquals(server.apkUrl(), checkout.vc2_download_path);
    }

    @Test
    public void getDisableServiceAddress1ChecksForAnUpdate() throws Exception {
        Dao dao = versionCheck();
        HttpUtils.getInstance().getDisableServiceAddress1(dao);
        await(dao::answered);
        assertNewerVersion(dao);
    }

    @Test
    public void fetchAvailableServiceAddressWithCallbackChecksForAnUpdate() throws Exception {
        Dao dao = versionCheck();
        // This is the same version check as the test above, reached through a different entry
        // point.
        HttpUtils.getInstance().fetchAvailableServiceAddressWithCallback(dao);
        await(dao::answered);
        assertNewerVersion(dao);
    }

    @Test
    public void newGetDisableServiceAddressBringsVersionAndAdvert() throws Exception {
        // num_lasttime is sent as the string "3" and must come back as the int 3 in mLoginAdvMsg.
        server.state.loginAdvert = new JSONObject().put("vc2_adver_local_code", "L1")
                .put("vc2_adver_local_status", "1").put("vc2_adver_content", "节能周")
                .put("vc2_adver_path", "http://127.0.0.1/ad.png").put("vc2_adver_link", "")
                .put("num_adver_order", "1").put("dat_begin", "2024-01-01").put("dat_end", "2024-12-31")
                .put("num_lasttime", "3");
        Dao dao = new Dao(-1);
        HttpUtils.getInstance().NewgetDisableServiceAddress(dao);
        await(dao::answered);
        QueryBeforeLoginComInfoPortRes res = (QueryBeforeLoginComInfoPortRes) dao.success;
        assertEquals("节能周", res.mLoginAdvMsg.vc2_adver_content);
        assertEquals(3, res.mLoginAdvMsg.num_lasttime);
        // versionName is not set by this test, so the reply is compared with whatever the server
        // state holds.
        assertEquals(server.state.versionName, res.mTerminalVersion.vc2_version);
    }

    @Test
    public void downloadSyreTroAPKSavesTheApk() throws Exception {
        server.state.apk = "stand-in apk bytes".getBytes("UTF-8");
        List<Integer> steps = new CopyOnWriteArrayList<Integer>();
        // The callback records each message's what code in the order the main looper delivers
        // them.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> steps.add(msg.what));
        HttpUtils.getInstance().downloadSyreTroAPK(handler, server.apkUrl());
        // The test waits until a message with what 2 has arrived, and expects the first message to
        // have what 0.
        await(() -> steps.contains(2));
        assertEquals(0, (int) steps.get(0));
        // The file is read from this fixed name under download_cache, whatever name the URL
        // carries.
        File apk = new File(Environment.getExternalStorageDirectory(), "download_cache/MiniFetion-2.8.4.apk");
        assertArrayEquals(server.state.apk, Files.readAllBytes(apk.toPath()));
    }
}
