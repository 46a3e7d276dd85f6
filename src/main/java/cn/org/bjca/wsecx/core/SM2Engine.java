/*
 * Rebuilds the sm2p256v1 curve from org.bouncycastle's named-curve table into the
 * cn.org.bjca.bouncycastle types once, at class load, and hands out that single domain object to
 * the rest of the code. The toBC methods go the other way, copying the field prime, coefficients,
 * order, cofactor and point coordinates so a key held in the older types can be used by
 * org.bouncycastle's SM2 classes. Each conversion builds new objects.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.bouncycastle.crypto.params.ECDomainParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.bouncycastle.math.ec.ECCurve;
import cn.org.bjca.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.math.BigInteger;

/**
 * The SM2 curve (sm2p256v1, GM/T 0003.5) in BJCA's BouncyCastle types, which the stored keys are
 * read onto, and the same keys for the current org.bouncycastle, which does the SM2 work.
 */
public class SM2Engine {
	private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
	/**
	 * Only the field prime and the a and b coefficients are copied here; order and cofactor go
	 * into the domain below.
	 */
	private static final ECCurve.Fp curve = new ECCurve.Fp(SM2.getCurve().getField().getCharacteristic(),
			SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger());
	/**
	 * Static initializers run in textual order, so curve must be set before getECPointWithXY is
	 * called here; placing this above curve would give a NullPointerException at class load.
	 */
	private static final ECDomainParameters domain = new ECDomainParameters(curve,
			getECPointWithXY(SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger()),
			SM2.getN(), SM2.getH());

	public static ECPoint getECPointWithXY(BigInteger x, BigInteger y) {
		return curve.createPoint(x, y, false);
	}

	/**
	 * Always the same instance, which PKCS10CertificationRequest's reference comparison depends
	 * on.
	 */
	public static ECDomainParameters getECDomainParameters() {
		return domain;
	}

	static org.bouncycastle.crypto.params.ECDomainParameters toBC(ECDomainParameters d) {
		ECCurve c = d.getCurve();
		// The cast means only prime-field curves convert; a curve of another kind throws
		// ClassCastException.
		org.bouncycastle.math.ec.ECCurve bc = new org.bouncycastle.math.ec.ECCurve.Fp(((ECCurve.Fp) c).getQ(),
				c.getA().toBigInteger(), c.getB().toBigInteger(), d.getN(), d.getH());
		return new org.bouncycastle.crypto.params.ECDomainParameters(bc, toBC(bc, d.getG()), d.getN(), d.getH());
	}

	static org.bouncycastle.crypto.params.ECPublicKeyParameters toBC(ECPublicKeyParameters key) {
		org.bouncycastle.crypto.params.ECDomainParameters d = toBC(key.getParameters());
		return new org.bouncycastle.crypto.params.ECPublicKeyParameters(toBC(d.getCurve(), key.getQ()), d);
	}

	static org.bouncycastle.crypto.params.ECPrivateKeyParameters toBC(ECPrivateKeyParameters key) {
		return new org.bouncycastle.crypto.params.ECPrivateKeyParameters(key.getD(), toBC(key.getParameters()));
	}

	private static org.bouncycastle.math.ec.ECPoint toBC(org.bouncycastle.math.ec.ECCurve c, ECPoint p) {
		// Points cross by their affine x and y alone and are rebuilt on the target curve.
		return c.createPoint(p.getX().toBigInteger(), p.getY().toBigInteger());
	}
}
