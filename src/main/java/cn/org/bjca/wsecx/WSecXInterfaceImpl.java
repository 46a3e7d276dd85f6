/*
 * Exposes a soft-token facade on Android for Base64 and 3DES helpers, RSA and SM2 public-key
 * encryption, signing, verification, key-pair generation, PKCS#10 requests and certificate storage
 * in up to ten aliased containers. Each call is delegated to the shared SecEngine singleton for
 * cryptography and to CertContainerOpInterfaceImpl for persistence, while UserManagerInterfaceImpl
 * keeps PIN state, error counts and lock status. A successful login or changePin sets the isLogin
 * flag and keeps the PIN in memory. Every private-key operation (decrypt, sign, P10, key
 * generation, P12 import) requires that flag, because stored private keys are 3DES-encrypted under
 * a key derived from that PIN. Calls are expected in the order login (or first changePin), key or
 * certificate operations, then exit, which drops the container and PIN.
 */
package cn.org.bjca.wsecx;

import android.content.Context;

import cn.org.bjca.wsecx.container.CertContainerOpInterfaceImpl;
import cn.org.bjca.wsecx.container.beans.Cert;
import cn.org.bjca.wsecx.container.beans.CertOper;
import cn.org.bjca.wsecx.core.SecEngine;
import cn.org.bjca.wsecx.exceptions.AliasErrorException;
import cn.org.bjca.wsecx.exceptions.Base64DecodeException;
import cn.org.bjca.wsecx.exceptions.Base64EncodeException;
import cn.org.bjca.wsecx.exceptions.DESedeDecryptException;
import cn.org.bjca.wsecx.exceptions.DESedeEncryptException;
import cn.org.bjca.wsecx.exceptions.ExitException;
import cn.org.bjca.wsecx.exceptions.GetCertInfoByOidException;
import cn.org.bjca.wsecx.exceptions.GetCertInfoException;
import cn.org.bjca.wsecx.exceptions.GetCertificateException;
import cn.org.bjca.wsecx.exceptions.KeyUseException;
import cn.org.bjca.wsecx.exceptions.ModuleLengthException;
import cn.org.bjca.wsecx.exceptions.P10Exception;
import cn.org.bjca.wsecx.exceptions.RSAKeyPairException;
import cn.org.bjca.wsecx.exceptions.RSAPriKeyDecryptException;
import cn.org.bjca.wsecx.exceptions.RSAPubKeyEncryptException;
import cn.org.bjca.wsecx.exceptions.RSASignException;
import cn.org.bjca.wsecx.exceptions.RSAVerifyException;
import cn.org.bjca.wsecx.exceptions.SM2KeyPairException;
import cn.org.bjca.wsecx.exceptions.SM2PriKeyDecryptException;
import cn.org.bjca.wsecx.exceptions.SM2PubKeyEncryptException;
import cn.org.bjca.wsecx.exceptions.SM2SignException;
import cn.org.bjca.wsecx.exceptions.SM2VerifyException;
import cn.org.bjca.wsecx.exceptions.SetCertificateException;
import cn.org.bjca.wsecx.user.UserManagerInterfaceImpl;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * @see cn.org.bjca.wsecx.WSecXInterface
 * 
 */
public class WSecXInterfaceImpl implements WSecXInterface {
	/**
	 * Fixed SDK version label; getVersion returns it unchanged.
	 */
	private static final String version = "Soft-2.0";
	/** 操作成功 */
	public static final int OPERATE_SUCC = 0x00;
	
	/** 新PIN码错误 */
	public static final int OPERATE_NEW_PIN_ERR = 0x0a;
	/** 旧PIN码错误 */
	public static final int OPERATE_OLD_PIN_ERR = 0x0b;
	/** 用户类型错误 */
	public static final int OPERATE_USER_TYPE_ERR = 0x0c;
	/** 已锁定 */
	public static final int OPERATE_CLOCK = 0x0d;

	/** 证书别名错误，必须是0~9之间，只支持10个证书 */
	public static final int OPERATE_ALIAS_ERR = 0x0e;

	/** key用途错误 */
	public static final int OPERATE_KEY_USE_ERR = 0x0f;

	/** RSA算法密钥模数错误 */
	public static final int OPERATE_RSA_MODULUS_LEN_ERR = 0x10;

	/** 证书不存在 */
	public static final int OPERATE_CERT_ERR = 0x11;

	/** 操作异常 */
	public static final int OPERATE_EXCEPTION = 0x16;

	/** 未登陆 */
	public static final int OPERATE_NO_LOGIN = 0x15;

	/** 用户未登录：如登陆时没有PIN等 */
	public static final int OPERATE_LOGIN_FAIL = 0x17;

	/** key数组为空 */
	public static final int OPERATE_KEY_NULL = 0x18;
	
	/** PIN码为空 */
	public static final int OPERATE_PIN_NULL =  0x19;

	/** RSA算法密钥模数 */
	/** 512位 */
	public static final int RSA_MODULUS_LEN_512 = 512;
	/** 1024位 */
	public static final int RSA_MODULUS_LEN_1024 = 1024;
	/** 2048位 */
	public static final int RSA_MODULUS_LEN_2048 = 2048;
	/** 4096位 */
	public static final int RSA_MODULUS_LEN_4096 = 4096;

	/** 用户类型 */
	/** 普通用户 */
	public static final int USER_TYPE_USER = 0;
	/** 管理用户 */
	public static final int USER_TYPE_ADMIN = 1;

	/** key用途 */
	/** 加密 */
	public static final int KEY_USE_ENCRYPT = 1;
	/** 签名 */
	public static final int KEY_USE_SIGNATURE = 2;

	/** 摘要类型 */
	/** MD2 */
	public static final int HASH_TYPE_MD2 = 22;
	/** MD5 */
	public static final int HASH_TYPE_MD5 = 25;
	/** SHA1 */
	public static final int HASH_TYPE_SHA1_160 = 26;
	/** SM3 */
	public static final int HASH_TYPE_SM3 =27;

	/** 证书信息 */
	public static final int CERT_INFO_ = 26;

	/** 证书容器 */
	private CertContainerOpInterfaceImpl ccoi = null;

	/**
	 * Session PIN, filled only by a successful login or changePin and cleared by exit. tdesEncrypt
	 * and tdesDecrypt derive the container key from it, so a key stored under one PIN can only be
	 * read while that same PIN is held here.
	 */
	private char[] pin = null;
	private Context context;

	/**
	 * Gate checked by every private-key operation before it reads this.pin. It becomes true only
	 * in login or changePin, and false again in exit and ClearKeyStoreAndSetUserPin.
	 */
	private boolean isLogin = false;

	/**
	 * Shared engine obtained once in the constructor. The private tdes helpers fetch the same
	 * singleton again instead of using this field.
	 */
	private SecEngine sec = null;

	/**
	 * 构造函数
	 * 
	 * @param context Context
	 */
	public WSecXInterfaceImpl(Context context) {
		this.context = context;
		// The container store is bound to the given Android Context. Every alias lookup, save and
		// key list goes through this one object until exit sets it to null.
		ccoi = new CertContainerOpInterfaceImpl(this.context);
		sec = SecEngine.getInstance();
	}

	/**
	 * 对数据进行Base64解码
	 * 
	 * @param inData
	 *            base64串
	 * @throws Base64DecodeException
	 * @return byte[] base64解码后数据，输入为空时返回null
	 */
	@Override
	public byte[] Base64Decode(String inData) throws Base64DecodeException {
		// A null or zero-length string short-circuits to null without reaching the engine. For
		// example, Base64Decode("") returns null rather than an empty array.
		return (inData == null || inData.length() == 0) ? null : sec
				.DecodeB64(inData.getBytes());
	}

