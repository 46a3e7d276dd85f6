/*
 * Stands in for the payment/CA server that com.evtevia.cs.netty.MessageClient (UserPayHttpUtils)
 * talks to: one request a connection, "NNNNN" (the body's byte length) + "CCCCCC|f1|f2|...|",
 * answered with "NNNNN" + "|"-separated fields, then closed. 070052 (obtain CA) is plain: the
 * client's RSA public key is certified by this server's CA key and its DESede key filed under
 * CAHelper's key id. Every other request is "CCCCCC|keyId|Base64(DESede(fields))|" and its reply
 * "|Base64(DESede(fields))|" under that key. Accounts (addAccount, or main's arguments) and the
 * orders and purchases made against them are kept in memory.
 */
package standin;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PayServer {
    private static class Account {
        String consNo, consName, elecAddr, orgNo, meterId;
        BigDecimal balance, owe, price;
        final List<Purchase> purchases = new ArrayList<>();
    }

    private static class Order {
        String orderNo, consNo, transId, date;
        BigDecimal amount;
        boolean paid;
    }

    private static class Purchase {
        String id, date;
        BigDecimal amount, pq;
    }

    private final ServerSocket socket;
    private final KeyPair ca;
    private final AtomicLong seq = new AtomicLong();
    private final Map<String, byte[]> desKeys = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    private PayServer(int port) throws Exception {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        ca = rsa.generateKeyPair();
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    serve(socket.accept());
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "PayServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** Serves on a free loopback port. */
    public static PayServer start() throws Exception {
        return start(0);
    }

    public static PayServer start(int port) throws Exception {
        return new PayServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Arguments: port, then accounts as consNo,consName,elecAddr,orgNo,meterId,balance,owe,price. */
    public static void main(String[] args) throws Exception {
        PayServer server = new PayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8102);
        for (int i = 1; i < args.length; i++) {
            String[] a = args[i].split(",");
            server.addAccount(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7]);
        }
        System.out.println("PayServer on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    /** Amounts in yuan, price in yuan a kWh. */
    public void addAccount(String consNo, String consName, String elecAddr, String orgNo, String meterId,
            String balance, String owe, String price) {
        Account a = new Account();
        a.consNo = consNo;
        a.consName = consName;
        a.elecAddr = elecAddr;
        a.orgNo = orgNo;
        a.meterId = meterId;
        a.balance = new BigDecimal(balance);
        a.owe = new BigDecimal(owe);
        a.price = new BigDecimal(price);
        accounts.put(consNo, a);
    }

    private void serve(Socket connection) {
        try (Socket c = connection) {
            c.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(c.getInputStream());
            byte[] head = new byte[5];
            in.readFully(head);
            byte[] body = new byte[Integer.parseInt(new String(head, StandardCharsets.US_ASCII))];
            in.readFully(body);
            byte[] reply = answer(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(String.format("%05d", reply.length).getBytes(StandardCharsets.US_ASCII));
            out.write(reply);
            out.flush();
        } catch (Exception e) {
            // a broken request gets no reply
        }
    }

    private String answer(String body) throws Exception {
        String code = body.substring(0, 6);
        String[] f = body.substring(7).split("\\|", -1);
        if (code.equals("070052")) {
            return obtainCA(f);
        }
        byte[] key = desKeys.get(f[0]);
        if (key == null) {
            return "1004|未申请证书";
        }
        String fields = new String(desede(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(f[1])),
                StandardCharsets.UTF_8);
        String reply = handle(code, fields.split("\\|", -1));
        return "|" + Base64.getEncoder().encodeToString(
                desede(Cipher.ENCRYPT_MODE, key, reply.getBytes(StandardCharsets.UTF_8))) + "|";
    }

    private String obtainCA(String[] f) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(f[0]));
        byte[] desKey = Base64.getDecoder().decode(f[1]);
        String keyId = hex(MessageDigest.getInstance("SHA-1").digest(f[0].getBytes(StandardCharsets.UTF_8)));
        Date now = new Date();
        byte[] cert = new JcaX509v3CertificateBuilder(new X500Name("CN=PayServer CA"),
                BigInteger.valueOf(seq.incrementAndGet()), now, new Date(now.getTime() + 365L * 86400000),
                new X500Name("CN=" + keyId), KeyFactory.getInstance("RSA").generatePublic(spec))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())).getEncoded();
        desKeys.put(keyId, desKey);
        return "070052|0000|证书申请成功|" + keyId + "|" + Base64.getEncoder().encodeToString(cert);
    }

    private String handle(String code, String[] f) throws Exception {
        switch (code) {
        case "070207": // single user: comp, time, serial, spot, oper, terminal, consNo
            return account(f[6], a -> {
                String[] r = row(16, "查询成功");
                set(r, 2, "070207", "", a.balance, a.owe, "0.00", a.consNo, a.consName, a.orgNo, a.elecAddr, "1");
                r[15] = "0";
                return r;
            });
        case "110501": // arrears: comp, time, serial, spot, oper, terminal, noType, consNo, cardFlag, recOrg
            return account(f[7], a -> {
                String[] r = row(15, "查询成功");
                set(r, 2, f[2], a.consNo, a.consName, a.elecAddr, a.orgNo);
                set(r, 9, a.owe, "0.00", a.balance);
                r[14] = a.owe.signum() > 0 ? "1" : "0";
                return r;
            });
        case "100008": // smart meter info: comp, time, serial, spot, oper, terminal, consNo
            return account(f[6], a -> {
                String[] r = row(40, "查询成功");
                set(r, 2, f[2], a.orgNo, "1", a.orgNo, a.consNo, a.meterId, a.consName, a.elecAddr,
                        a.purchases.size(), lastDate(a), "", lastAmount(a));
                r[21] = total(a).toPlainString();
                r[24] = a.balance.toPlainString();
                r[32] = a.price.toPlainString();
                r[39] = "0.00";
                return r;
            });
        case "100012": // net meter info: comp, time, serial, spot, oper, terminal, consNo
            return account(f[6], a -> {
                String[] r = row(47, "查询成功");
                set(r, 2, f[2], a.orgNo, a.orgNo, "", a.purchases.size(), lastDate(a), lastPq(a), lastAmount(a));
                set(r, 14, a.consNo, a.consName, a.elecAddr, "", a.meterId);
                r[21] = a.price.toPlainString();
                set(r, 24, kwh(a.balance, a.price), a.balance);
                r[46] = "0.00";
                return r;
            });
        case "100009": // smart meter preset: comp, time, serial, spot, oper, terminal, rcvAmt, consNo, ..., orgNo
            return account(f[7], a -> {
                BigDecimal rcv = new BigDecimal(f[6]);
                String[] r = row(31, "预下单成功");
                set(r, 2, a.consNo, a.meterId, a.consName, a.elecAddr, a.orgNo, a.purchases.size() + 1, rcv);
                r[15] = a.balance.add(rcv).toPlainString();
                r[23] = a.price.toPlainString();
                r[30] = "0.00";
                return r;
            });
        case "100013": // net meter preset: comp, time, serial, spot, oper, terminal, org, type, consNo, pq, mode, settle, fen
            return account(f[8], a -> {
                BigDecimal rcv = new BigDecimal(f[12]).movePointLeft(2);
                String[] r = row(59, "预下单成功");
                set(r, 2, a.consNo, a.consName, a.elecAddr, a.orgNo, a.meterId, rcv);
                r[16] = kwh(rcv, a.price);
                r[58] = a.meterId + String.format("%04d", a.purchases.size() + 1);
                return r;
            });
        case "070002": // generate order: ..., consNo (6), ..., rcvAmt (12), ...
            return account(f[6], a -> {
                Order o = new Order();
                o.date = now("yyyyMMddHHmmss");
                o.orderNo = o.date + String.format("%04d", seq.incrementAndGet() % 10000);
                o.consNo = a.consNo;
                o.amount = new BigDecimal(f[12]);
                orders.put(o.orderNo, o);
                return new String[] {"0000", "下单成功", o.orderNo};
            });
        case "070213": // union pay order: comp, time, serial, spot, oper, terminal, orderNo, channel
            return order(f[6], o -> {
                if (o.transId == null) {
                    o.transId = now("yyyyMMddHHmmss") + String.format("%06d", seq.incrementAndGet());
                }
                String amount = o.amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
                Signature sign = Signature.getInstance("SHA256withRSA");
                sign.initSign(ca.getPrivate());
                sign.update((o.orderNo + "|" + amount + "|" + o.transId).getBytes(StandardCharsets.UTF_8));
                String[] r = row(14, "下单成功");
                set(r, 2, o.orderNo, amount, f[0], f[5], o.date.substring(8), o.date.substring(0, 8), "", "",
                        "电费充值" + o.consNo, f[7], o.transId, Base64.getEncoder().encodeToString(sign.sign()));
                return r;
            });
        case "071047": // order record log: transId, merchantId, merchantOrderId, amount, respCode, respDesc
            return order(f[2], o -> {
                Account a = accounts.get(o.consNo);
                if ("0000".equals(f[4]) && !o.paid) {
                    o.paid = true;
                    Purchase p = new Purchase();
                    p.id = o.orderNo;
                    p.date = now("yyyyMMdd");
                    p.amount = o.amount;
                    p.pq = new BigDecimal(kwh(o.amount, a.price));
                    a.purchases.add(p);
                    a.balance = a.balance.add(o.amount);
                }
                List<String> records = new ArrayList<>();
                for (Purchase p : a.purchases) {
                    String[] d = new String[18];
                    Arrays.fill(d, "");
                    set(d, 0, p.id, p.date, p.amount, p.amount, p.pq);
                    set(d, 13, a.price, p.amount, a.price, p.amount, "0");
                    records.add(String.join("&", d));
                }
                String[] r = row(35, "记录成功");
                set(r, 2, "071047", o.paid ? o.orderNo : "", now("yyyyMMdd"), f[0], "", a.consNo, a.consName,
                        a.orgNo, a.meterId, "", a.elecAddr);
                set(r, 30, o.amount, a.purchases.size(), total(a), records.size(), String.join("$", records));
                return r;
            });
        default:
            return "1000|交易码不支持";
        }
    }

    private interface Reply<T> {
        String[] of(T t) throws Exception;
    }

    private String account(String consNo, Reply<Account> reply) throws Exception {
        Account a = accounts.get(consNo);
        return String.join("|", a == null ? new String[] {"1001", "户号不存在"} : reply.of(a));
    }

    private String order(String orderNo, Reply<Order> reply) throws Exception {
        Order o = orders.get(orderNo);
        return String.join("|", o == null ? new String[] {"1002", "订单不存在"} : reply.of(o));
    }

    private static String[] row(int n, String message) {
        String[] r = new String[n];
        Arrays.fill(r, "");
        r[0] = "0000";
        r[1] = message;
        return r;
    }

    private static void set(String[] r, int from, Object... values) {
        for (int i = 0; i < values.length; i++) {
            r[from + i] = values[i] instanceof BigDecimal ? ((BigDecimal) values[i]).toPlainString()
                    : String.valueOf(values[i]);
        }
    }

    private static String kwh(BigDecimal amount, BigDecimal price) {
        return amount.divide(price, 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal total(Account a) {
        BigDecimal t = BigDecimal.ZERO;
        for (Purchase p : a.purchases) {
            t = t.add(p.amount);
        }
        return t;
    }

    private static String lastDate(Account a) {
        return a.purchases.isEmpty() ? "" : a.purchases.get(a.purchases.size() - 1).date;
    }

    private static String lastAmount(Account a) {
        return a.purchases.isEmpty() ? "" : a.purchases.get(a.purchases.size() - 1).amount.toPlainString();
    }

    private static String lastPq(Account a) {
        return a.purchases.isEmpty() ? "" : a.purchases.get(a.purchases.size() - 1).pq.toPlainString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static byte[] desede(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
