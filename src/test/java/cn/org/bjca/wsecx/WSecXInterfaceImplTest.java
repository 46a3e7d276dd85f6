/*
 * Drives the soft token the way a caller does and checks each answer against an independent Bouncy
 * Castle check. Most tests first clear the key store, set and log in with one PIN, then make a key
 * pair, turn its P10 request into a certificate signed by a freshly made CA key, and hand that
 * certificate back to the token. The PIN tests open a new instance for each attempt, so they check
 * that the retry count and the lock outlive any one instance.
 */
package cn.org.bjca.wsecx;

import static cn.org.bjca.wsecx.WSecXInterfaceImpl.HASH_TYPE_SHA1_160;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.HASH_TYPE_SM3;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.KEY_USE_ENCRYPT;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.KEY_USE_SIGNATURE;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.OPERATE_CLOCK;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.OPERATE_NEW_PIN_ERR;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.OPERATE_NO_LOGIN;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.OPERATE_OLD_PIN_ERR;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.OPERATE_PIN_NULL;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.OPERATE_SUCC;
import static cn.org.bjca.wsecx.WSecXInterfaceImpl.USER_TYPE_USER;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.org.bjca.wsecx.exceptions.DESedeEncryptException;
import cn.org.bjca.wsecx.exceptions.KeyUseException;
import cn.org.bjca.wsecx.exceptions.RSASignException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The soft token as a caller uses it, with a test CA answering its P10 requests. */
@RunWith(RobolectricTestRunner.class)
public class WSecXInterfaceImplTest {
    /**
     * One provider instance, passed explicitly wherever Bouncy Castle is needed, so nothing here
     * depends on it being registered globally.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final byte[] PIN = "1234".getBytes();
    /**
     * Encoded as UTF-8 so the signed and encrypted bytes are the same on every platform; a default
     * charset could change them.
     */
    private static final byte[] MESSAGE = "电费充值 100 元".getBytes(UTF_8);

    private WSecXInterfaceImpl open() {
        return new WSecXInterfaceImpl(RuntimeEnvironment.getApplication());
    }

    /**
     * Any test that starts here begins from an empty key store with PIN set to "1234" and a
     * logged-in user.
     */
    private WSecXInterfaceImpl loggedIn() throws Exception {
        WSecXInterfaceImpl wsecx = open();
        assertTrue(wsecx.ClearKeyStoreAndSetUserPin(PIN));
        assertEquals(OPERATE_SUCC, wsecx.login(PIN, USER_TYPE_USER));
        return wsecx;
    }

    /** Key pair, P10, the CA's certificate set on the alias: the certificate in Base64. */
    private static String certified(WSecXInterfaceImpl wsecx, String alias, int keyUse, boolean sm2) throws Exception {
        // RSA keys are 1024 bits; SM2 takes no size argument.
        assertEquals(OPERATE_SUCC, sm2 ? wsecx.generateSM2KeyPair(alias, keyUse)
                : wsecx.generateRsaKeyPair(alias, keyUse, 1024));
        // The token returns the request in Base64, so it is decoded before Bouncy Castle parses
        // it.
        PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(Base64.decode(wsecx.genP10CertRequest(alias, keyUse)));
        // The token fills in this fixed subject, whatever the alias or key use.
        assertEquals(new X500Name("CN=test_cn,O=example,OU=example,L=test_L,ST=test_ST"), p10.getSubject());
        // The subject and public key are copied from the request, so the certificate belongs to
        // the key the token made.
        String cert = issue(p10.getSubject(), p10.getSubjectPublicKeyInfo(), sm2, p10);
        assertEquals(OPERATE_SUCC, wsecx.setCertificate(alias, keyUse, cert));
        return cert;
    }