	/**
	 * 对数据进行Base64编码
	 * 
	 * @param inData
	 *            需要进行base64算法编码的的数据
	 * @throws Base64EncodeException
	 * @return String base64编码后数据，输入为空时返回null
	 */
	@Override
	public String Base64Encode(byte[] inData) throws Base64EncodeException {
		// The encoded bytes are turned into a String with the platform default charset. A null or
		// empty input returns null, so callers must handle null before treating the result as
		// text.
		return (inData == null || inData.length == 0) ? null : new String(
				sec.EncodeB64(inData));
	}

	/**
	 * 使用PIN码得到3DES密钥
	 * 
	 * @param pin
	 *            PIN码
	 * @return 对应的3DES密钥
	 */
	public byte[] Pin2DESedeKey(char[] pin) {
		// This is a thin wrapper; the same derivation is what tdesEncrypt and tdesDecrypt use to
		// protect stored private keys. Changing it in SecEngine would make previously saved keys
		// undecryptable.
		return (pin == null) ? null : sec.Pin2DESedeKey(pin);
	}

	/**
	 * 使用3DES算法解密
	 * 
	 * @param encryptedData_B64
	 *            需要被解密的数据的base64串
	 * @param desKey
	 *            解密对应的密钥
	 * @param iv 向量
	 * @return byte[] 解密后还原的原文
	 * @throws DESedeDecryptException
	 *             当解密失败时，抛出DESedeDecryptException异常
	 */
	@Override
	public byte[] DESedeDecrypt(String encryptedData_B64, byte[] desKey,
			byte[] iv) throws DESedeDecryptException {

		// All argument checks run before any decoding, so bad input is reported as a
		// DESedeDecryptException whose message names the problem, rather than as an engine
		// failure.
		if (desKey == null)
			throw new DESedeDecryptException("desKey is null");

		// Only 16-byte (two-key) or 24-byte (three-key) 3DES keys are accepted. For example, a
		// 20-byte key fails here with "desKey length err:20".
		if (desKey.length != 24 && desKey.length != 16)
			throw new DESedeDecryptException("desKey length err:"
					+ desKey.length);

		if (encryptedData_B64 == null)
			throw new DESedeDecryptException("data to encrypt is null");

		// A null IV is passed through to the engine. A non-null IV must be exactly one 8-byte DES
		// block.
		if (iv != null && iv.length != 8)
			throw new DESedeDecryptException("iv length err:" + iv.length);

		byte[] bRet = null;
		try {
			// An empty string decodes to null through Base64Decode, so the engine then receives a
			// null ciphertext.
			byte[] encrypted = Base64Decode(encryptedData_B64);

			bRet = sec.DESedeDecrypt(encrypted, desKey, iv);

		} catch (Base64DecodeException bde) {
			// Base64 failures and engine failures are both rewrapped as DESedeDecryptException,
			// keeping the cause so the caller still sees the original error.
			throw new DESedeDecryptException("DESedeDecrypt Exception", bde);
		} catch (Exception de) {
			throw new DESedeDecryptException("Other DESedeDecrypt Exception",
					de);
		}

		return bRet;
	}

	/**
	 * 使用3DES算法加密
	 * 
	 * @param plainText
	 *            需要加密的数据的明文
	 * @param desKey
	 *            加密对应的密钥
	 * @param iv 向量
	 * @throws DESedeEncryptException
	 *             当加密失败时，抛出DESedeEncryptException异常
	 * @return String 加密后的密文base64表示
	 */
	@Override
	public String DESedeEncrypt(byte[] plainText, byte[] desKey, byte[] iv)
			throws DESedeEncryptException {
		// These are the same preconditions as DESedeDecrypt, except that the plaintext is raw
		// bytes and the result is returned as Base64 text.
		if (desKey == null)
			throw new DESedeEncryptException("desKey is null");

		if (desKey.length != 24 && desKey.length != 16)
			throw new DESedeEncryptException("desKey length err:"
					+ desKey.length);

		if (plainText == null)
			throw new DESedeEncryptException("data to encrypt is null");

		if (iv != null && iv.length != 8)
			throw new DESedeEncryptException("iv length err:" + iv.length);

		String sRet = null;
		try {

			// The ciphertext is Base64-encoded before it is returned, so DESedeDecrypt can take
			// this method's output directly as its first argument.
			byte[] bRet = sec.DESedeEncrypt(plainText, desKey, iv);
			sRet = new String(sec.EncodeB64(bRet));

		} catch (Exception re) {
			throw new DESedeEncryptException("Other DESede Encrypt exception:",
					re);
		}
		return sRet;
	}

	/**
	 * 使用证书RSA公钥加密
	 * 
	 * @param plainText
	 *            需要用公钥加密的数据的明文
	 * @param cert_b64
	 *            证书base64
	 * @throws RSAPubKeyEncryptException
	 *             当加密失败时，抛出RSAPubKeyEncryptException异常
	 * @return String 密文的base64串
	 */
	@Override
	public String RSAPubKeyEncrypt(byte[] plainText, String cert_b64)
			throws RSAPubKeyEncryptException {
		String sRet = null;
		try {
			// The certificate string is decoded inside the try block. A null cert_b64 therefore
			// raises a NullPointerException that is caught and reported as
			// RSAPubKeyEncryptException.
			byte[] bRet = sec.RSAEncryptByCert(plainText,
					sec.DecodeB64(cert_b64.getBytes()));
			sRet = new String(sec.EncodeB64(bRet));
		} catch (Exception re) {
			throw new RSAPubKeyEncryptException("RSAPubKeyEncryptException:",
					re);
		}
		return sRet;
	}

	/**
	 * 使用私钥对数据进行解密
	 * 
	 * @param cipherText
	 *            需要用私钥解密的数据的base64串
	 * @param alias
	 *            证书别名，从0到9
	 * @param keyUse
	 *            KEY用途，加密密钥：KEY_USE_ENCRYPT, 签名密钥：KEY_USE_SIGNATURE
	 * @throws IOException
	 * @throws RSAPriKeyDecryptException
	 *             当解密失败时，抛出异常RSAPriKeyDecryptException
	 * @throws Exception
	 * @return byte[] 解密后的数据明文
	 * @see WSecXInterface#KEY_USE_ENCRYPT
	 * @see WSecXInterface#KEY_USE_SIGNATURE
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public byte[] RSAPriKeyDecrypt(String cipherText, int alias, int keyUse)
			throws IOException, RSAPriKeyDecryptException, Exception {
		// Legacy integer aliases are limited to 0..9 and converted to their decimal string, so
		// alias 3 delegates as "3".
		if (!checkAlias(alias))
			throw new RSAPriKeyDecryptException("Wrong alias used:" + alias);

		return RSAPriKeyDecrypt(cipherText, String.valueOf(alias), keyUse);
	}

	/**
	 * 使用私钥对数据进行解密
	 * 
	 * @param cipherText
	 *            需要用私钥解密的数据的base64串
     * @param alias
	 * @param keyUse
	 *            KEY用途，加密密钥：KEY_USE_ENCRYPT, 签名密钥：KEY_USE_SIGNATURE
	 * @throws IOException
	 * @throws RSAPriKeyDecryptException
	 *             当解密失败时，抛出异常RSAPriKeyDecryptException
	 * @throws Exception
	 * @return byte[] 解密后的数据明文
	 * @see WSecXInterface#KEY_USE_ENCRYPT
	 * @see WSecXInterface#KEY_USE_SIGNATURE
	 */
	@Override
	public byte[] RSAPriKeyDecrypt(String cipherText, String alias, int keyUse)
			throws IOException, RSAPriKeyDecryptException, Exception {
		// An invalid keyUse raises KeyUseException, not RSAPriKeyDecryptException. The declared
		// throws Exception covers it.
		if (!checkKeyUse(keyUse))
			throw new KeyUseException("KeyUse error:" + keyUse);

		// Without a prior login this.pin is null and the stored private key could not be
		// decrypted, so the call stops here.
		if (!isLogin)
			throw new RSAPriKeyDecryptException("Please do login first");

		// This decode is outside any try block, so a null cipherText fails with an unwrapped
		// NullPointerException before the container is read.
		byte[] dCipherText = sec.DecodeB64(cipherText.getBytes());

		byte[] certObj;
		try {
			certObj = ccoi.getCertObj(alias, keyUse);
		} catch (Exception ce) {
			throw new RSAPriKeyDecryptException("Get cert exception:", ce);
		}

		// The container bytes are parsed into a Cert, whose private key is stored 3DES-encrypted
		// under the PIN-derived key. The key must be decrypted with this.pin before RSA use.
		Cert cCert = CertOper.getCert(certObj);
		byte[] priKey = cCert.getPriKey();

		try {
			priKey = tdesDecrypt(priKey, pin);
		} catch (Exception e2) {
			throw new RSAPriKeyDecryptException("DESedeDecrypt exception:", e2);
		}

		byte[] bRet = null;
		try {
			// The plaintext key exists only in this local variable for the duration of the call;
			// the container keeps the encrypted form.
			bRet = sec.RSADecrypt(dCipherText, priKey);
		} catch (Exception e4) {
			throw new RSAPriKeyDecryptException("RSAPriKeyDecrypt Exception",
					e4);
		}

		return bRet;
	}

