/*
 * Generates a random EC key pair on a fixed curve and stores it in static fields. It then signs a
 * fixed message with SM2DigestSigner over SM3Digest and builds a PKCS#10 request for the same
 * keys. The Base64 of the request's DER is printed, and finally the result of verifying the
 * signature. genKeyPair must run before the signer or the request use privKey and pubKey, which
 * Test() guarantees by calling it first.
 */
package cn.org.bjca.wsecx.core;

import android.util.Log;

import cn.org.bjca.bouncycastle.asn1.x509.X509Name;
import cn.org.bjca.bouncycastle.crypto.AsymmetricCipherKeyPair;
import cn.org.bjca.bouncycastle.crypto.generators.ECKeyPairGenerator;
import cn.org.bjca.bouncycastle.crypto.params.ECDomainParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECKeyGenerationParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.bouncycastle.math.ec.ECCurve;
import cn.org.bjca.bouncycastle.math.ec.ECFieldElement;
import cn.org.bjca.bouncycastle.math.ec.ECPoint;
import cn.org.bjca.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

public class Test {
	/**
	 * q, a and b build curve, and n is the order passed with curve and G0 to the key generator.
	 * These are built once at class load, so changing one value means keeping the others and the
	 * base point consistent.
	 */
	private static BigInteger q = new BigInteger("8542D69E4C044F18E8B92435BF6FF7DE457283915C45517D722EDB8B08F1DFC3",16);
	private static BigInteger a = new BigInteger("787968B4FA32C3FD2417842E73BBFEFF2F3C848B6831D7E0EC65228B3937E498",16);
	private static BigInteger b = new BigInteger("63E4C6D3B23B0C849CF84241484BFE48F61D59A5B16BA06E6E12D1DA27C5249A",16);
	private static BigInteger n = new BigInteger("8542D69E4C044F18E8B92435BF6FF7DD297720630485628D5AE74EE7C32E79B7",16);
	private static ECCurve.Fp curve = new ECCurve.Fp(q,a,b);
	private static ECPoint G0 = new ECPoint.Fp(curve, new ECFieldElement.Fp(q,
	    		new BigInteger("421DEBD61B62EAB6746434EBC3CC315E32220B3BADD50BDC4C4E6C147FEDD43D", 16)),
	    		new ECFieldElement.Fp(q,
	    		new BigInteger("0680512BCBB42C07D47349D2153B70C4E5D7FDFCBFA36EA1A85841B9E46E09A2", 16)));                                         //这就是主基点G
	/**
	 * Null until genKeyPair runs; each call replaces both keys, so every user of these fields sees
	 * the most recent pair.
	 */
	static ECPrivateKeyParameters privKey;
	static ECPublicKeyParameters pubKey;

	/**
	 * Builds the domain from curve, G0 and n, seeds the library generator with a SecureRandom, and
	 * splits the generated pair into the two static fields.
	 */
	private static void genKeyPair() {
		SecureRandom sr = new SecureRandom();
		ECDomainParameters ECDomPara = new ECDomainParameters(curve,G0,n);
		ECKeyGenerationParameters ECKeyGenPara = new ECKeyGenerationParameters(ECDomPara,sr);
		ECKeyPairGenerator ECKeyPairGen = new ECKeyPairGenerator();
		ECKeyPairGen.init(ECKeyGenPara);
		AsymmetricCipherKeyPair keyPair = ECKeyPairGen.generateKeyPair();
	    privKey = (ECPrivateKeyParameters)keyPair.getPrivate();
	    pubKey = (ECPublicKeyParameters)keyPair.getPublic();
	}

    public void Test() throws Exception{
    	long time = System.currentTimeMillis();
    	genKeyPair();
    	 // Logs the elapsed milliseconds of key generation alone, measured from the timestamp
    	 // taken just before genKeyPair.
    	 Log.e("gen time",System.currentTimeMillis()-time +"");
    	byte[] OriMsg = "message digest 张三".getBytes();
    	//signature
    	
    	SM3Digest sm3Myself = new SM3Digest();
    	SM2DigestSigner ss = new SM2DigestSigner(sm3Myself);
    	// The signer is set up with the first flag true and both keys, then fed the message;
    	// generateSignature returns the signature bytes used below.
    	ss.init(true,true /*使用了摘要*/,privKey, pubKey);
    	ss.update(OriMsg, 0, OriMsg.length);
    	byte[] sig = ss.generateSignature();
    	
    	
    	//verification

    	ss.init(false,false,privKey, pubKey);
    	// The same signer object is re-initialised with both flags false before verifying. The
    	// original message goes in through setFormalVal and the signature bytes through update,
    	// and verifySignature checks sig further down.
    	ss.setFormalVal(OriMsg);
    	ss.update(sig, 0, sig.length);
    	
        // The request is signed with privKey under "SM3WITHSM2" with provider name "BC". Its
        // subject comes from convertX509Name, which prints the name string before parsing it.
        PKCS10CertificationRequest sr = new PKCS10CertificationRequest(
                "SM3WITHSM2",
                convertX509Name("china", "C","ExampleOrg" , null, null),
                pubKey, null, privKey,"BC");

    	System.out.println(new String(Base64.encode(sr.getDEREncoded())));
    	
    	boolean signValidity = ss.verifySignature(sig);

    	System.out.println(signValidity);
    }
    /**
     * Joins the non-null parts into a DN string, prefixing each part after CN with a comma; the
     * call above yields "CN=china,C=C,O=ExampleOrg" since L and ST are null.
     */
    private static X509Name convertX509Name(String CN, String C,String O,
            String L,
            String ST) {
        String subDN = "";
        subDN += CN == null ? "" : "CN=" + CN;
        subDN += C == null ? "" : ",C=" + C;
        subDN += O == null ? "" : ",O=" + O;
        subDN += L == null ? "" : ",L=" + L;
        subDN += ST == null ? "" : ",ST=" + ST;
        System.out.println(subDN);
        X509Name subject;
        try {
            subject = new X509Name(subDN);
        } catch (Exception e) {
            // Any parse failure from X509Name becomes this exception, and the original cause is
            // not attached.
            throw new IllegalArgumentException(
                    "can't convert name");
        }
        return subject;
    }
}
