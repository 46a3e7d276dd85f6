/*
 * Gathers the token's cryptographic operations behind a lazily created singleton whose one
 * SecureRandom serves key generation, random strings and SM2 encryption. Key generation returns a
 * Hashtable with public and private entries encoded by Util, and the signing, decryption and
 * request methods take those same encodings back and parse them with Util before each use.
 * Certificates are reparsed through x509 on every call. setP12Cert ties the pieces together: it
 * turns the PIN into a DESede key, encrypts the Util-encoded private key with it and hands the
 * result to the container.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.bouncycastle.asn1.ASN1Object;
import cn.org.bjca.bouncycastle.asn1.DERObject;
import cn.org.bjca.bouncycastle.asn1.DERObjectIdentifier;
import cn.org.bjca.bouncycastle.asn1.DERString;
import cn.org.bjca.bouncycastle.asn1.x509.X509CertificateStructure;
import cn.org.bjca.bouncycastle.asn1.x509.X509Extension;
import cn.org.bjca.bouncycastle.asn1.x509.X509Extensions;
import cn.org.bjca.bouncycastle.asn1.x509.X509Name;
import cn.org.bjca.bouncycastle.crypto.AsymmetricCipherKeyPair;
import cn.org.bjca.bouncycastle.crypto.digests.SHA1Digest;
import cn.org.bjca.bouncycastle.crypto.encodings.PKCS1Encoding;
import cn.org.bjca.bouncycastle.crypto.engines.RSAEngine;
import cn.org.bjca.bouncycastle.crypto.generators.ECKeyPairGenerator;
import cn.org.bjca.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import cn.org.bjca.bouncycastle.crypto.params.ECKeyGenerationParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import cn.org.bjca.bouncycastle.crypto.signers.RSADigestSigner;
import cn.org.bjca.bouncycastle.util.encoders.Base64;
import cn.org.bjca.bouncycastle.util.encoders.Hex;
import cn.org.bjca.wsecx.container.CertContainerOpInterfaceImpl;
import cn.org.bjca.wsecx.exceptions.SetCertificateException;

import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The soft token's crypto. Keys travel in Util's record format (RSA public 2 records, private 8;
 * SM2 public x and y, private d); RSA and certificate parsing go through BJCA's BouncyCastle, SM2
 * through the current org.bouncycastle, DESede and PKCS#12 through the JDK. RSA signatures are
 * SHA1withRSA; DESede uses CBC with an IV, else ECB, PKCS5 padding, and gives null when the key
 * does not fit the data.
 */
public class SecEngine {
	public static final String KEYNAME_PUBLIC = "public";
	public static final String KEYNAME_PRIVATE = "private";
	private static SecEngine instance;
	private final SecureRandom random = new SecureRandom();

	/**
	 * synchronized so threads calling at the same time all receive one instance.
	 */
	public static synchronized SecEngine getInstance() {
		if (instance == null)
			instance = new SecEngine();
		return instance;
	}

	public byte[] DecodeB64(byte[] data) {
		return Base64.decode(data);
	}

	public byte[] EncodeB64(byte[] data) {
		return Base64.encode(data);
	}

	/** The first 24 bytes of the PIN's SM3 digest. */
	public byte[] Pin2DESedeKey(char[] pin) {
		// The PIN's bytes come from the platform default charset, so the same non-ASCII PIN can
		// give different keys where defaults differ.
		byte[] b = new String(pin).getBytes();
		SM3Digest sm3 = new SM3Digest();
		sm3.update(b, 0, b.length);
		byte[] out = new byte[sm3.getDigestSize()];
		sm3.doFinal(out, 0);
		byte[] key = new byte[24];
		// SM3 yields 32 bytes and the last 8 are dropped; setP12Cert also takes the first 8 of
		// these 24 as its CBC IV.
		System.arraycopy(out, 0, key, 0, 24);
		return key;
	}

	/** key[offset..len) */
	public byte[] getIVFromKey(byte[] key, int offset, int len) {
		// Example: a 24-byte key with offset 0 and len 8 gives bytes 0 to 7; a key shorter than
		// len gives null, and DESedeEncrypt then falls back to ECB.
		if (key == null || key.length < len)
			return null;
		// The copy length is len - offset, so len acts as an end index, not a count.
		byte[] iv = new byte[len - offset];
		System.arraycopy(key, offset, iv, 0, iv.length);
		return iv;
	}