	/**
	 * 签名
	 * 
	 * @param alias
	 *            用来指定证书
	 * @param keyUse
	 *            KEY用途，加密密钥：KEY_USE_ENCRYPT, 签名密钥：KEY_USE_SIGNATURE
	 * @param message
	 *            待签名数据
	 * @param hashType
	 *            hash算法
	 * @throws IOException
	 * @throws RSASignException
	 *             当签名失败时，抛出异常RSASignException
	 * @throws AliasErrorException
	 * @throws KeyUseException
	 * @return String 签名信息(base64串)
	 * @see WSecXInterface#KEY_USE_ENCRYPT
	 * @see WSecXInterface#KEY_USE_SIGNATURE
	 * @see WSecXInterface#HASH_TYPE_MD2
	 * @see WSecXInterface#HASH_TYPE_MD5
	 * @see WSecXInterface#HASH_TYPE_SHA1_160
	 * @see WSecXInterface#HASH_TYPE_SM3
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public String RSASign(int alias, int keyUse, byte[] message, int hashType)
			throws IOException, RSASignException, AliasErrorException,
			KeyUseException {

		// Same 0..9 alias rule as the other deprecated integer overloads. Out-of-range values are
		// reported as RSASignException rather than AliasErrorException.
		if (!checkAlias(alias))
			throw new RSASignException("Wrong alias used:" + alias);

		return RSASign(String.valueOf(alias), keyUse, message, hashType);
	}

	/**
	 * 签名
	 * 
	 * @param alias
	 *            用来指定证书
	 * @param keyUse
	 *            KEY用途，加密密钥：KEY_USE_ENCRYPT, 签名密钥：KEY_USE_SIGNATURE
	 * @param message
	 *            待签名数据
	 * @param hashType
	 *            hash算法
	 * @throws IOException
	 * @throws RSASignException
	 *             当签名失败时，抛出异常RSASignException
	 * @throws AliasErrorException
	 * @throws KeyUseException
	 * @return String 签名信息(base64串)
	 * @see WSecXInterface#KEY_USE_ENCRYPT
	 * @see WSecXInterface#KEY_USE_SIGNATURE
	 * @see WSecXInterface#HASH_TYPE_MD2
	 * @see WSecXInterface#HASH_TYPE_MD5
	 * @see WSecXInterface#HASH_TYPE_SHA1_160
	 */
	@Override
	public String RSASign(String alias, int keyUse, byte[] message, int hashType)
			throws IOException, RSASignException, AliasErrorException,
			KeyUseException {
		// 检查KEY用途
		if (!checkKeyUse(keyUse))
			throw new KeyUseException("KeyUse error:" + keyUse);

		// 检查摘要算法
		if (!checkHashType(hashType))
			throw new RSASignException("hashType error:" + hashType);

		// The login check comes after key-use and hash-type validation, so argument errors are
		// reported even when no user is logged in.
		if (!isLogin)
			throw new RSASignException("Please do login first");

		// 获取签名证书对象
		byte[] certObj = null;
		try {
			certObj = ccoi.getCertObj(alias, keyUse);
		} catch (Exception cce) {
			throw new RSASignException("Get cert exception:", cce);
		}

		Cert cCert = CertOper.getCert(certObj);
		byte[] rsaPrivKey = cCert.getPriKey();

		// A container that holds only a certificate or public key has no private key. It is
		// rejected here with the alias and key use in the message.
		if (rsaPrivKey == null) {
			throw new RSASignException("prikey doesn't exist in:" + alias + ","
					+ keyUse);
		}

		try {
			rsaPrivKey = tdesDecrypt(rsaPrivKey, pin);
		} catch (Exception edc) {
			throw new RSASignException("DESedeDecrypt:", edc);
		}

		byte[] signed;
		try {
			// hashType has only been validated above; it is not passed to the engine's signing
			// call.
			signed = sec.RSASign(message, rsaPrivKey);
		} catch (Exception es) {
			throw new RSASignException("RSASign:" + es.getMessage(), es);
		}

		// The raw signature bytes are Base64-encoded so that RSAVerify can take this result
		// directly as siged_b64.
		String sRet = new String(sec.EncodeB64(signed));

		return sRet;
	}

	/**
	 * 验签
	 * 
	 * @param message
	 *            原始数据
	 * @param siged_b64
	 *            签名结果
	 * @param hashType
	 *            hash算法
	 * @param signCert_b64
	 *            签名证书base64
	 * @return boolean 验签结果
	 * @throws IOException
	 * @throws RSAVerifyException
	 *             当验签失败时，抛出异常RSAVerifyException
	 * @see WSecXInterface#HASH_TYPE_MD2
	 * @see WSecXInterface#HASH_TYPE_MD5
	 * @see WSecXInterface#HASH_TYPE_SHA1_160
	 */
	@Override
	public boolean RSAVerify(byte[] message, String siged_b64, int hashType,
			String signCert_b64) throws IOException, RSAVerifyException {
		if (!checkHashType(hashType)) {
			throw new RSAVerifyException("hashType error:" + hashType);
		}
		// These decodes and the public-key extraction run outside the try block. Malformed or null
		// inputs therefore surface as the engine's own exceptions or a NullPointerException, not
		// as RSAVerifyException.
		byte[] signed = sec.DecodeB64(siged_b64.getBytes());

		byte[] dCert = sec.DecodeB64(signCert_b64.getBytes());
		byte[] dPubK = sec.getPubKeyByCert(dCert);

		boolean bRet;
		try {
			// A signature that does not match returns false; only engine failures become
			// RSAVerifyException.
			bRet = sec.RSAVerifyByStandRSAPubKey(message, signed, dPubK);
		} catch (Exception e) {
			throw new RSAVerifyException("RSAVerifyException:", e);
		}
		return bRet;
	}

	/**
	 * SM2证书公钥加密
	 * 
	 * @param plainText
	 *            需要用公钥加密的数据的明文
	 * @param cert_b64
	 *            证书base64串
	 * @throws SM2PubKeyEncryptException
	 *             当加密失败时，抛出异常SM2PubKeyEncryptException
	 * @return String 密文的base64串
	 */
	@Override
	public String SM2PubKeyEncrypt(byte[] plainText, String cert_b64)
			throws SM2PubKeyEncryptException {
		String sRet = null;
		try {
			// This mirrors RSAPubKeyEncrypt but uses the SM2 public key inside the certificate.
			// Any failure, including a null certificate string, is wrapped as
			// SM2PubKeyEncryptException.
			byte[] bRet = sec.SM2EncryptByCert(plainText,
					sec.DecodeB64(cert_b64.getBytes()));
			sRet = new String(sec.EncodeB64(bRet));
		} catch (Exception re) {
			throw new SM2PubKeyEncryptException("SM2PubKeyEncryptException:", re);
		}
		return sRet;
	}

