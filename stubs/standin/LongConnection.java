// Stand-in for the vendor cloud's long-connection server: 36-byte header frames carrying
// TripleDESEncryption payloads keyed by msgId + timestamp + timestamp, as the app's SocketUtils and
// SocketClientHandler write and read them. Answers login, verify codes, heartbeat and logout from
// CloudState, and sends server pushes.
package standin;

import com.syretro.net.network.TripleDESEncryption;
import com.syretro.net.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class LongConnection {
    private final CloudServer server;
    private final ServerSocket listener;
    private final Set<Session> open = ConcurrentHashMap.newKeySet();
    /** The logged-in connection of each username. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    LongConnection(CloudServer server, int port) throws IOException {
        this.server = server;
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    int port() {
        return listener.getLocalPort();
    }

    void close() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        for (Session session : open) {
            session.close();
        }
    }

    boolean push(String username, String msgId, String resultJson) {
        Session session = sessions.get(username);
        if (session == null) {
            return false;
        }
        try {
            return session.send(msgId, CloudServer.envelope(msgId).put("flag", "1").put("result", resultJson));
        } catch (Exception e) {
            return false;
        }
    }

    private static void daemon(Runnable run) {
        Thread t = new Thread(run, "standin-socket");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Session session = new Session(listener.accept());
                open.add(session);
                daemon(() -> serve(session));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads frames, joins each message's chunks, decrypts it and answers. */
    private void serve(Session session) {
        Map<String, List<byte[]>> parts = new HashMap<String, List<byte[]>>();
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            while (true) {
                byte[] head = new byte[36];
                in.readFully(head);
                byte[] chunk = new byte[Utils.bytesToInt(head, 4)];
                in.readFully(chunk);
                String msgId = new String(head, 24, 12, "UTF-8");
                List<byte[]> chunks = parts.get(msgId);
                if (chunks == null) {
                    chunks = new ArrayList<byte[]>();
                    parts.put(msgId, chunks);
                }
                chunks.add(chunk);
                if (chunks.size() < Utils.bytesToShort(head, 12)) {
                    continue;
                }
                parts.remove(msgId);
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                for (byte[] part : chunks) {
                    whole.write(part);
                }
                long ts = Utils.bytesToLong(head, 16);
                String text = new TripleDESEncryption(msgId + ts + ts).decrypt(whole.toByteArray(), "UTF-8");
                answer(session, msgId, text.isEmpty() ? new JSONObject() : new JSONObject(text));
            }
        } catch (Exception closed) {
            // the app closed the connection (or sent what no frame can be)
        } finally {
            if (session.user != null) {
                sessions.remove(session.user, session);
            }
            open.remove(session);
            session.close();
        }
    }

    private void answer(Session session, String msgId, JSONObject request) throws Exception {
        JSONObject reply = CloudServer.envelope(msgId);
        CloudState.Account account = server.state.account(session.user);
        if ("S001M001F001".equals(msgId) || "S001M001F003".equals(msgId)) {
            account = server.state.account(request.optString("username"));
            if (account == null) {
                reply.put("message", "用户不存在");
            } else if (!account.pwdMd5.equalsIgnoreCase(request.optString("password"))) {
                reply.put("message", "密码错误");
            } else {
                session.user = account.username;
                sessions.put(account.username, session);
                account.uniqueCode = UUID.randomUUID().toString();
                String code = server.issueVerifyCode(account.username);
                Object result = "S001M001F001".equals(msgId) ? code : new JSONObject().put("verifyCode", code)
                        .put("loginComInfo", new JSONObject().put("terminalSynCode", new JSONObject()
                                .put("num_tmnldevsyncode", account.devSyncCode)
                                .put("num_tmnlmodelsyncode", account.modelSyncCode)
                                .put("num_tmnltasksyncode", account.taskSyncCode)));
                reply.put("flag", "1").put("result", result).put("uniqueCode", account.uniqueCode);
            }
        } else if (account == null) {
            reply.put("message", "用户未登录");
        } else if ("S001M002F001".equals(msgId)) {
            reply.put("flag", "1").put("result", server.issueVerifyCode(account.username))
                    .put("uniqueCode", account.uniqueCode);
        } else if ("S001M005F001".equals(msgId)) {
            account.lastHeartbeat = System.currentTimeMillis();
            reply.put("flag", "1");
        } else if ("S001M001F002".equals(msgId)) {
            sessions.remove(account.username, session);
            session.user = null;
            reply.put("flag", "1");
        } else {
            reply.put("message", "未知功能号");
        }
        session.send(msgId, reply);
    }

    private static class Session {
        final Socket socket;
        volatile String user;

        Session(Socket socket) {
            this.socket = socket;
        }

        /** One write per frame of at most 1000 cipher bytes, as the app reads whole frames only. */
        synchronized boolean send(String msgId, JSONObject envelope) throws Exception {
            long ts = System.currentTimeMillis();
            byte[] data = new TripleDESEncryption(msgId + ts + ts).encrypt(envelope.toString(), "UTF-8");
            short packs = (short) ((data.length + 999) / 1000);
            OutputStream out = socket.getOutputStream();
            for (short serial = 1; serial <= packs; serial++) {
                int offset = (serial - 1) * 1000;
                int length = Math.min(1000, data.length - offset);
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(Utils.intToBytes(data.length));
                frame.write(Utils.intToBytes(length));
                frame.write(Utils.intToBytes(offset));
                frame.write(Utils.shortToBytes(packs));
                frame.write(Utils.shortToBytes(serial));
                frame.write(Utils.longToBytes(ts));
                frame.write(msgId.getBytes("UTF-8"));
                frame.write(data, offset, length);
                out.write(frame.toByteArray());
                out.flush();
                if (serial < packs) {
                    Thread.sleep(20);
                }
            }
            return true;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