	public byte[] DESedeEncrypt(byte[] data, byte[] key, byte[] iv) {
		return desede(Cipher.ENCRYPT_MODE, data, key, iv);
	}

	public byte[] DESedeDecrypt(byte[] data, byte[] key, byte[] iv) {
		return desede(Cipher.DECRYPT_MODE, data, key, iv);
	}

	private byte[] desede(int mode, byte[] data, byte[] key, byte[] iv) {
		byte[] k = new byte[24];
		// A key longer than 24 bytes makes this copy throw; a shorter one leaves zeros at the end
		// of k.
		System.arraycopy(key, 0, k, 0, key.length);
		// A 16-byte key becomes the two-key form K1 K2 K1 by repeating its first 8 bytes.
		if (key.length == 16)
			System.arraycopy(key, 0, k, 16, 8);
		try {
			Cipher cipher = Cipher.getInstance(iv == null ? "DESede/ECB/PKCS5Padding" : "DESede/CBC/PKCS5Padding");
			if (iv == null)
				cipher.init(mode, new SecretKeySpec(k, "DESede"));
			else
				cipher.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(iv));
			// PKCS5 padding always adds 1 to 8 bytes, so 20 bytes of data encrypt to 24 and 16
			// bytes also to 24.
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	/** Base64 of len random bytes. */
	public String genRandomNum(int len) {
		byte[] b = new byte[len];
		random.nextBytes(b);
		// The result is longer than len: 16 random bytes give 24 Base64 characters.
		return new String(EncodeB64(b));
	}

	public boolean checkAlias(int alias) {
		return alias >= 0 && alias <= 9;
	}

	public Hashtable<String, byte[]> generateRSAKeyPair(int modulusLen) {
		RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
		// Public exponent 65537 and certainty 80 for the prime tests; modulusLen is the modulus
		// size in bits.
		generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), random, modulusLen, 80));
		AsymmetricCipherKeyPair pair = generator.generateKeyPair();
		Hashtable<String, byte[]> hs = new Hashtable<String, byte[]>();
		hs.put(KEYNAME_PUBLIC, Util.getRSAKeyParameters((RSAKeyParameters) pair.getPublic()));
		hs.put(KEYNAME_PRIVATE, Util.getRSAPrivateCrtKeyParameters((RSAPrivateCrtKeyParameters) pair.getPrivate()));
		return hs;
	}

	public Hashtable<String, byte[]> generateSM2KeyPair() {
		ECKeyPairGenerator generator = new ECKeyPairGenerator();
		// Both keys are generated on the domain object from SM2Engine.
		generator.init(new ECKeyGenerationParameters(SM2Engine.getECDomainParameters(), random));
		AsymmetricCipherKeyPair pair = generator.generateKeyPair();
		Hashtable<String, byte[]> hs = new Hashtable<String, byte[]>();
		hs.put(KEYNAME_PUBLIC, Util.getSM2PubKeyParameters((ECPublicKeyParameters) pair.getPublic()));
		hs.put(KEYNAME_PRIVATE, Util.getSM2PriKeyParameters((ECPrivateKeyParameters) pair.getPrivate()));
		return hs;
	}

	/** The certificate's SubjectPublicKeyInfo, DER. */
	public byte[] getPubKeyByCert(byte[] cert) throws IOException {
		return x509(cert).getSubjectPublicKeyInfo().getDEREncoded();
	}

	public byte[] RSAEncryptByCert(byte[] data, byte[] cert) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// The JDK KeyFactory reads the SubjectPublicKeyInfo DER, so a certificate with a non-RSA
		// key fails here; PKCS#1 padding limits data to the modulus length minus 11, e.g. 245
		// bytes for a 2048-bit key.
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(getPubKeyByCert(cert))));
		return cipher.doFinal(data);
	}

	public byte[] RSADecrypt(byte[] data, byte[] priKey) throws Exception {
		PKCS1Encoding cipher = new PKCS1Encoding(new RSAEngine());
		// processBlock removes PKCS#1 type 2 padding, so data must be exactly one RSA block.
		cipher.init(false, Util.getRSAPrivateCrtKeyParameters(new ByteArrayInputStream(priKey)));
		return cipher.processBlock(data, 0, data.length);
	}

	public byte[] RSASign(byte[] message, byte[] priKey) throws Exception {
		RSADigestSigner signer = new RSADigestSigner(new SHA1Digest());
		signer.init(true, Util.getRSAPrivateCrtKeyParameters(new ByteArrayInputStream(priKey)));
		signer.update(message, 0, message.length);
		return signer.generateSignature();
	}

	public boolean RSAVerifyByStandRSAPubKey(byte[] message, byte[] signature, byte[] pubKey) throws Exception {
		Signature verifier = Signature.getInstance("SHA1withRSA");
		// Unlike the other RSA methods, pubKey here is X.509 SubjectPublicKeyInfo DER, the form
		// getPubKeyByCert returns, not Util's record format.
		verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKey)));
		verifier.update(message);
		return verifier.verify(signature);
	}

	/** The certificate's SM2 public key in Util's format. */
	public byte[] getSM2PubKeyByCert(byte[] cert) throws IOException {
		return Util.getSM2PubKeyParameters(sm2PublicKey(cert));
	}

	private static ECPublicKeyParameters sm2PublicKey(byte[] cert) throws IOException {
		// The BIT STRING holds the encoded point, which is decoded onto the SM2 curve whatever
		// curve the certificate names.
		byte[] point = x509(cert).getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
		return new ECPublicKeyParameters(SM2Engine.getECDomainParameters().getCurve().decodePoint(point),
				SM2Engine.getECDomainParameters());
	}

	public byte[] SM2EncryptByCert(byte[] data, byte[] cert) throws Exception {
		org.bouncycastle.crypto.engines.SM2Engine engine = new org.bouncycastle.crypto.engines.SM2Engine();
		// ParametersWithRandom supplies the shared SecureRandom for the random key each encryption
		// needs; the output is the 65-byte C1 point, C2 the length of the data, and a 32-byte SM3
		// C3, so 16 bytes of data give 113.
		engine.init(true, new ParametersWithRandom(SM2Engine.toBC(sm2PublicKey(cert)), random));
		return engine.processBlock(data, 0, data.length);
	}

	public byte[] SM2PriKeyDecrypt(byte[] data, byte[] priKey) throws Exception {
		org.bouncycastle.crypto.engines.SM2Engine engine = new org.bouncycastle.crypto.engines.SM2Engine();
		// data must be in the layout SM2EncryptByCert produces.
		engine.init(false, SM2Engine.toBC(Util.getSM2PrivateKeyParameters(new ByteArrayInputStream(priKey))));
		return engine.processBlock(data, 0, data.length);
	}

	public byte[] SM2SignWithSM3(byte[] message, byte[] priKey, byte[] pubKey) throws Exception {
		SM2DigestSigner signer = new SM2DigestSigner(new SM3Digest());
		// The public key is parsed too, so a malformed one throws even though signing converts
		// only the private key.
		signer.init(true, true, Util.getSM2PrivateKeyParameters(new ByteArrayInputStream(priKey)),
				Util.getSM2PubKeyParameters(new ByteArrayInputStream(pubKey)));
		signer.update(message, 0, message.length);
		return signer.generateSignature();
	}

	public boolean SM2VerifyByPubKey(byte[] message, byte[] signature, byte[] pubKey) throws Exception {
		SM2DigestSigner signer = new SM2DigestSigner(new SM3Digest());
		// Verification needs no private key, and setFormalVal makes the check use message directly
		// rather than update data.
		signer.init(false, false, null, Util.getSM2PubKeyParameters(new ByteArrayInputStream(pubKey)));
		signer.setFormalVal(message);
		return signer.verifySignature(signature);
	}

	/** certType 1 RSA, else SM2. */
	public byte[] getP10CertRequest(int certType, byte[] pubKey, byte[] priKey, String cn, String o, String ou,
			String l, String st) throws Exception {
		// Values are inserted as given, so a comma inside one is read by X509Name as a separator
		// between name parts.
		X509Name subject = new X509Name("CN=" + cn + ",O=" + o + ",OU=" + ou + ",L=" + l + ",ST=" + st);
		if (certType == 1)
			return new PKCS10CertificationRequest("SHA1WITHRSA", subject,
					Util.getRSAKeyParameters(new ByteArrayInputStream(pubKey)), null,
					Util.getRSAPrivateCrtKeyParameters(new ByteArrayInputStream(priKey)), "BC").getDEREncoded();
		return new PKCS10CertificationRequest("SM3WITHSM2", subject,
				Util.getSM2PubKeyParameters(new ByteArrayInputStream(pubKey)), null,
				Util.getSM2PrivateKeyParameters(new ByteArrayInputStream(priKey)), "BC").getDEREncoded();
	}

	/**
	 * Types numbered as GM/T 0006's SGD_CERT_*: 1 version, 2 serial number (hex), 5 issuer,
	 * 7 subject, 0x31 subject CN.
	 */
	public byte[] getCertInfo(byte[] cert, byte type) throws Exception {
		X509CertificateStructure c = x509(cert);
		String info;
		switch (type) {
		case 1:
			info = String.valueOf(c.getVersion());
			break;
		case 2:
			// Lowercase hex with no leading zeros, e.g. serial 255 gives ff.
			info = c.getSerialNumber().getValue().toString(16);
			break;
		case 5:
			info = c.getIssuer().toString();
			break;
		case 7:
			info = c.getSubject().toString();
			break;
		case 0x31:
			// Only the first CN is returned when the subject has several; a subject with none
			// throws an index exception.
			info = (String) c.getSubject().getValues(X509Name.CN).get(0);
			break;
		default:
			throw new IllegalArgumentException("no cert info of type " + type);
		}
		// Every type, including version and serial, comes back as UTF-8 text.
		return info.getBytes("UTF-8");
	}

	/** A string extension's text, another extension's DER in hex, null when the certificate has none. */
	public String getExtCertInfo(byte[] cert, String oid) throws Exception {
		X509Extensions extensions = x509(cert).getTBSCertificate().getExtensions();
		// Both an unknown OID and a certificate without extensions end in null.
		X509Extension extension = extensions == null ? null : extensions.getExtension(new DERObjectIdentifier(oid));
		if (extension == null)
			return null;
		// The extension's OCTET STRING contents are parsed as ASN.1 again, so they must hold one
		// encoded object.
		DERObject value = ASN1Object.fromByteArray(extension.getValue().getOctets());
		// DERString covers the text string types; anything else, such as a SEQUENCE, comes back as
		// lowercase hex of its DER.
		return value instanceof DERString ? ((DERString) value).getString() : new String(Hex.encode(value.getDEREncoded()));
	}

	/** Keeps the PKCS#12's first RSA key, encrypted under the PIN, with its certificate. */
	public int setP12Cert(String alias, int keyUse, byte[] p12, byte[] password, CertContainerOpInterfaceImpl ccoi,
			char[] pin) throws IOException, SetCertificateException {
		KeyStore store;
		// The password bytes become characters through the platform default charset.
		char[] pwd = new String(password).toCharArray();
		try {
			store = KeyStore.getInstance("PKCS12");
		} catch (GeneralSecurityException e) {
			throw new SetCertificateException("PKCS12:", e);
		}
		try {
			store.load(new ByteArrayInputStream(p12), pwd);
			// Only the first alias is used; an empty store throws NoSuchElementException, which is
			// wrapped as SetCertificateException.
			String name = store.aliases().nextElement();
			// A non-RSA key fails this cast and is also reported as SetCertificateException.
			RSAPrivateCrtKey k = (RSAPrivateCrtKey) store.getKey(name, pwd);
			byte[] priKey = Util.getRSAPrivateCrtKeyParameters(new RSAPrivateCrtKeyParameters(k.getModulus(),
					k.getPublicExponent(), k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(),
					k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient()));
			// The public key record is built from the private key's modulus and public exponent,
			// not read from the certificate.
			byte[] pubKey = Util.getRSAKeyParameters(new RSAKeyParameters(false, k.getModulus(), k.getPublicExponent()));
			byte[] key = Pin2DESedeKey(pin);
			// The IV is bytes 0 to 7 of the same PIN key, so encryption runs in CBC mode; the
			// container's boolean becomes 0x00 on success and 0x16 otherwise.
			return ccoi.saveP12Certificate(alias, keyUse, DESedeEncrypt(priKey, key, getIVFromKey(key, 0, 8)), pubKey,
					store.getCertificate(name).getEncoded()) ? 0x00 : 0x16;
		} catch (IOException e) {
			// IOExceptions from load, such as a wrong password, pass through unchanged, while
			// every other failure is wrapped.
			throw e;
		} catch (Exception e) {
			throw new SetCertificateException("Set P12 exception:", e);
		}
	}

	private static X509CertificateStructure x509(byte[] cert) throws IOException {
		// Every certificate method reparses the bytes here; nothing is kept between calls.
		return X509CertificateStructure.getInstance(ASN1Object.fromByteArray(cert));
	}
}