	/**
	 * 使用私钥对数据进行SM2解密
	 * 
	 * @param cipherText
	 *            需要用私钥解密的数据的base64串
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            KEY用途，加密密钥：KEY_USE_ENCRYPT, 签名密钥：KEY_USE_SIGNATURE
	 * @throws Exception
	 * @return byte[] 解密后的数据明文
	 * @see WSecXInterface#KEY_USE_ENCRYPT
	 * @see WSecXInterface#KEY_USE_SIGNATURE
	 */
	@Override
	public byte[] SM2PriKeyDecrypt(String cipherText, String alias, int keyUse)
			throws Exception {
		// The flow is the same as the RSA version: validate key use, require login, decode the
		// ciphertext, load the container, decrypt the stored key with the session PIN, then
		// decrypt the data.
		if (!checkKeyUse(keyUse))
			throw new KeyUseException("KeyUse error:" + keyUse);

		if (!isLogin)
			throw new SM2PriKeyDecryptException("Please do login first");

		byte[] dCipherText = sec.DecodeB64(cipherText.getBytes());

		byte[] certObj;
		try {
			certObj = ccoi.getCertObj(alias, keyUse);
		} catch (Exception ce) {
			throw new SM2PriKeyDecryptException("Get cert exception:", ce);
		}

		Cert cCert = CertOper.getCert(certObj);
		byte[] priKey = cCert.getPriKey();
		try {
			priKey = tdesDecrypt(priKey, pin);
		} catch (Exception e2) {
			throw new SM2PriKeyDecryptException("DESedeDecrypt exception:", e2);
		}
		byte[] bRet = null;
		try {
			// The SM2 private key recovered just above is used only for this call and never
			// written back.
			bRet = sec.SM2PriKeyDecrypt(dCipherText, priKey);
		} catch (Exception e4) {
			throw new SM2PriKeyDecryptException("SM2PriKeyDecrypt Exception", e4);
		}
		return bRet;
	}

	/**
	 * SM2签名
	 * 
	 * @param alias
	 *            用来指定证书
	 * @param keyUse
	 *            KEY用途，加密密钥：KEY_USE_ENCRYPT, 签名密钥：KEY_USE_SIGNATURE
	 * @param message
	 *            待签名数据
	 * @param hashType
	 *            hash算法
	 * @throws Exception
	 * @return String 签名信息(base64串)
	 * @see WSecXInterface#KEY_USE_ENCRYPT
	 * @see WSecXInterface#KEY_USE_SIGNATURE
	 * @see WSecXInterface#HASH_TYPE_MD2
	 * @see WSecXInterface#HASH_TYPE_MD5
	 * @see WSecXInterface#HASH_TYPE_SHA1_160
	 */
	@Override
	public String SMSign(String alias, int keyUse, byte[] message, int hashType)
			throws Exception {
		// 检查KEY用途
		if (!checkKeyUse(keyUse))
			throw new KeyUseException("KeyUse error:" + keyUse);

		// 检查摘要算法
		if (!checkHashType(hashType))
			throw new SM2SignException("hashType error:" + hashType);

		// As in RSASign, argument checks precede the login check.
		if (!isLogin)
			throw new SM2SignException("Please do login first");

		// 获取签名证书对象
		byte[] certObj = null;
		try {
			certObj = ccoi.getCertObj(alias, keyUse);
		} catch (Exception cce) {
			throw new SM2SignException("Get cert exception:", cce);
		}

		Cert cCert = CertOper.getCert(certObj);
		byte[] privKey = cCert.getPriKey();
		// SM2 signing with SM3 needs the signer's public key as well as the private key, so both
		// must be present in the container.
		byte[] pubKey = cCert.getPubKey();

		if (privKey == null) {
			throw new SM2SignException("prikey doesn't exist in:" + alias + ","
					+ keyUse);
		}
		// Only the private key is PIN-encrypted; the public key is used exactly as stored.
		if (pubKey == null) {
			throw new SM2SignException("pubkey doesn't exist in:" + alias + ","
					+ keyUse);
		}

		try {
			privKey = tdesDecrypt(privKey, pin);
		} catch (Exception edc) {
			throw new SM2SignException("DESedeDecrypt:", edc);
		}

		// SM2签名
		byte[] signed;
		try {
			// The engine's SM2-with-SM3 routine is used whatever hashType was given; hashType is
			// only checked for membership in the four constants.
			signed = sec.SM2SignWithSM3(message, privKey, pubKey);
		} catch (Exception es) {
			throw new SM2SignException("SM2Sign:",es);
		}

		String sRet = new String(sec.EncodeB64(signed));

		return sRet;
	}

	/**
	 * SM2验签
	 * 
	 * @param message
	 *            原始数据
	 * @param siged_b64
	 *            签名结果
	 * @param hashType
	 *            hash算法
	 * @param signCert_b64
	 *            签名证书base64
	 * @return boolean 验签结果
	 * @throws Exception
	 */
	@Override
	public boolean SM2Verify(byte[] message, String siged_b64, int hashType,
			String signCert_b64) throws Exception {
		if (!checkHashType(hashType)) {
			throw new SM2VerifyException("hashType error:" + hashType);
		}
		byte[] signed = sec.DecodeB64(siged_b64.getBytes());

		byte[] dCert = sec.DecodeB64(signCert_b64.getBytes());
		// The SM2 public key is taken from the decoded certificate outside the try block, so a bad
		// certificate is not wrapped as SM2VerifyException.
		byte[] dPubK = sec.getSM2PubKeyByCert(dCert);

		boolean bRet;
		try {
			bRet = sec.SM2VerifyByPubKey(message, signed, dPubK);
		} catch (Exception e) {
			throw new SM2VerifyException("RSAVerifyException:",e);
		}
		return bRet;
	}

	/**
	 * 产生随机数
	 * 
	 * @param len
	 *            需要产生的随机数的长度
	 * @return String 生成的随机数
	 */
	@Override
	public String genRandom(int len) {
		// The length is passed through unchanged, and the engine returns the random value already
		// as a String.
		return sec.genRandomNum(len);
	}

	/**
	 * 获取证书信息
	 * 
	 * @param cert_b64
	 *            证书base64
	 * @param infoType
	 *            证书信息类型
	 * @throws GetCertInfoException
	 *             当解析失败时，抛出GetCertInfoException异常
	 * @return String 解析出的证书信息
	 */
	@Override
	public String getCertInfo(String cert_b64, byte infoType)
			throws GetCertInfoException {
		// The decode happens before the try block, so only failures inside getCertInfo are wrapped
		// as GetCertInfoException.
		byte[] dCert = sec.DecodeB64(cert_b64.getBytes());
		String sRet = null;
		try {
			// The engine's byte result is turned into text with the platform default charset.
			sRet = new String(sec.getCertInfo(dCert, infoType));
		} catch (Exception e) {
			throw new GetCertInfoException("GetCertInfoException:", e);
		}
		return sRet;
	}

