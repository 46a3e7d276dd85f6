/*
 * Plain holder for one key's data that CertOper turns to and from a stored record; setters keep
 * the arrays they are given and getters hand back the same arrays, with no copy.
 */
package cn.org.bjca.wsecx.container.beans;

/**
 * One key of a container: its type (1 RSA, 2 SM2), its use (1 encrypt, 2 sign), the public key,
 * the private key encrypted under the PIN, and the DER certificate once one is set.
 */
public class Cert {
	private int certType;
	private int keyUse;
	private byte[] pubKey;
	private byte[] priKey;
	/**
	 * Stays null until a certificate is set; CertOper writes a null here as length -1 and reads it
	 * back as null.
	 */
	private byte[] content;

	public int getCertType() {
		return certType;
	}

	public void setCertType(int certType) {
		this.certType = certType;
	}

	public int getKeyUse() {
		return keyUse;
	}

	public void setKeyUse(int keyUse) {
		this.keyUse = keyUse;
	}

	public byte[] getPubKey() {
		return pubKey;
	}

	public void setPubKey(byte[] pubKey) {
		this.pubKey = pubKey;
	}

	public byte[] getPriKey() {
		return priKey;
	}

	public void setPriKey(byte[] priKey) {
		this.priKey = priKey;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
