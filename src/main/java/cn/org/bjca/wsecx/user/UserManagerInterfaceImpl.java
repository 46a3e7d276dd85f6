/*
 * Reads and writes the PIN digest and the wrong-PIN count through the container, turning any
 * container failure into IllegalStateException. Logging in compares SM3 digests, so the PIN itself
 * is never written. toLogin does not touch the count; raising and resetting it are separate calls.
 */
package cn.org.bjca.wsecx.user;

import cn.org.bjca.wsecx.container.CertContainerOpInterfaceImpl;
import cn.org.bjca.wsecx.core.SM3Digest;

import java.util.Arrays;

/**
 * The user's PIN and its error count, kept in the container's login and lock records: the login
 * record holds the PIN's SM3 digest; after MAX_ERR_NUM wrong PINs in a row the user is locked.
 */
public class UserManagerInterfaceImpl {
	private static final int MAX_ERR_NUM = 5;
	private CertContainerOpInterfaceImpl ccoi;

	public UserManagerInterfaceImpl(CertContainerOpInterfaceImpl ccoi) {
		this.ccoi = ccoi;
	}

	public boolean isFirstLogin(byte[] pin, int userType) {
		try {
			// A null login record means no PIN has been set yet.
			return ccoi.getLoginInfo() == null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isLocked(byte[] pin, int userType) {
		try {
			return ccoi.getLockNO() >= MAX_ERR_NUM;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean toLogin(byte[] pin, int userType) {
		try {
			// Arrays.equals is false when the stored record is null, so every PIN fails before
			// setFirstRun has stored a digest.
			return pin != null && Arrays.equals(ccoi.getLoginInfo(), digest(pin));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Counts one more wrong PIN and returns the count. */
	public int addErrNum() {
		try {
			// Example: a count of 4 becomes 5, which equals MAX_ERR_NUM, so isLocked returns true
			// from then on.
			byte errNum = (byte) (ccoi.getLockNO() + 1);
			ccoi.setLockNO(errNum);
			return errNum;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void resetErrNum() {
		try {
			ccoi.setLockNO((byte) 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void setFirstRun(byte[] pin, int userType) {
		try {
			// Overwrites any earlier digest without checking the old PIN and leaves the error
			// count as it is.
			ccoi.setLoginInfo(digest(pin));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void resetLoginInfo() {
		try {
			ccoi.resetLoginInfo();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void resetCertsRecord() {
		try {
			ccoi.resetCertsRecord();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] digest(byte[] pin) {
		SM3Digest sm3 = new SM3Digest();
		sm3.update(pin, 0, pin.length);
		byte[] out = new byte[sm3.getDigestSize()];
		sm3.doFinal(out, 0);
		return out;
	}
}