	/**
	 * 根据OID获取证书扩展信息
	 * 
	 * @param cert_b64
	 *            证书base64
	 * @param oid
	 *            指定证书oid信息
	 * @throws GetCertInfoByOidException
	 *             当解析失败时，抛出GetCertInfoByOidException异常
	 * @return String 根据OID解析出来的信息，oid为空时返回null
	 */
	@Override
	public String getCertInfoByOid(String cert_b64, String oid)
			throws GetCertInfoByOidException {
		byte[] dCert = sec.DecodeB64(cert_b64.getBytes());
		String sRet = null;
		// A null or empty oid returns null without querying the engine, though the certificate has
		// already been decoded.
		if (oid != null && !oid.equals("")) {
			try {
				sRet = sec.getExtCertInfo(dCert, oid);
			} catch (Exception e) {
				throw new GetCertInfoByOidException("GetCertInfoByOidException:",
						e);
			}
		}
		return sRet;
	}

	/**
	 * 登录
	 * 
	 * @param _pin
	 *            字节数组
	 * @param userType
	 *            用户类型
	 * 
	 * @return OPERATE_SUCC、OPERATE_USER_TYPE_ERR、OPERATE_PIN_NULL、
	 *         OPERATE_CLOCK，或PIN码错误时OPERATE_NEW_PIN_ERR减去错误次数
	 */
	@Override
	public synchronized int login(byte[] _pin, int userType) {
		int iRet;
		// Only USER_TYPE_USER reaches PIN checking. USER_TYPE_ADMIN and any other value return
		// OPERATE_USER_TYPE_ERR immediately.
		if (userType != USER_TYPE_ADMIN) {
			if (userType != USER_TYPE_USER) {
				return OPERATE_USER_TYPE_ERR;
			}
		}else{
			iRet = OPERATE_USER_TYPE_ERR;
			return iRet;
		}
		// 验证PIN码是否正确
		UserManagerInterfaceImpl uMI = new UserManagerInterfaceImpl(ccoi);
		// When no PIN has been stored yet, login cannot succeed and reports OPERATE_PIN_NULL.
		// changePin or ClearKeyStoreAndSetUserPin must set a PIN first.
		if (uMI.isFirstLogin(_pin, userType)) {
			iRet = OPERATE_PIN_NULL;
		} else {
			// The lock check comes before verification, so a locked account returns OPERATE_CLOCK
			// even when the supplied PIN is correct.
			if (!uMI.isLocked(_pin, userType)) {
				if (uMI.toLogin(_pin, userType)) {
					uMI.resetErrNum();// 重置错误次数
					isLogin = true;// 登录成功
					// The PIN is kept only after it has been verified; this is the value later
					// used to derive the 3DES key for stored private keys.
					pin = new String(_pin).toCharArray();// 设置为当前PIN码
					iRet = OPERATE_SUCC;
				} else {
					// The result counts down from OPERATE_NEW_PIN_ERR by whatever addErrNum
					// returns. For example, if addErrNum returns 3, login returns 0x0a - 3 = 7.
					iRet = OPERATE_NEW_PIN_ERR - uMI.addErrNum();// 减去累计错误次数
				}
			} else {
				iRet = OPERATE_CLOCK;
			}
		}
		return iRet;
	}

	/**
	 * @param UnlockCode
	 *            解锁码
	 * @return boolean 始终返回false
	 */
	@Override
	public boolean UnLock(String UnlockCode, byte[] newPin) {
		if (pin == null)// 未设置PIN码
			return false;

		new UserManagerInterfaceImpl(ccoi);

		return false;
	}

	/**
	 * 重置PIN码
	 * 
	 * @param oldPin
	 *            旧PIN码
	 * @param newPin
	 *            新PIN码
	 * @param userType
	 *            用户类型
	 * @return 如果修改成功，返回OPERATE_SUCC；新PIN码不合法返回OPERATE_NEW_PIN_ERR；
	 *         旧PIN码错误返回OPERATE_OLD_PIN_ERR；已锁定返回OPERATE_CLOCK；保存失败或异常返回OPERATE_EXCEPTION；
	 *         如果类型错误，则返回 OPERATE_USER_TYPE_ERR
	 */
	@Override
	public int changePin(byte[] oldPin, byte[] newPin, int userType) {

		// Only the ordinary user type may change its PIN here; every other type returns
		// OPERATE_USER_TYPE_ERR.
		if (userType != USER_TYPE_USER) {
			return OPERATE_USER_TYPE_ERR;
		}

		// 检查PIN码长度 //1>空指针 2>空字串
		if (newPin == null) {
			return OPERATE_NEW_PIN_ERR;
		}

		// New PINs must be 4 to 16 bytes long. For example, a 3-byte PIN returns
		// OPERATE_NEW_PIN_ERR, while a 16-byte PIN passes.
		if (newPin.length < 4 || newPin.length > 16) {
			return OPERATE_NEW_PIN_ERR;
		}

		UserManagerInterfaceImpl uMI = new UserManagerInterfaceImpl(ccoi);
		// 第一次
		if (uMI.isFirstLogin(null, USER_TYPE_ADMIN)) {
			uMI.setFirstRun(newPin, userType);
			pin = new String(newPin).toCharArray();
			isLogin = true;
			return OPERATE_SUCC;
		}

		if (oldPin == null) {
			return OPERATE_OLD_PIN_ERR;
		}

		// A locked account is refused before the old PIN is checked, so no further error is
		// counted.
		if (uMI.isLocked(oldPin, userType)) {
			return OPERATE_CLOCK;
		}

		// 验证旧密码正确
		if (uMI.toLogin(oldPin, userType)) {

			uMI.resetErrNum();// 重置错误次数

			byte[] bCert = null;
			// These lists record each alias and its original container bytes before the rewrite.
			// They let restoreContainers roll back every container touched so far if a later step
			// fails.
			List<String> savedAliases = new ArrayList<String>();
			List<byte[]> savedCerts = new ArrayList<byte[]>();
			// 用新PIN码重新加密各容器中的私钥
			for (int i = 0; i < 10; i++) {
				for (int j = 1; j <= 2; j++) {
					try {
						bCert = null;
						try {
							bCert = ccoi.getCertObj(String.valueOf(i), j);
						} catch (Exception ex) {
							// 读取失败时忽略
						}
						if (bCert != null && bCert.length > 0) {
							Cert cCert = CertOper.getCert(bCert);

							byte[] priKey = cCert.getPriKey();

							// Each stored private key is decrypted with the old PIN and encrypted
							// again under the new one. A null result aborts the change and
							// restores earlier containers with OPERATE_OLD_PIN_ERR.
							priKey = tdesDecrypt(priKey,
									new String(oldPin).toCharArray());
							if (priKey == null) {
								return restoreContainers(savedAliases, savedCerts,
										OPERATE_OLD_PIN_ERR);
							}
							String sNewPin = new String(newPin);
							priKey = tdesEncrypt(priKey, sNewPin.toCharArray());
							cCert.setPriKey(priKey);

							// The original bytes are recorded before the save, so a container
							// whose save fails is also included in the rollback.
							savedAliases.add(String.valueOf(i));
							savedCerts.add(bCert);
							if (!ccoi.saveContainer(String.valueOf(i),
									CertOper.getByteCert(cCert), null)) {
								return restoreContainers(savedAliases,
										savedCerts, OPERATE_EXCEPTION);
							}
						}
					} catch (Exception e) {
						return restoreContainers(savedAliases, savedCerts,
								OPERATE_EXCEPTION);
					}
				}
			}

			// The new PIN is recorded only after every container has been re-encrypted and saved,
			// so a failure part-way leaves the old PIN still valid for the restored keys.
			uMI.setFirstRun(newPin, userType);

			pin = new String(newPin).toCharArray();
			isLogin = true;
		} else {
			// A wrong old PIN increases the error count, the same way a failed login does.
			uMI.addErrNum();// 累计错误次数
			return OPERATE_OLD_PIN_ERR;
		}

		return OPERATE_SUCC;
	}

