// Stand-in for the vendor's cloud server, which commands the home gateways and devices and cannot be
// had: the select-service HTTP call, the long connection (LongConnection), the short
// /httpCloud2Client/<id> and distribution-box /httpCloud2ClientEB/<id> interfaces (one class per
// family registers its handlers here) and the APK download. It commands no machine; it keeps what
// the app sends in CloudState and answers from that.
package standin;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syretro.net.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudServer {
    /** One short interface: returns the reply's result; throws Refusal for a reply with flag "0". */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused request: the reply's flag is "0" and its message this text. */
    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    /** One request to a short interface: its decoded form values and the account it acts for. */
    public static class Call {
        public final Map<String, String> params;
        public final CloudState.Account account;

        Call(Map<String, String> params, CloudState.Account account) {
            this.params = params;
            this.account = account;
        }

        public String param(String key) {
            return params.get(key);
        }
    }

    private static class Route {
        final boolean verifyCode;
        final Handler handler;

        Route(boolean verifyCode, Handler handler) {
            this.verifyCode = verifyCode;
            this.handler = handler;
        }
    }

    public final CloudState state = new CloudState();
    public final DeviceInterfaces devices;
    /** Password, phone, feedback, gateway and customer-number interfaces; the TUTK push URL. */
    public final MySettingInterfaces mySettings;
    public final MideaAndTaskInterfaces midea;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    /** Verify codes handed out over the long connection, each good once: code → username. */
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-http");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final LongConnection socket;

    public static void main(String[] args) throws Exception {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 21532,
                args.length > 1 ? Integer.parseInt(args[1]) : 21533);
        PayServer pay = PayServer.start(args.length > 2 ? Integer.parseInt(args[2]) : 8102);
        System.out.println("Stand-in cloud server (not the vendor's cloud) at " + server.httpIpPort()
                + "; point the app at it with -Dsyretro.selectService=" + server.selectServiceUrl()
                + " -Dsyretro.payServer=127.0.0.1:" + pay.port()
                + "\nTo send a server push, type: push <username> <msgId> [result]");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 4);
            if (words.length >= 3 && "push".equals(words[0])) {
                boolean sent = server.push(words[1], words[2], words.length > 3 ? words[3] : "{}");
                System.out.println(sent ? "sent" : words[1] + " is not logged in");
            }
        }
        new CountDownLatch(1).await();
    }

    /** Starts on free loopback ports, in-process. */
    public static CloudServer start() throws IOException {
        return new CloudServer(0, 0);
    }

    private CloudServer(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.setExecutor(pool);
        http.createContext("/SelectService/servlet/TerminalSelectIpPort", this::selectService);
        http.createContext("/httpCloud2Client/", this::shortInterface);
        http.createContext("/httpCloud2ClientEB/", this::shortInterface);
        http.createContext("/download/", this::download);
        socket = new LongConnection(this, socketPort);
        AccountInterfaces.register(this);
        HomeInterfaces.register(this);
        EnergyInterfaces.register(this);
        devices = new DeviceInterfaces(this);
        mySettings = new MySettingInterfaces(this);
        http.createContext("/apns/apns.php", mySettings::apns);
        new SceneInterfaces(this);
        midea = new MideaAndTaskInterfaces(this);
        CameraInterfaces.register(this);
        BroadLinkInterfaces.register(this, http);
        http.start();
    }

    public String httpIpPort() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String selectServiceUrl() {
        return "http://" + httpIpPort() + "/SelectService/servlet/TerminalSelectIpPort";
    }

    public String apkUrl() {
        return "http://" + httpIpPort() + "/download/syretro.apk";
    }

    public void stop() {
        http.stop(0);
        socket.close();
        pool.shutdownNow();
    }

    /** Registers the handler of the short interface /httpCloud2Client/{id}. */
    public void on(String id, boolean verifyCode, Handler handler) {
        routes.put(id, new Route(verifyCode, handler));
    }

    /** Sends a server push (e.g. S001M000F001) to the user's long connection; false if none. */
    public boolean push(String username, String msgId, String resultJson) {
        return socket.push(username, msgId, resultJson);
    }

    String issueVerifyCode(String username) {
        String code = UUID.randomUUID().toString().replace("-", "");
        verifyCodes.put(code, username);
        return code;
    }

    /** Sends a six-digit SMS code to the phone: no SMS gateway here, so it is printed. */
    String sendSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        state.smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The reply envelope every channel uses; flag "0" until set. */
    static JSONObject envelope(String msgType) {
        try {
            return new JSONObject().put("msgType", msgType).put("flag", "0").put("resultForm", "1")
                    .put("result", "").put("code", "").put("message", "").put("uniqueCode", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void selectService(HttpExchange ex) throws IOException {
        try {
            JSONObject reply = envelope("selectService").put("flag", "1").put("result", new JSONObject()
                    .put("httpIpPort", httpIpPort()).put("socketIpPort", "127.0.0.1:" + socket.port()));
            send(ex, 200, Utils.base64Encode(reply.toString()).getBytes("UTF-8"));
        } catch (JSONException e) {
            send(ex, 500, e.toString().getBytes("UTF-8"));
        }
    }

    private void shortInterface(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        Route route = routes.get(id);
        if (route == null) {
            send(ex, 404, ("no interface " + id).getBytes("UTF-8"));
            return;
        }
        JSONObject reply = envelope(id);
        try {
            Map<String, String> params = form(ex.getRequestBody());
            CloudState.Account account;
            if (route.verifyCode) {
                String code = params.get("vc2VerifyCode");
                account = state.account(code == null ? null : verifyCodes.remove(code));
                if (account == null) {
                    throw new Refusal("校验码无效，请重新登录");
                }
            } else {
                account = state.account(params.get("vc2UserAccount"));
            }
            Object result = route.handler.handle(new Call(params, account));
            reply.put("flag", "1").put("result", result == null ? "" : result)
                    .put("uniqueCode", account == null ? "" : account.uniqueCode);
        } catch (Refusal e) {
            try {
                reply.put("message", e.getMessage());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        } catch (Exception e) {
            send(ex, 500, e.toString().getBytes("UTF-8"));
            return;
        }
        send(ex, 200, Utils.base64Encode(reply.toString()).getBytes("UTF-8"));
    }

    private void download(HttpExchange ex) throws IOException {
        // The update dialog fetches the APK in parts: "Range: bytes=a-b" is answered 206 with those bytes.
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d+")) {
            String[] ends = range.substring(6).split("-");
            int to = Math.min(Integer.parseInt(ends[1]), state.apk.length - 1);
            send(ex, 206, java.util.Arrays.copyOfRange(state.apk, Math.min(Integer.parseInt(ends[0]), to + 1), to + 1));
            return;
        }
        send(ex, 200, state.apk);
    }

    /** The form body: plain keys, each value Base64 of its UTF-8 text. */
    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        new String(Base64.decode(value, Base64.DEFAULT), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
