/*
 * Collects message bytes from update in memory and hands them to a fresh SM2Signer only when
 * generateSignature or verifySignature runs. init must be called first, and each init discards
 * buffered bytes and any formal value. Keys reach org.bouncycastle through SM2Engine.toBC.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.ByteArrayOutputStream;

/**
 * SM2 signatures over digest(Z || message) (GM/T 0003.2), handed on to the current
 * org.bouncycastle's SM2Signer. Signing signs what update gave; verifying checks the message given
 * to setFormalVal, or else what update gave. The digest is always applied.
 */
public class SM2DigestSigner {
	private final Digest digest;
	private SM2Signer signer;
	private final ByteArrayOutputStream data = new ByteArrayOutputStream();
	private byte[] formalVal;

	public SM2DigestSigner(Digest digest) {
		this.digest = digest;
	}

	public void init(boolean forSigning, boolean digested, ECPrivateKeyParameters privateKey,
			ECPublicKeyParameters publicKey) {
		// A new SM2Signer per init, so one instance can sign and then verify without leftover
		// state from the previous direction.
		signer = new SM2Signer(digest);
		// Only the key for the chosen direction is converted, so the other may be null, as
		// SM2VerifyByPubKey passes for the private key.
		signer.init(forSigning, forSigning ? SM2Engine.toBC(privateKey) : SM2Engine.toBC(publicKey));
		data.reset();
		formalVal = null;
	}

	public void update(byte[] in, int off, int len) {
		data.write(in, off, len);
	}

	public void setFormalVal(byte[] message) {
		formalVal = message;
	}

	public byte[] generateSignature() throws CryptoException {
		byte[] message = data.toByteArray();
		signer.update(message, 0, message.length);
		return signer.generateSignature();
	}

	public boolean verifySignature(byte[] signature) {
		// A formal value replaces the buffered bytes entirely; it is never appended to them.
		byte[] message = formalVal != null ? formalVal : data.toByteArray();
		signer.update(message, 0, message.length);
		return signer.verifySignature(signature);
	}
}