	/**
	 * 产生P10
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @return String P10对象base64
	 * @throws IOException
	 * @throws AliasErrorException
	 * @throws KeyUseException
	 */
	private String getP10CertRequest(String alias, int keyUse)
			throws IOException, P10Exception, AliasErrorException,
			KeyUseException {
		// This private helper runs the same key-use and login checks again because it reads and
		// decrypts the stored private key itself.
		if (!checkKeyUse(keyUse)) {
			throw new KeyUseException("KeyUse error" + keyUse);
		}

		if (!isLogin) {
			throw new P10Exception("Please do login first");
		}

		byte[] bCert;
		try {
			bCert = ccoi.getCertObj(alias, keyUse);
		} catch (Exception e) {
			throw new P10Exception("Get cert exception", e);
		}
		// A missing container is reported with the alias and key use. A container that exists but
		// has no key pair fails later, in decryption or in the engine.
		if (bCert == null)
			throw new P10Exception("key pairs don't exist in:" + alias + ","
					+ keyUse);

		Cert cCert = CertOper.getCert(bCert);
		byte[] priKey = cCert.getPriKey();
		byte[] pubKey = cCert.getPubKey();

		try {
			priKey = tdesDecrypt(priKey, pin);
		} catch (Exception d) {
			throw new P10Exception("DESedeDecrypt exception:" + d.getMessage(),
					d);
		}

		byte[] bRet;
		try {
			// getCertType selects the algorithm for the request. The subject fields are the fixed
			// strings shown, so every request carries the same subject.
			bRet = sec.getP10CertRequest(ccoi.getCertType(alias, keyUse),
					pubKey, priKey, "test_cn", "example", "example", "test_L",
					"test_ST");
		} catch (Exception e) {
			throw new P10Exception("P10 Exception:" + e.getMessage(), e);
		}

		String sRet = new String(sec.EncodeB64(bRet));
		return sRet;
	}

	/**
	 * 产生P10
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @throws IOException
	 * @throws AliasErrorException
	 * @throws KeyUseException
	 * @return String 获取成功则返回P10对象转base64
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public String genP10CertRequest(int alias, int keyUse) throws P10Exception,
			IOException, AliasErrorException, KeyUseException {
		// The 0..9 alias check is applied before the value is converted to its string form.
		if (!checkAlias(alias))
			throw new P10Exception("Wrong alias used:" + alias);
		return genP10CertRequest(String.valueOf(alias), keyUse);
	}

	/**
	 * 产生P10
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @throws IOException
	 * @throws KeyUseException
	 * @throws AliasErrorException
	 * @return String 获取成功后返回RSA/SM2的P10对象转base64串，其他类型返回null
	 */
	@Override
	public String genP10CertRequest(String alias, int keyUse)
			throws P10Exception, IOException, AliasErrorException,
			KeyUseException {
		if (!checkKeyUse(keyUse)) {
			throw new KeyUseException("KeyUse error:" + keyUse);
		}

		if (!isLogin)
			throw new P10Exception("Please do login first");

		// 证书类型：1为RSA，2为SM2
		if (ccoi.getCertType(alias, keyUse) == 1) {
			return getP10CertRequest(alias, keyUse);
		} else if (ccoi.getCertType(alias, keyUse) == 2) {
			return getP10CertRequest(alias, keyUse);
		}

		return null;
	}

	/**
	 * 生成SM2密钥
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @return 返回生成结果，为OPERATE_*类型值其中之一
	 * @throws SM2KeyPairException
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_KEY_USE_ERR
	 * @see WSecXInterfaceImpl#OPERATE_NO_LOGIN
	 * @see WSecXInterfaceImpl#OPERATE_EXCEPTION
	 */
	@Override
	public int generateSM2KeyPair(String alias, int keyUse)
			throws SM2KeyPairException {
		// The login check comes first here, so an unauthenticated call returns OPERATE_NO_LOGIN
		// even when keyUse is invalid.
		if (!isLogin) {
			return OPERATE_NO_LOGIN;
		}

		if (!checkKeyUse(keyUse)) {
			return OPERATE_KEY_USE_ERR;
		}

		Hashtable<String, byte[]> hs;

		try {
			hs = sec.generateSM2KeyPair();
		} catch (Exception re1) {
			throw new SM2KeyPairException("Create SM2Key Pair Exception:", re1);
		}

		Cert c = new Cert();
		// The type tag 2 written here is what getCertType later reads to route P10 generation.
		c.setCertType(2);// SM2
		c.setKeyUse(keyUse);
		c.setPubKey(hs.get(SecEngine.KEYNAME_PUBLIC));

		try {
			// The new private key is stored only in encrypted form, under the session PIN. A later
			// changePin re-encrypts it along with the other containers.
			c.setPriKey(tdesEncrypt(hs.get(SecEngine.KEYNAME_PRIVATE), pin));
		} catch (Exception e3) {
			throw new SM2KeyPairException("Encrypte RSA Key Exception:", e3);
		}

		try {
			// The whole container for the alias is replaced with this fresh Cert, so any
			// certificate or key previously stored there is overwritten. A false return from the
			// save becomes OPERATE_EXCEPTION.
			if (ccoi.saveContainer(alias, CertOper.getByteCert(c), null)) {
				return OPERATE_SUCC;
			} else {
				return OPERATE_EXCEPTION;
			}
		} catch (Exception se) {
			throw new SM2KeyPairException("Set container Exception:", se);
		}
	}

	/**
	 * 生成RSA密钥 重新计算结果，覆盖指定key
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param modulusLen
	 *            密钥模数
	 * @throws IOException
	 * @return 返回生成结果，为OPERATE_*类型值其中之一
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_ALIAS_ERR
	 * @see WSecXInterfaceImpl#OPERATE_KEY_USE_ERR
	 * @see WSecXInterfaceImpl#OPERATE_RSA_MODULUS_LEN_ERR
	 * @see WSecXInterfaceImpl#OPERATE_NO_LOGIN
	 * @throws RSAKeyPairException
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public int generateRsaKeyPair(int alias, int keyUse, int modulusLen)
			throws IOException, RSAKeyPairException {
		// This overload validates the alias through the engine's checkAlias rather than the
		// private checkAlias used by the other deprecated methods.
		if (!sec.checkAlias(alias))
			return OPERATE_ALIAS_ERR;
		return generateRsaKeyPair(String.valueOf(alias), keyUse, modulusLen);
	}

	/**
	 * 生成RSA密钥 重新计算结果，覆盖指定key
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param modulusLen
	 *            密钥模数
	 * @throws IOException
	 * @return 返回生成结果，为OPERATE_*类型值其中之一
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_KEY_USE_ERR
	 * @see WSecXInterfaceImpl#OPERATE_RSA_MODULUS_LEN_ERR
	 * @see WSecXInterfaceImpl#OPERATE_NO_LOGIN
	 * @see WSecXInterfaceImpl#OPERATE_EXCEPTION
	 * @throws RSAKeyPairException
	 */
	@Override
	public int generateRsaKeyPair(String alias, int keyUse, int modulusLen)
			throws IOException, RSAKeyPairException {
		// 需要先登录
		if (!isLogin)
			return OPERATE_NO_LOGIN;

		// 模数长度检查
		if (!checkModLen(modulusLen)) {
			// Only 512, 1024 and 2048 pass checkModLen. A request for RSA_MODULUS_LEN_4096 returns
			// this code.
			return OPERATE_RSA_MODULUS_LEN_ERR;
		}

		// 检查keyUse
		if (!checkKeyUse(keyUse)) {
			return OPERATE_KEY_USE_ERR;
		}

		Hashtable<String, byte[]> hs;

		try {
			hs = sec.generateRSAKeyPair(modulusLen);
		} catch (Exception re) {
			throw new RSAKeyPairException("Create RSAKey Pair Exception:", re);
		}

		Cert c = new Cert();
		// Type tag 1 marks the container as RSA for getCertType and genP10CertRequest.
		c.setCertType(1);// RSA
		c.setKeyUse(keyUse);
		c.setPubKey(hs.get(SecEngine.KEYNAME_PUBLIC));

		try {
			c.setPriKey(tdesEncrypt(hs.get(SecEngine.KEYNAME_PRIVATE), pin));
		} catch (Exception e3) {
			throw new RSAKeyPairException("Encrypte RSA Key Exception:", e3);
		}

		try {
			if (ccoi.saveContainer(alias, CertOper.getByteCert(c), null)) {
				return OPERATE_SUCC;
			} else {
				return OPERATE_EXCEPTION;
			}
		} catch (Exception se) {
			throw new RSAKeyPairException("Set container Exception:", se);
		}
	}

