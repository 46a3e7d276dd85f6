/*
 * Pairs an alias with an array of Cert entries, both kept exactly as given, with no check on the
 * array's length or order.
 */
package cn.org.bjca.wsecx.container.beans;

/** An alias with its encryption and signing keys. */
public class CertContainer {
	private String alias;
	private Cert[] certs;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Cert[] getCerts() {
		return certs;
	}

	public void setCerts(Cert[] certs) {
		this.certs = certs;
	}
}
