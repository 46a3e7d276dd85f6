/*
 * Robolectric tests of UserPayHttpUtils against a PayServer started for each test on a local port,
 * whose address reaches the client through the syretro.payServer system property. Each test that
 * makes network calls first runs obtainCA, which sends the server the client's public key and DES
 * key from CAHelper; the last test shows that a call made without it returns -2. The order and
 * unionPay helpers chain a generated order into a UnionPay quote, and orderRecordLog then records
 * the payment. The balances asserted later therefore depend on the account seeded in startServer.
 */
package com.syretro.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.evtevia.cs.netty.CAHelper;
import com.evtevia.cs.netty.DataParse;
import com.evtevia.cs.netty.ObtainCARequestEnity;
import com.evtevia.cs.netty.ObtainCAResponseEnity;
import com.syretro.net.model.ArrearsQueryRequestEnity;
import com.syretro.net.model.ArrearsQueryResponseEnity;
import com.syretro.net.model.GenerateOrderRequestEnity;
import com.syretro.net.model.GenerateOrderResponseEnity;
import com.syretro.net.model.NetMeterBuyPowerPresetQueryRequestEnity;
import com.syretro.net.model.NetMeterBuyPowerPresetQueryResponseEnity;
import com.syretro.net.model.NetMeterCustomerInfoOnlineQueryRequestEnity;
import com.syretro.net.model.NetMeterCustomerInfoOnlineQueryResponseEnity;
import com.syretro.net.model.OrderRecordLogResponseEnity;
import com.syretro.net.model.SmartMeterBuyPowerPresetQueryReqeustEnity;
import com.syretro.net.model.SmartMeterBuyPowerPresetQueryResponseEnity;
import com.syretro.net.model.SmartMeterCustomerInfoOnlineQueryRequestEnity;
import com.syretro.net.model.SmartMeterCustomerInfoOnlineQueryResponseEnity;
import com.syretro.net.model.UnionPayOrderRequestEnity;
import com.syretro.net.model.UnionPayOrderResponseEnity;
import com.syretro.net.utils.Utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PayServer;