	/**
	 * 重新生成RSA密钥
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param modulusLen
	 *            密钥模数
	 * @param pin
	 *            PIN码
	 * @param userType
	 *            用户类型
	 * @return 返回生成结果，为OPERATE_*类型值其中之一
	 * @throws IOException
	 * @throws RSAKeyPairException
	 * @throws KeyUseException
	 * @throws ModuleLengthException
	 * @throws AliasErrorException
	 * @deprecated 此方法被弃用
	 */
	@Override
	@Deprecated
	public int reGenerateRsaKeyPair(String alias, int keyUse, int modulusLen,
			byte[] pin, int userType) throws IOException, RSAKeyPairException,
			ModuleLengthException, AliasErrorException, KeyUseException {
		// The reset calls below need no login. The pin parameter shadows the session field, so the
		// new key is encrypted under the caller-supplied PIN, not under this.pin.
		if (!checkModLen(modulusLen)) {
			throw new ModuleLengthException("Module length error:" + modulusLen);
		}

		if (!checkKeyUse(keyUse)) {
			throw new KeyUseException("KeyUse error:" + keyUse);
		}

		UserManagerInterfaceImpl uMI = new UserManagerInterfaceImpl(ccoi);
		// Error count, login info and certificate records are all reset before the key is
		// generated, so these resets stay in effect even if generation or saving fails afterward.
		uMI.resetErrNum();
		uMI.resetLoginInfo();
		uMI.resetCertsRecord();

		char[] pinTmp = new String(pin).toCharArray();

		if (modulusLen != RSA_MODULUS_LEN_512
				&& modulusLen != RSA_MODULUS_LEN_1024
				&& modulusLen != RSA_MODULUS_LEN_2048) {
			return OPERATE_RSA_MODULUS_LEN_ERR;
		}
		Hashtable<String, byte[]> hs;

		try {
			hs = sec.generateRSAKeyPair(modulusLen);
		} catch (Exception re) {
			throw new RSAKeyPairException("Create RSAKey pair Exception:", re);
		}

		Cert c = new Cert();

		c.setKeyUse(keyUse);

		// No certificate type is set on this Cert, unlike generateRsaKeyPair and
		// generateSM2KeyPair.
		c.setPubKey(hs.get(SecEngine.KEYNAME_PUBLIC));

		try {
			c.setPriKey(tdesEncrypt(hs.get(SecEngine.KEYNAME_PRIVATE), pinTmp));
		} catch (Exception e3) {
			throw new RSAKeyPairException("Encrypte RSA Key Exception:", e3);
		}

		try {
			if (ccoi.saveContainer(alias, CertOper.getByteCert(c), null)) {
				return OPERATE_SUCC;
			} else {
				return OPERATE_EXCEPTION;
			}
		} catch (Exception se) {
			throw new RSAKeyPairException("Set container Exception:", se);
		}
	}

	/**
	 * 获取证书
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @throws IOException
	 * @return 证书内容
	 * @throws GetCertificateException
	 * @throws KeyUseException
	 * @throws AliasErrorException
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public String getCertificate(int alias, int keyUse) throws IOException,
			GetCertificateException, AliasErrorException, KeyUseException {
		// Out-of-range aliases are reported as GetCertificateException rather than
		// AliasErrorException.
		if (!checkAlias(alias))
			throw new GetCertificateException("Wrong alias used:" + alias);
		return getCertificate(String.valueOf(alias), keyUse);
	}

	/**
	 * 获取证书
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @throws IOException
	 * @return 证书内容
	 * @throws GetCertificateException
	 * @throws KeyUseException
	 * @throws AliasErrorException
	 */
	@Override
	public String getCertificate(String alias, int keyUse) throws IOException,
			GetCertificateException, AliasErrorException, KeyUseException {
		// No login is required to read a certificate, because only the public certificate content
		// is returned.
		if (!checkKeyUse(keyUse)) {
			throw new KeyUseException("KeyUse error:" + keyUse);
		}

		byte[] bc;

		try {
			bc = ccoi.getCertObj(alias, keyUse);
		} catch (Exception ge) {
			throw new GetCertificateException("GetCertificateException:", ge);
		}

		// Both a missing container and a container without certificate content end in the
		// exception below. The method never returns null.
		if (bc != null) {
			Cert cc = CertOper.getCert(bc);
			byte[] dCert = cc.getContent();

			if (dCert != null) {
				String sRet = new String(sec.EncodeB64(dCert));
				return sRet;
			}
		}

		throw new GetCertificateException("cert doesn't exist in:" + alias
				+ "," + keyUse);
	}

	/**
	 * 设置证书
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param cert_b64
	 *            证书base64
	 * @throws IOException
	 * @return 证书设置结果，成功OPERATE_SUCC
	 * @throws SetCertificateException
	 * @throws KeyUseException
	 * @throws AliasErrorException
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_EXCEPTION
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public int setCertificate(int alias, int keyUse, String cert_b64)
			throws IOException, SetCertificateException, AliasErrorException,
			KeyUseException {
		if (!checkAlias(alias))
			throw new SetCertificateException("Wrong alias used:" + alias);
		return setCertificate(String.valueOf(alias), keyUse, cert_b64);
	}

	/**
	 * 设置证书
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param cert_b64
	 *            证书base64
	 * @throws IOException
	 * @return 证书设置结果，成功OPERATE_SUCC
	 * @throws SetCertificateException
	 * @throws KeyUseException
	 * @throws AliasErrorException
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_EXCEPTION
	 */
	@Override
	public int setCertificate(String alias, int keyUse, String cert_b64)
			throws IOException, SetCertificateException, AliasErrorException,
			KeyUseException {
		if (!checkKeyUse(keyUse)) {
			throw new KeyUseException("KeyUse error:" + keyUse);
		}

		// The certificate is decoded outside the try block, so a null cert_b64 throws
		// NullPointerException rather than SetCertificateException.
		byte[] dCert = sec.DecodeB64(cert_b64.getBytes());

		try {
			// Unlike the key-generation methods, this saves by alias and key use, so only the
			// certificate part of the container is affected.
			boolean bRet = ccoi.saveCertificate(alias, keyUse, dCert);

			if (bRet) {
				return OPERATE_SUCC;
			} else {
				return OPERATE_EXCEPTION;
			}
		} catch (Exception se) {
			throw new SetCertificateException("SetCertificateException:", se);
		}
	}

	/**
	 * 设置p12证书
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param bCert
	 *            p12证书数据
	 * @param password
	 *            p12密码
	 * @throws Exception
	 * @return 证书设置结果，成功OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_KEY_USE_ERR
	 * @see WSecXInterfaceImpl#OPERATE_NO_LOGIN
	 * @deprecated 此方法被弃用
	 */
	@Deprecated
	public int setP12Certificate(int alias, int keyUse, byte[] bCert,
			byte[] password) throws Exception {
		// The 0..9 alias rule is applied before delegating, as in the other deprecated overloads.
		if (!checkAlias(alias))
			throw new SetCertificateException("Wrong alias used:" + alias);
		return setP12Certificate(String.valueOf(alias), keyUse, bCert,
				password);
	}