    /**
     * The CA key pair is made anew on every call, so certificates from two calls never share an
     * issuer key; the verify tests only need the subject key.
     */
    private static String issue(X500Name subject, SubjectPublicKeyInfo key, boolean sm2, PKCS10CertificationRequest p10) throws Exception {
        // Checking the request's own signature with the key it carries shows the token signed it
        // with the matching private key. A null request skips the check.
        if (p10 != null) {
            assertTrue(p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(key)));
        }
        // SM2 is elliptic-curve keys on the sm2p256v1 curve, which is why the generator is "EC".
        KeyPairGenerator generator = KeyPairGenerator.getInstance(sm2 ? "EC" : "RSA", BC);
        if (sm2) {
            generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        } else {
            generator.initialize(1024);
        }
        KeyPair ca = generator.generateKeyPair();
        // Serial 10 and validity from now until 86400000 ms (one day) later.
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.TEN,
                new Date(), new Date(System.currentTimeMillis() + 86400000L), subject, key);
        // A non-critical extension carrying a UTF-8 string, read back by getCertInfoByOid.
        builder.addExtension(new ASN1ObjectIdentifier("1.2.3.4.5"), false, new DERUTF8String("户号 0001"));
        return Base64.toBase64String(builder.build(new JcaContentSignerBuilder(sm2 ? "SM3withSM2" : "SHA256withRSA")
                .setProvider(BC).build(ca.getPrivate())).getEncoded());
    }

    @Test
    public void firstRunSetsThePinAndWrongPinsAreCountedUntilLocked() throws Exception {
        WSecXInterfaceImpl wsecx = open();
        assertTrue(wsecx.isFirstRun());
        // Before any PIN exists, login refuses with OPERATE_PIN_NULL rather than counting a wrong
        // PIN.
        assertEquals(OPERATE_PIN_NULL, wsecx.login(PIN, USER_TYPE_USER));
        // A null old PIN is accepted only while no PIN is set; this is how the first PIN is set.
        assertEquals(OPERATE_SUCC, wsecx.changePin(null, PIN, USER_TYPE_USER));
        assertTrue(open().isPinInitialized());
        // Wrong PINs return OPERATE_NEW_PIN_ERR minus the number of failures so far: the first
        // gives -1, the second -2.
        assertEquals(OPERATE_NEW_PIN_ERR - 1, open().login("0000".getBytes(), USER_TYPE_USER));
        assertEquals(OPERATE_NEW_PIN_ERR - 2, open().login("0000".getBytes(), USER_TYPE_USER));
        // A correct login resets the count, so the loop below starts again at -1 rather than -3.
        assertEquals(OPERATE_SUCC, open().login(PIN, USER_TYPE_USER));
        // Five failures in a row give -1 to -5.
        for (int i = 1; i <= 5; i++) {
            assertEquals(OPERATE_NEW_PIN_ERR - i, open().login("0000".getBytes(), USER_TYPE_USER));
        }
        // After five failures even the right PIN is refused with OPERATE_CLOCK.
        assertEquals(OPERATE_CLOCK, open().login(PIN, USER_TYPE_USER));
    }

    @Test
    public void changedPinReencryptsTheKeys() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        String cert = certified(wsecx, "0", KEY_USE_SIGNATURE, false);
        byte[] newPin = "567890".getBytes();
        // A wrong old PIN leaves the PIN unchanged.
        assertEquals(OPERATE_OLD_PIN_ERR, wsecx.changePin("0000".getBytes(), newPin, USER_TYPE_USER));
        assertEquals(OPERATE_SUCC, wsecx.changePin(PIN, newPin, USER_TYPE_USER));

        // A new instance rereads the stored state: the old PIN is now a failure and the key made
        // under it still signs after logging in with the new PIN.
        WSecXInterfaceImpl again = open();
        assertEquals(OPERATE_NEW_PIN_ERR - 1, again.login(PIN, USER_TYPE_USER));
        assertEquals(OPERATE_SUCC, again.login(newPin, USER_TYPE_USER));
        String signed = again.RSASign("0", KEY_USE_SIGNATURE, MESSAGE, HASH_TYPE_SHA1_160);
        assertTrue(again.RSAVerify(MESSAGE, signed, HASH_TYPE_SHA1_160, cert));
    }

    @Test
    public void wrongOldPinsInChangePinLockTheUserLikeLogin() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        // Unlike login, changePin returns the same code for each wrong old PIN, with no count in
        // it.
        for (int i = 0; i < 5; i++) {
            assertEquals(OPERATE_OLD_PIN_ERR, wsecx.changePin("0000".getBytes(), "567890".getBytes(), USER_TYPE_USER));
        }
        // The five failures from changePin count like login failures, so the right old PIN is now
        // refused.
        assertEquals(OPERATE_CLOCK, wsecx.changePin(PIN, "567890".getBytes(), USER_TYPE_USER));
        // The lock is stored, so a new instance is locked as well.
        assertEquals(OPERATE_CLOCK, open().login(PIN, USER_TYPE_USER));
    }

    @Test
    public void rsaKeyPairGivesAP10WhoseCertificateIsKept() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        String cert = certified(wsecx, "1", KEY_USE_ENCRYPT, false);
        assertEquals(cert, wsecx.getCertificate("1", KEY_USE_ENCRYPT));
    }

    @Test
    public void rsaSignsVerifiesEncryptsAndDecrypts() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        String cert = certified(wsecx, "1", KEY_USE_SIGNATURE, false);
        String signed = wsecx.RSASign("1", KEY_USE_SIGNATURE, MESSAGE, HASH_TYPE_SHA1_160);
        assertTrue(wsecx.RSAVerify(MESSAGE, signed, HASH_TYPE_SHA1_160, cert));
        // Changing the amount from 100 to 900 must make verification fail.
        assertFalse(wsecx.RSAVerify("电费充值 900 元".getBytes(UTF_8), signed, HASH_TYPE_SHA1_160, cert));
        String encrypted = wsecx.RSAPubKeyEncrypt(MESSAGE, cert);
        // Decryption uses the private key under alias "1", which matches the certificate used to
        // encrypt.
        assertArrayEquals(MESSAGE, wsecx.RSAPriKeyDecrypt(encrypted, "1", KEY_USE_SIGNATURE));
    }

    @Test
    public void sm2KeyPairSignsVerifiesEncryptsAndDecrypts() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        String cert = certified(wsecx, "2", KEY_USE_SIGNATURE, true);
        String signed = wsecx.SMSign("2", KEY_USE_SIGNATURE, MESSAGE, HASH_TYPE_SM3);
        assertTrue(wsecx.SM2Verify(MESSAGE, signed, HASH_TYPE_SM3, cert));
        assertFalse(wsecx.SM2Verify("电费充值 900 元".getBytes(UTF_8), signed, HASH_TYPE_SM3, cert));
        String encrypted = wsecx.SM2PubKeyEncrypt(MESSAGE, cert);
        assertArrayEquals(MESSAGE, wsecx.SM2PriKeyDecrypt(encrypted, "2", KEY_USE_SIGNATURE));
    }

    @Test
    public void p12CertificateIsKeptWithItsKey() throws Exception {
        // Default JCA provider here; the certificate is still built by issue, passing null so the
        // request check is skipped.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String cert = issue(new X500Name("CN=p12"), SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()), false, null);
        Certificate x509 = CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(Base64.decode(cert)));
        // An in-memory PKCS#12 store with one key entry under the password "secret", then
        // serialized.
        KeyStore p12 = KeyStore.getInstance("PKCS12");
        p12.load(null, null);
        p12.setKeyEntry("key", pair.getPrivate(), "secret".toCharArray(), new Certificate[] {x509});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p12.store(out, "secret".toCharArray());

        WSecXInterfaceImpl wsecx = loggedIn();
        // Importing the PKCS#12 stores both the key and the certificate under alias "3" without
        // any key generation.
        assertEquals(OPERATE_SUCC, wsecx.setP12Certificate("3", KEY_USE_SIGNATURE, out.toByteArray(), "secret".getBytes()));
        assertEquals(cert, wsecx.getCertificate("3", KEY_USE_SIGNATURE));
        // A P10 request can also be made for an imported key.
        assertNotNull(wsecx.genP10CertRequest("3", KEY_USE_SIGNATURE));
        assertTrue(wsecx.RSAVerify(MESSAGE, wsecx.RSASign("3", KEY_USE_SIGNATURE, MESSAGE, HASH_TYPE_SHA1_160),
                HASH_TYPE_SHA1_160, cert));
    }

    @Test
    public void desedeRandomAndBase64() throws Exception {
        WSecXInterfaceImpl wsecx = open();
        // genRandom returns Base64 of that many random bytes; 24 bytes is a three-key 3DES key.
        byte[] key = Base64.decode(wsecx.genRandom(24));
        assertEquals(24, key.length);
        // Two calls give different values.
        assertNotEquals(wsecx.genRandom(24), wsecx.genRandom(24));
        byte[] iv = "12345678".getBytes();
        assertArrayEquals(MESSAGE, wsecx.DESedeDecrypt(wsecx.DESedeEncrypt(MESSAGE, key, iv), key, iv));
        // The first 16 bytes form a two-key 3DES key; with a null IV the round trip still works.
        byte[] key16 = java.util.Arrays.copyOf(key, 16);
        assertArrayEquals(MESSAGE, wsecx.DESedeDecrypt(wsecx.DESedeEncrypt(MESSAGE, key16, null), key16, null));
        // A 4-byte IV is rejected with DESedeEncryptException; 8 bytes is the block size that
        // works above.
        assertThrows(DESedeEncryptException.class, () -> wsecx.DESedeEncrypt(MESSAGE, key, "1234".getBytes()));
        assertArrayEquals(MESSAGE, wsecx.Base64Decode(wsecx.Base64Encode(MESSAGE)));
        assertEquals(Base64.toBase64String(MESSAGE), wsecx.Base64Encode(MESSAGE));
    }

    @Test
    public void certInfoByTypeAndByOid() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        String cert = certified(wsecx, "4", KEY_USE_SIGNATURE, false);
        // Type 0x31 yields the subject's common name and type 5 the issuer's full name.
        assertEquals("test_cn", wsecx.getCertInfo(cert, (byte) 0x31));
        assertEquals("CN=Test CA", wsecx.getCertInfo(cert, (byte) 5));
        assertEquals("a", wsecx.getCertInfo(cert, (byte) 2));
        assertEquals("户号 0001", wsecx.getCertInfoByOid(cert, "1.2.3.4.5"));
        // An OID not present in the certificate returns null rather than throwing.
        assertEquals(null, wsecx.getCertInfoByOid(cert, "1.2.3.4.6"));
    }

    @Test
    public void keysNeedALoginAValidKeyUseAndAKey() throws Exception {
        WSecXInterfaceImpl wsecx = loggedIn();
        // A key use of 3 is refused with KeyUseException before the alias is looked up.
        assertThrows(KeyUseException.class, () -> wsecx.RSASign("5", 3, MESSAGE, HASH_TYPE_SHA1_160));
        // A valid key use on an alias with no key fails with RSASignException.
        assertThrows(RSASignException.class, () -> wsecx.RSASign("5", KEY_USE_SIGNATURE, MESSAGE, HASH_TYPE_SHA1_160));
        wsecx.exit();
        // After exit, key generation returns OPERATE_NO_LOGIN.
        assertEquals(OPERATE_NO_LOGIN, wsecx.generateRsaKeyPair("5", KEY_USE_SIGNATURE, 1024));
        assertThrows(RSASignException.class, () -> wsecx.RSASign("5", KEY_USE_SIGNATURE, MESSAGE, HASH_TYPE_SHA1_160));
    }

    @Test
    public void coreTestRoutineSignsAP10AndVerifies() throws Exception {
        // The routine prints its results, so standard output is swapped for a UTF-8 buffer and
        // always restored in the finally block, even if the routine throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            new cn.org.bjca.wsecx.core.Test().Test();
        } finally {
            System.setOut(stdout);
        }
        // Three lines are expected: a subject name, a Base64 P10 request, then "true".
        String[] lines = out.toString("UTF-8").trim().split("\n");
        assertEquals("CN=china,C=C,O=ExampleOrg", lines[0]);
        PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(Base64.decode(lines[1]));
        // The request must verify with its own public key.
        assertTrue(p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(p10.getSubjectPublicKeyInfo())));
        assertEquals("true", lines[2]);
    }
}
