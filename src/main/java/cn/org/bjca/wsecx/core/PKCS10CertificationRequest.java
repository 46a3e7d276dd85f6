/*
 * Builds a signed PKCS#10 request by filling the inherited CertificationRequest fields directly:
 * reqInfo gets the subject, public key and attributes, sigAlgId names the algorithm, and sigBits
 * holds a signature over reqInfo's DER encoding. reqInfo must therefore be complete before signing
 * starts. The EC constructor signs through SM2DigestSigner over SM3Digest, the RSA one through
 * RSADigestSigner over SHA-1.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.bouncycastle.asn1.ASN1Set;
import cn.org.bjca.bouncycastle.asn1.DERBitString;
import cn.org.bjca.bouncycastle.asn1.DEREncodable;
import cn.org.bjca.bouncycastle.asn1.DERNull;
import cn.org.bjca.bouncycastle.asn1.DERObjectIdentifier;
import cn.org.bjca.bouncycastle.asn1.DERSet;
import cn.org.bjca.bouncycastle.asn1.pkcs.CertificationRequest;
import cn.org.bjca.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import cn.org.bjca.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import cn.org.bjca.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cn.org.bjca.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import cn.org.bjca.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import cn.org.bjca.bouncycastle.asn1.x509.X509Name;
import cn.org.bjca.bouncycastle.asn1.x9.X962Parameters;
import cn.org.bjca.bouncycastle.asn1.x9.X9ECParameters;
import cn.org.bjca.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import cn.org.bjca.bouncycastle.crypto.CryptoException;
import cn.org.bjca.bouncycastle.crypto.digests.SHA1Digest;
import cn.org.bjca.bouncycastle.crypto.params.ECDomainParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import cn.org.bjca.bouncycastle.crypto.signers.RSADigestSigner;

/**
 * A PKCS#10 request for a key given as lightweight parameters: SM2 keys are signed SM3WITHSM2,
 * RSA keys SHA1WITHRSA, whatever algorithm name and provider are passed.
 */
public class PKCS10CertificationRequest extends CertificationRequest {
	private static final DERObjectIdentifier SM2_CURVE = new DERObjectIdentifier("1.2.156.10197.1.301");
	private static final DERObjectIdentifier SM3_WITH_SM2 = new DERObjectIdentifier("1.2.156.10197.1.501");

	/**
	 * Declares org.bouncycastle's CryptoException because SM2DigestSigner.generateSignature throws
	 * that type, not the cn.org.bjca one the RSA constructor declares.
	 */
	public PKCS10CertificationRequest(String signatureAlgorithm, X509Name subject, ECPublicKeyParameters publicKey,
			ASN1Set attributes, ECPrivateKeyParameters privateKey, String provider)
			throws org.bouncycastle.crypto.CryptoException {
		ECDomainParameters d = publicKey.getParameters();
		// The domain is matched by reference, not by value: only keys built on the exact object
		// from SM2Engine.getECDomainParameters() get the named SM2 curve OID, and any other domain
		// is written out in full as explicit X9.62 parameters.
		DEREncodable curve = d == SM2Engine.getECDomainParameters() ? SM2_CURVE
				: new X962Parameters(new X9ECParameters(d.getCurve(), d.getG(), d.getN(), d.getH()));
		// Q is rebuilt on the key's own curve from its affine x and y and encoded uncompressed,
		// which for a 256-bit curve is 65 bytes: one prefix byte, then 32 bytes each of x and y.
		byte[] point = d.getCurve().createPoint(publicKey.getQ().getX().toBigInteger(),
				publicKey.getQ().getY().toBigInteger(), false).getEncoded();
		// A null attribute set becomes an empty DER SET, since the request info always carries the
		// attributes field.
		reqInfo = new CertificationRequestInfo(subject, new SubjectPublicKeyInfo(
				new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curve), point),
				attributes == null ? new DERSet() : attributes);
		sigAlgId = new AlgorithmIdentifier(SM3_WITH_SM2);
		SM2DigestSigner signer = new SM2DigestSigner(new SM3Digest());
		signer.init(true, true, privateKey, publicKey);
		// The signature covers exactly these bytes, so any change to reqInfo after this line would
		// leave sigBits not matching it.
		byte[] info = reqInfo.getDEREncoded();
		signer.update(info, 0, info.length);
		sigBits = new DERBitString(signer.generateSignature());
	}

	public PKCS10CertificationRequest(String signatureAlgorithm, X509Name subject, RSAKeyParameters publicKey,
			ASN1Set attributes, RSAPrivateCrtKeyParameters privateKey, String provider) throws CryptoException {
		// RSA public keys go in as modulus and exponent under rsaEncryption with NULL parameters.
		reqInfo = new CertificationRequestInfo(subject, new SubjectPublicKeyInfo(
				new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, new DERNull()),
				new RSAPublicKeyStructure(publicKey.getModulus(), publicKey.getExponent())),
				attributes == null ? new DERSet() : attributes);
		// sigAlgId must name what the signer below really does, since a verifier of the request
		// chooses its algorithm from this field.
		sigAlgId = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, new DERNull());
		// RSADigestSigner hashes with SHA-1 and PKCS#1 v1.5-pads the DigestInfo before the
		// private-key operation.
		RSADigestSigner signer = new RSADigestSigner(new SHA1Digest());
		signer.init(true, privateKey);
		byte[] info = reqInfo.getDEREncoded();
		signer.update(info, 0, info.length);
		sigBits = new DERBitString(signer.generateSignature());
	}
}