	/**
	 * 设置p12证书
	 * 
	 * @param alias
	 *            证书别名
	 * @param keyUse
	 *            证书用途
	 * @param bCert
	 *            p12证书数据
	 * @param password
	 *            p12密码
	 * @return 证书设置结果，成功OPERATE_SUCC，未登录OPERATE_NO_LOGIN
	 * @throws IOException
	 * @throws SetCertificateException
	 * @throws KeyUseException
	 * @throws AliasErrorException
	 * @see WSecXInterfaceImpl#OPERATE_SUCC
	 * @see WSecXInterfaceImpl#OPERATE_NO_LOGIN
	 */
	@Override
	public int setP12Certificate(String alias, int keyUse, byte[] bCert,
			byte[] password) throws IOException, SetCertificateException,
			AliasErrorException, KeyUseException {
		if (!checkKeyUse(keyUse)) {
			throw new KeyUseException("KeyUse error:" + keyUse);
		}

		// Key use is checked before login, so an invalid keyUse throws even when the caller is not
		// logged in.
		if (!isLogin) {
			return OPERATE_NO_LOGIN;
		}
		// The container store and session PIN are handed to the engine so that the imported
		// private key can be stored encrypted under the same PIN-derived key as generated keys.
		return sec.setP12Cert(alias, keyUse, bCert, password, ccoi, pin);
	}

	/**
	 * 判断是否第一次运行
	 * 
	 * @return 判断是否第一次运行
	 */
	@Override
	public boolean isFirstRun() {
		// This returns true while no PIN has been stored. It is always the exact negation of
		// isPinInitialized.
		return (new UserManagerInterfaceImpl(ccoi).isFirstLogin(null, 0));
	}

	public HashMap<String, Integer> getKeyList() {
		// The returned map comes directly from the container store.
		return ccoi.getKeyList();
	}

	/**
	 * 获取SDK版本号
	 * 
	 * @return sdk版本号
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 判断PIN码是否已经设置
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isPinInitialized() {
		return !(new UserManagerInterfaceImpl(ccoi).isFirstLogin(null, 0));
	}

	/**
	 * 关闭EKEY接口，释放该接口
	 * 
	 * @throws ExitException
	 */
	@Override
	public void exit() throws ExitException {
		// After this call ccoi is null, so any later method that reaches the container throws
		// NullPointerException. A new instance is needed to continue.
		ccoi = null;
		pin = null;
		isLogin = false;
	}

	/**
	 * 清空证书容器并设置用户PIN码
	 * 
	 * @param pin
	 *            初始化密码
	 * @throws Exception
	 * @return 是否重置成功
	 */
	@Override
	public boolean ClearKeyStoreAndSetUserPin(byte[] pin) throws Exception {
		boolean bRet = false;

		// The same 4 to 16 byte PIN length rule as changePin applies. Out-of-range or null PINs
		// return false without touching storage.
		if (pin == null || pin.length < 4 || pin.length > 16) {
			return bRet;
		}

		try {
			UserManagerInterfaceImpl uMI = new UserManagerInterfaceImpl(ccoi);

			// 设置证书为空
			ccoi.resetCertsRecord();

			// 重置登录次数
			uMI.resetErrNum();

			// 重置登录信息
			uMI.resetLoginInfo();

			uMI.setFirstRun(pin, USER_TYPE_USER);
			// The session is left logged out and this.pin is not updated, so the caller must call
			// login with the new PIN before any key operation.
			isLogin = false;
			bRet = true;
		} catch (Exception e) {
			// Failures are printed and reported only as a false result. Some of the resets may
			// already have been applied when that happens.
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * 从密钥中截取offset到len之间的字节作为向量
	 * 
	 * @param key
	 *            密钥
	 * @param offset
	 *            起始位置
	 * @param len
	 *            结束位置
	 * @return 向量，密钥为空或长度不足时返回null
	 */
	private byte[] getIVFromKey(byte[] key, int offset, int len) {
		byte[] bRet = null;
		// A null key, or one shorter than len, yields null. With offset 0 and len 8 on a 24-byte
		// key, bytes 0 to 7 are copied into an 8-byte array.
		if (key == null || key.length < len) {
			return bRet;
		}

		bRet = new byte[len - offset];
		int flag = 0;
		for (int i = offset; i < len; i++) {
			bRet[flag] = key[i];
			flag++;
		}

		return bRet;
	}

	private byte[] tdesEncrypt(byte[] toEncrypt, char[] pin) {
		SecEngine sec = SecEngine.getInstance();
		// The key is derived from the PIN on every call, and the IV is the first 8 bytes of that
		// key. The same PIN always reproduces the same key and IV, which is what lets tdesDecrypt
		// reverse this.
		byte[] key = sec.Pin2DESedeKey(pin);
		byte[] iv = sec.getIVFromKey(key, 0, 8);
		byte[] bRet = sec.DESedeEncrypt(toEncrypt, key, iv);

		return bRet;
	}

	private byte[] tdesDecrypt(byte[] encrypted, char[] pin) {
		SecEngine sec = SecEngine.getInstance();
		// This must use exactly the same PIN-to-key and key-to-IV derivation as tdesEncrypt.
		// Otherwise stored private keys cannot be recovered.
		byte[] key = sec.Pin2DESedeKey(pin);
		byte[] iv = sec.getIVFromKey(key, 0, 8);
		byte[] bRet = sec.DESedeDecrypt(encrypted, key, iv);

		return bRet;
	}

	/**
	 * 将已保存的容器恢复为原始内容
	 */
	private int restoreContainers(List<String> aliases, List<byte[]> originals,
			int code) {
		// Containers are written back in reverse order. When one alias was recorded twice, the
		// copy read first, which is also the earliest, is written last and so wins. Save failures
		// are ignored so that the remaining containers are still restored.
		for (int k = aliases.size() - 1; k >= 0; k--) {
			try {
				ccoi.saveContainer(aliases.get(k), originals.get(k), null);
			} catch (Exception e) {
				// 恢复失败时忽略
			}
		}
		return code;
	}

	/*
	 * 检查模数长度
	 */
	private boolean checkModLen(int len) {
		// Only 512, 1024 and 2048 are accepted; RSA_MODULUS_LEN_4096 is rejected.
		return (len == 512 || len == 1024 || len == 2048);
	}

	/*
	 * 检查ALIAS
	 */
	private boolean checkAlias(int alias) {
		// This is the inclusive range 0..9 used by the deprecated integer-alias overloads. For
		// example, 10 and -1 are rejected.
		return (alias <= 9 && alias >= 0);
	}

	/**
	 * 检查KEY用途
	 * 
	 * @param use
	 *            KEY用途
	 * @return boolean
	 */
	private boolean checkKeyUse(int use) {
		// Only KEY_USE_ENCRYPT (1) and KEY_USE_SIGNATURE (2) are accepted, matching the j loop
		// over 1..2 in changePin.
		return (use == KEY_USE_ENCRYPT || use == KEY_USE_SIGNATURE);
	}

	/**
	 * 检查HASH类型
	 * 
	 * @param hashType
	 *            HASH类型
	 * @return boolean
	 */
	private boolean checkHashType(int hashType) {
		// Membership is the only check on the hash type; none of the callers shown forwards the
		// value to the engine.
		return (hashType == HASH_TYPE_MD2 || hashType == HASH_TYPE_MD5
				|| hashType == HASH_TYPE_SHA1_160 || hashType == HASH_TYPE_SM3);
	}

	public KeyStore test() {
		// The container store is converted to a KeyStore using the session PIN, which is null
		// until login or changePin succeeds.
		return ccoi.parseToKeyStore(pin);
	}
}