/** Each public call of UserPayHttpUtils against the payment/CA stand-in, over the encrypted channel. */
@RunWith(RobolectricTestRunner.class)
public class UserPayHttpUtilsTest {
    /**
     * Consumer number shared by the seeded account and every request; single_User_Query with the
     * other number tried below returns null.
     */
    private static final String CONS_NO = "0101234567";
    private PayServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = PayServer.start();
        // The seeded account supplies the values the tests assert: name 张三, the address, 12.50 as
        // both remaining amount and prepaid balance, and 3.20 as amount owed; 21401 and M0007
        // reappear in the requests below.
        server.addAccount(CONS_NO, "张三", "幸福路 8 号", "21401", "M0007", "12.50", "3.20", "0.50");
        // The client is pointed at the local server through this property, so it is set before any
        // call and cleared in stopServer so that it does not carry over into other tests.
        System.setProperty("syretro.payServer", "127.0.0.1:" + server.port());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("syretro.payServer");
        server.stop();
    }

    private ObtainCAResponseEnity obtainCA() {
        ObtainCAResponseEnity ca = new ObtainCAResponseEnity();
        CAHelper helper = CAHelper.getInstance();
        // Return code 0 is required, and the public key and DES key sent come from the CAHelper
        // instance.
        assertEquals(0, UserPayHttpUtils.obtainCA(context, new ObtainCARequestEnity(helper.getPublicKey(), helper.getDesKey()), ca));
        return ca;
    }

    private GenerateOrderResponseEnity order(String amount) {
        GenerateOrderResponseEnity order = new GenerateOrderResponseEnity();
        // Only the amount varies between calls, and the consumer number, the 21401 codes and M0007
        // match the seeded account; the caller reads the order number back from the response.
        assertEquals(0, UserPayHttpUtils.generateOrders(context, new GenerateOrderRequestEnity("C01", Utils.getTransTime(),
                Utils.getSerialNo(), "00000094", "00000", "T01", CONS_NO, "21401", "21401", "1", "02", "05", amount,
                "1", "M0007", "", "0", "0", "guid", "", "13800000000"), order));
        return order;
    }

    private UnionPayOrderResponseEnity unionPay(String orderNo) {
        UnionPayOrderResponseEnity pay = new UnionPayOrderResponseEnity();
        assertEquals(0, UserPayHttpUtils.unionPayOrder(context, new UnionPayOrderRequestEnity("C01", Utils.getTransTime(),
                Utils.getSerialNo(), "00000094", "00000", "T01", orderNo, "UNIONPAY"), pay));
        return pay;
    }

    @Test
    public void obtainCACertifiesTheClientsPublicKey() throws Exception {
        ObtainCAResponseEnity ca = obtainCA();
        assertEquals("0000", ca.getReturnCode());
        // The server echoes the client's key id back as requestCode.
        assertEquals(CAHelper.getInstance().getKeyId(), ca.getRequestCode());
        // The certificate arrives Base64 encoded, and its decoded public key must re-encode to
        // exactly the string the client sent.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(ca.getCertificate(), Base64.DEFAULT)));
        assertEquals(CAHelper.getInstance().getPublicKey(), Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP));
    }

    @Test
    public void singleUserQuery() {
        obtainCA();
        assertEquals("张三", UserPayHttpUtils.single_User_Query("u", "C01", "00000094", "00000", "T01", CONS_NO).getConsName());
        // An unknown consumer number yields null rather than a response object.
        assertNull(UserPayHttpUtils.single_User_Query("u", "C01", "00000094", "00000", "T01", "0109999999"));
    }

    @Test
    public void smartAndNetMeterCustomerInfo() {
        obtainCA();
        SmartMeterCustomerInfoOnlineQueryResponseEnity smart = new SmartMeterCustomerInfoOnlineQueryResponseEnity();
        assertEquals(0, UserPayHttpUtils.smartMeterCustomerInfoOnlineQuery(
                new SmartMeterCustomerInfoOnlineQueryRequestEnity("C01", "00000094", "00000", "T01", CONS_NO), smart));
        assertEquals("12.50", smart.getRemainAmt());
        NetMeterCustomerInfoOnlineQueryResponseEnity net = new NetMeterCustomerInfoOnlineQueryResponseEnity();
        assertEquals(0, UserPayHttpUtils.netMeterCustomerInfoOnlineQuery(context,
                new NetMeterCustomerInfoOnlineQueryRequestEnity("C01", "00000094", "00000", "T01", CONS_NO), net));
        assertEquals("幸福路 8 号", net.getElecAddr());
        assertEquals("12.50", net.getRemainAmt());
    }

    @Test
    public void smartMeterInfoKeepsLastPurchaseAmounts() {
        // DataParse parses this reply locally, with no server involved. It has forty
        // pipe-separated fields, with field 0 holding the 0000 return code, and fields 14, 16, 22
        // and 34 get distinct values so each getter is shown to read its own position.
        String[] fields = new String[40];
        Arrays.fill(fields, "0.00");
        fields[0] = "0000";
        fields[14] = "1.00";
        fields[16] = "8.00";
        fields[22] = "120.00";
        fields[34] = "3.00";
        SmartMeterCustomerInfoOnlineQueryResponseEnity smart = (SmartMeterCustomerInfoOnlineQueryResponseEnity)
                new DataParse(74, new SmartMeterCustomerInfoOnlineQueryResponseEnity(),
                        String.join("|", fields)).parseData();
        assertEquals("1.00", smart.getLastAddAmt());
        assertEquals("8.00", smart.getLastMeterAmt());
        assertEquals("120.00", smart.gettMeterAmt());
        assertEquals("3.00", smart.getAddAmt());
    }

    @Test
    public void buyPowerPresets() {
        obtainCA();
        SmartMeterBuyPowerPresetQueryResponseEnity smart = new SmartMeterBuyPowerPresetQueryResponseEnity();
        assertEquals(0, UserPayHttpUtils.smartMeterBuyPowerPresetQuery(context, new SmartMeterBuyPowerPresetQueryReqeustEnity(
                "C01", Utils.getTransTime(), Utils.getSerialNo(), "00000094", "00000", "T01", "20.00", CONS_NO,
                "", "", "", "", "", "21401", "0", "1"), smart));
        // The 20.00 purchase added to the seeded 12.50 gives 32.50.
        assertEquals("32.50", smart.getReMainAMT());
        NetMeterBuyPowerPresetQueryResponseEnity net = new NetMeterBuyPowerPresetQueryResponseEnity();
        assertEquals(0, UserPayHttpUtils.netMeterBuyPowerPresetQuery(
                new NetMeterBuyPowerPresetQueryRequestEnity("C01", "00000094", "00000", "21401", "0", CONS_NO, "0", "25.5"), net));
        // A request of 25.5 is expected to give a writeValue of 51.00, and the peripheral serial
        // is the meter number M0007 followed by 0001.
        assertEquals("51.00", net.getWriteValue());
        assertEquals("M00070001", net.getPerip_serial_no());
    }

    @Test
    public void generatedOrderIsQuotedForUnionPay() {
        obtainCA();
        String orderNo = order("50.00").getOrderNo();
        UnionPayOrderResponseEnity pay = unionPay(orderNo);
        assertEquals(orderNo, pay.getOrderNo());
        // The 50.00 order is quoted as 5000, an amount in hundredths, while an order number the
        // server never issued still returns code 0 but leaves orderNo null.
        assertEquals("5000", pay.getTransAmt());
        assertNull(unionPay("20990101000000").getOrderNo());
    }

    @Test
    public void orderRecordLogCreditsThePaidOrder() {
        obtainCA();
        String orderNo = order("50.00").getOrderNo();
        String transId = unionPay(orderNo).getTransId();
        // A result without merchantOrderId is logged under the order id the caller passes.
        String xml = "<umspay><transId>" + transId + "</transId><merchantId>C01</merchantId>"
                + "<merchantOrderAmt>5000</merchantOrderAmt><respCode>0000</respCode><respDesc>成功</respDesc></umspay>";
        OrderRecordLogResponseEnity log = new OrderRecordLogResponseEnity();
        // The transId from the UnionPay quote ties this result to the order, and respCode 0000
        // makes it a purchase of 50.00 that raises the balance from 12.50 to 62.50; an empty
        // result string returns -6 instead.
        assertEquals(0, UserPayHttpUtils.orderRecordLog(xml, orderNo, log));
        assertEquals(1, log.getBuyPowerDetailEntiys().size());
        assertEquals("50.00", log.getBuyPowerDetailEntiys().get(0).getPurchaseAmt());
        assertEquals("62.50", UserPayHttpUtils.single_User_Query("u", "C01", "00000094", "00000", "T01", CONS_NO).getAcctBal());
        assertEquals(-6, UserPayHttpUtils.orderRecordLog("", orderNo, new OrderRecordLogResponseEnity()));
    }

    @Test
    public void orderRecordLogOfAnAccountWithoutPurchasesIsRead() {
        obtainCA();
        String orderNo = order("50.00").getOrderNo();
        // A failed payment adds no purchase, so the reply's last field (the records) is empty.
        String xml = "<umspay><transId>T1</transId><merchantId>C01</merchantId>"
                + "<merchantOrderAmt>5000</merchantOrderAmt><respCode>1111</respCode><respDesc>失败</respDesc></umspay>";
        OrderRecordLogResponseEnity log = new OrderRecordLogResponseEnity();
        // Return code 0 and the message 记录成功 show that the failed payment is still logged, and the
        // empty record field parses to an empty list.
        assertEquals(0, UserPayHttpUtils.orderRecordLog(xml, orderNo, log));
        assertEquals("记录成功", log.getReturnMsg());
        assertEquals(0, log.getBuyPowerDetailEntiys().size());
    }

    @Test
    public void arrearsQuery() {
        obtainCA();
        ArrearsQueryResponseEnity arrears = new ArrearsQueryResponseEnity();
        assertEquals(0, UserPayHttpUtils.arrearrageINfoQuery(context, new ArrearsQueryRequestEnity("C01", Utils.getTransTime(),
                Utils.getSerialNo(), "00000094", "00000", "T01", "1", CONS_NO, "0", "21401"), arrears));
        // The owed amount and the prepaid balance come straight from the seeded 3.20 and 12.50.
        assertEquals("3.20", arrears.getOweAMT());
        assertEquals("12.50", arrears.getPrepaybal());
    }

    @Test
    public void encryptedRequestBeforeObtainCAGetsNoReply() {
        ArrearsQueryResponseEnity arrears = new ArrearsQueryResponseEnity();
        // Skipping obtainCA makes the call return -2, and the response object is left unfilled.
        assertEquals(-2, UserPayHttpUtils.arrearrageINfoQuery(context, new ArrearsQueryRequestEnity("C01", Utils.getTransTime(),
                Utils.getSerialNo(), "00000094", "00000", "T01", "1", CONS_NO, "0", "21401"), arrears));
        assertTrue(arrears.getOweAMT() == null);
    }
}
