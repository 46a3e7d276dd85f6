/*
 * Converts a Cert to and from one byte record through DataOutputStream and DataInputStream, so
 * every int is big-endian. getCert reads the fields in exactly the order getByteCert writes them,
 * and both must change together or stored records stop decoding.
 */
package cn.org.bjca.wsecx.container.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A Cert as one record: type and use as ints, then public key, private key and certificate, each
 * a 4-byte length (-1 for none) and its bytes. A missing or empty record reads as an empty Cert.
 */
public class CertOper {

	public static Cert getCert(byte[] record) throws IOException {
		Cert cert = new Cert();
		// Lets a slot that was never filled decode as a Cert with zero type and use and null
		// arrays instead of throwing.
		if (record == null || record.length == 0)
			return cert;
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(record));
		cert.setCertType(din.readInt());
		cert.setKeyUse(din.readInt());
		cert.setPubKey(read(din));
		cert.setPriKey(read(din));
		cert.setContent(read(din));
		return cert;
	}

	public static byte[] getByteCert(Cert cert) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		dout.writeInt(cert.getCertType());
		dout.writeInt(cert.getKeyUse());
		// A null array writes -1 and no bytes, so read gives null back; an empty array writes 0
		// and comes back empty, not null. Example: type 2, use 1, a 65-byte public key, no private
		// key and no certificate give 4 + 4 + (4 + 65) + 4 + 4 = 85 bytes.
		for (byte[] b : new byte[][] { cert.getPubKey(), cert.getPriKey(), cert.getContent() }) {
			dout.writeInt(b == null ? -1 : b.length);
			if (b != null)
				dout.write(b);
		}
		return bout.toByteArray();
	}

	private static byte[] read(DataInputStream din) throws IOException {
		int len = din.readInt();
		if (len < 0)
			return null;
		byte[] b = new byte[len];
		// A record shorter than its stated length makes readFully throw EOFException.
		din.readFully(b);
		return b;
	}
}
