/*
 * Checks the long connection's framing by sending a message to a loopback peer that sends every
 * frame back unchanged, so the library reads its own frames as a server push. The peer reads a
 * 36-byte head, takes the body length from the int at offset 4, reads that many more bytes and
 * writes the frame back. With a split, it writes part of the frame, pauses and then writes the
 * rest. The test then polls Robolectric's broadcasts for org.syretro.pushData and compares
 * PUSHTYPE and PUSHMSG. The cases cover a body longer than a frame, a ciphertext of exactly 2000
 * bytes and a frame that arrives in two reads.
 */
package com.syretro.net.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syretro.net.model.Message;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message that longConectionSendMsg frames and encrypts, echoed back frame by frame by a loopback
 * peer, is read back by SocketClientHandler's parsing.
 */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionFrameTest {
    /**
     * A new socket is made by each assertRoundTrip and closed in close().
     */
    private ServerSocket echo;

    @After
    public void close() throws Exception {
        // Closing the client first makes the peer's readFully fail, so its thread leaves the loop.
        // Closing echo then frees the port.
        SocketUtils.closeConnected();
        echo.close();
    }

    @Test
    public void pushLongerThanOneFrameIsReassembled() throws Exception {
        assertRoundTrip(repeat(1500));
    }

    @Test
    public void cipherTextOfExactlyTwoFramesIsReassembled() throws Exception {
        // PKCS5 pads to the next multiple of 8, so a body of 1992..1999 bytes encrypts to 2000.
        String text = repeat(1992 - envelope("").toString().length());
        // The padded length depends only on the input length, so any key, here "x", can be used to
        // measure it.
        assertEquals(2000, new TripleDESEncryption("x").encrypt(envelope(text).toString(), "UTF-8").length);
        assertRoundTrip(text);
    }

    @Test
    public void frameArrivingInTwoReadsIsKeptWhole() throws Exception {
        // A split of 20 makes the peer send only 20 of the 36 head bytes, wait 200 ms and then
        // send the rest. The reader must therefore wait for the rest of the head instead of
        // parsing a short read.
        assertRoundTrip(repeat(300), 20);
    }

    private void assertRoundTrip(String text) throws Exception {
        assertRoundTrip(text, 0);
    }

    /** The peer echoes each frame; with split > 0 it writes the first split bytes, pauses, then the rest. */
    private void assertRoundTrip(String text, int split) throws Exception {
        // Port 0 lets the system choose a free port. The backlog is 1 because only the library
        // connects, and only on loopback.
        echo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread peer = new Thread(() -> {
            try (Socket s = echo.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                while (true) {
                    byte[] head = new byte[36];
                    in.readFully(head);
                    // For a body of 2000 bytes, for example, this array is 2036 bytes long, and
                    // the head is copied in first.
                    byte[] frame = new byte[36 + Utils.bytesToInt(head, 4)];
                    System.arraycopy(head, 0, frame, 0, 36);
                    in.readFully(frame, 36, frame.length - 36);
                    // With split 0 this write sends nothing and the whole frame goes out in the
                    // second write.
                    out.write(frame, 0, split);
                    out.flush();
                    Thread.sleep(split > 0 ? 200 : 0);
                    out.write(frame, split, frame.length - split);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
            }
        });
        peer.start();
        Message msg = new Message();
        // This message id is the one expected to come back with PUSHTYPE 11, as checked at the
        // end.
        msg.setMsgId("S001M000F002");
        msg.setMsgContent(envelope(text).toString());
        Application app = RuntimeEnvironment.getApplication();
        // The library sends to the peer, and the frames the peer echoes are parsed as if the
        // server had pushed them.
        assertTrue(SocketUtils.sendMSG(app, msg, "127.0.0.1", echo.getLocalPort(), new Dao()));

        Intent push = null;
        // Polls for up to 100 × 50 ms = 5 s. If no push arrives, push stays null and the
        // getIntExtra call below throws, failing the test.
        for (int i = 0; i < 100 && push == null; i++) {
            Thread.sleep(50);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if ("org.syretro.pushData".equals(intent.getAction())) {
                    push = intent;
                }
            }
        }
        assertEquals(11, push.getIntExtra("PUSHTYPE", 0));
        // PUSHMSG must equal the envelope's result field alone, not the whole JSON, after the
        // message has been split and reassembled.
        assertEquals(text, push.getStringExtra("PUSHMSG"));
    }

    /**
     * Every field except result is fixed, so the serialized length is a constant plus the length
     * of result. The two-frame test relies on this.
     */
    private static JSONObject envelope(String result) throws Exception {
        return new JSONObject().put("msgType", "").put("flag", "1").put("resultForm", "1")
                .put("result", result).put("code", "").put("message", "");
    }

    /**
     * Cycles through a to z, so the text is ASCII: one UTF-8 byte per character and nothing for
     * JSON to escape.
     */
    private static String repeat(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append((char) ('a' + sb.length() % 26));
        }
        return sb.toString();
    }

    /**
     * The callbacks do nothing because the test reads the outcome from the broadcast, not from
     * this Dao.
     */
    private static class Dao extends ShortConnectionResponseDAO {
        public void onSuccess(Object o) {
        }

        public void onStart() {
        }

        public void onFinish() {
        }
    }
}
