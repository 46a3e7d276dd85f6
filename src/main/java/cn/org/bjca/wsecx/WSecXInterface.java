/*
 * Declares the contract of a security SDK. It covers PIN setup, change, unlock and login; RSA and
 * SM2 key pairs kept under an alias and a key use; certificate requests, retrieval and import;
 * signing, verification and asymmetric encryption; DESede, random values, Base64 and logout. A key
 * is addressed by the pair alias plus keyUse, so most key and certificate methods take both.
 * Signatures and ciphertexts come back as String, and the matching verify and decrypt methods take
 * them back as String.
 */
package cn.org.bjca.wsecx;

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
import cn.org.bjca.wsecx.exceptions.SM2PubKeyEncryptException;
import cn.org.bjca.wsecx.exceptions.SetCertificateException;

import java.io.IOException;

/**
 * The constants are plain ints grouped by purpose, and some groups reuse values. HASH_TYPE_MD2 and
 * OPERATE_EXCEPTION are both 0x16, and HASH_TYPE_SHA1_160 and CERT_INFO_ are both 0x1A, so compare
 * a value only against its own group.
 */
public interface WSecXInterface {

    // 密钥用途
    /// 加解密密钥
    public static final int KEY_USE_ENCRYPT = 0x01;
    /// 签名密钥
    public static final int KEY_USE_SIGNATURE = 0x02;

    // 用户类型
    /// 管理员
    public static final int USER_TYPE_ADMIN = 0x00;
    /// 普通用户
    public static final int USER_TYPE_USER = 0x01;

    // RSA模长
    /// 512
    public static final int RSA_MODULUS_LEN_512 = 512;
    /// 1024
    public static final int RSA_MODULUS_LEN_1024 = 1024;
    /// 2048
    public static final int RSA_MODULUS_LEN_2048 = 2048;
    /// 4096
    public static final int RSA_MODULUS_LEN_4096 = 4096;

    // 摘要算法
    /// MD2
    public static final int HASH_TYPE_MD2 = 0x16;
    /// MD5
    public static final int HASH_TYPE_MD5 = 0x19;
    /// SHA1_160
    public static final int HASH_TYPE_SHA1_160 = 0x1A;

    // 操作错误状态
    /// 显示操作错误码对应说明信息的消息错误码
    public static final int OPERATE_EXCEPTION = 0x16;
    /// 操作成功
    public static final int OPERATE_SUCC = 0x00;
    /// 输入原PIN或老PIN错误
    public static final int OPERATE_OLD_PIN_ERR = 0x0B;
    /// 获取出错信息或无此字段
    public static final int CERT_INFO_ = 0x1A;
    /// 无登录
    public static final int OPERATE_NO_LOGIN = 0x15;
    /// 系统时间错误 ，导致数字证书超过有效期
    public static final int OPERATE_CLOCK = 0x0D;
    /// 新PIN不合法
    public static final int OPERATE_NEW_PIN_ERR = 0x0A;
    /// UserType不合法
    public static final int OPERATE_USER_TYPE_ERR = 0x0C;
    /// Alias错误
    public static final int OPERATE_ALIAS_ERR = 0x0E;
    /// 密钥用途错误
    public static final int OPERATE_KEY_USE_ERR = 0x0F;
    /// RSA算法密钥模长,可有“512”、“1024”、“2048”、“4096”
    public static final int OPERATE_RSA_MODULUS_LEN_ERR = 0x10;
    /// 证书错误
    public static final int OPERATE_CERT_ERR = 0x11;
    /// KEY为空
    public static final int OPERATE_KEY_NULL = 0x18;
    /// 登录失败
    public static final int OPERATE_LOGIN_FAIL = 0x17;
    /// 密码为NULL
    public static final int OPERATE_PIN_NULL = 0x19;

    // 基础方法

    public int changePin(byte[] oldPin, byte[] newPin, int userType);

    /**
     * The PIN arrives as a String here but as byte[] elsewhere. Implementations may report
     * undecodable input through Base64DecodeException.
     */
    public boolean UnLock(String pin, byte[] state) throws Base64DecodeException;

    /**
     * Clears the key store, then sets the user PIN. It is declared to throw any Exception, so
     * callers must handle the general case.
     */
    public boolean ClearKeyStoreAndSetUserPin(byte[] userPin) throws IOException, Exception;

    /**
     * Takes no arguments and reports state held by the implementation.
     */
    public boolean isFirstRun();

    public boolean isPinInitialized();

    /**
     * The byte infoType selects which field of the given certificate to return. Failure surfaces
     * as GetCertInfoException.
     */
    public String getCertInfo(String pikcs7, byte infoType) throws GetCertInfoException;

    /**
     * Selects the certificate field by an OID string instead of a type byte.
     */
    public String getCertInfoByOid(String pikcs7, String oid)throws GetCertInfoByOidException;

    /**
     * Returns an int status rather than throwing. The USER_TYPE_ constants define the two userType
     * values.
     */
    public int login(byte[] pin, int userType);

    // 密钥对操作

    public int generateRsaKeyPair(String alias, int modulus, int keyUse) throws IOException, RSAKeyPairException, ModuleLengthException, AliasErrorException, KeyUseException;

    /**
     * Unlike generateRsaKeyPair, it also takes a PIN and userType.
     */
    public int reGenerateRsaKeyPair(String alias, int modulus, int keyUse, byte[] pin, int userType) throws IOException, RSAKeyPairException, ModuleLengthException, AliasErrorException, KeyUseException;

    /**
     * Takes no modulus, since SM2 has no modulus-length choice here.
     */
    public int generateSM2KeyPair(String alias, int keyUse) throws SM2KeyPairException;

    // 数字证书

    public String genP10CertRequest(String alias, int keyUse) throws IOException,
            P10Exception, AliasErrorException, KeyUseException, Exception;

    /**
     * Certificates are stored and fetched under the same alias and keyUse as their key pair.
     */
    public String getCertificate(String alias, int keyUse) throws IOException, GetCertificateException, AliasErrorException, KeyUseException;

    /**
     * Imports a certificate supplied as a Base64 string.
     */
    public int setCertificate(String alias, int keyUse, String base64Certificate) throws IOException, SetCertificateException, AliasErrorException, KeyUseException;

    /**
     * Imports a PKCS#12 blob opened with the given password bytes.
     */
    public int setP12Certificate(String alias, int keyUse, byte[] p12, byte[] password) throws AliasErrorException, KeyUseException, IOException, SetCertificateException;

    // 非对称算法

    public String RSASign(String alias, int hashType, byte[] sourceText, int keyUse) throws IOException, RSASignException, AliasErrorException, KeyUseException;

    /**
     * Verifies against the public key in a Base64 certificate rather than a stored alias.
     */
    public boolean RSAVerify(byte[] sourceText, String signedText, int hashType, String base64Certificate) throws IOException, RSAVerifyException;

    /**
     * The recipient's certificate supplies the public key.
     */
    public String RSAPubKeyEncrypt(byte[] sourceText, String base64Certificate) throws RSAPubKeyEncryptException;

    /**
     * Decrypts the String form of RSAPubKeyEncrypt output with the stored private key.
     */
    public byte[] RSAPriKeyDecrypt(String sourceText, String alias, int keyUse) throws IOException, RSAPriKeyDecryptException, Exception;

    /**
     * SM2 encryption takes a Base64 public key rather than a certificate.
     */
    public String SM2PubKeyEncrypt(byte[] sourceText, String base64PubKey) throws SM2PubKeyEncryptException;

    /**
     * Reverses SM2PubKeyEncrypt with the private key under alias and KeyUse.
     */
    public byte[] SM2PriKeyDecrypt(String sourceText, String alias, int KeyUse) throws Exception;

    /**
     * Signs with the stored SM2 key, paired with SM2Verify.
     */
    public String SMSign(String alias, int hashType, byte[] sourceText, int keyUse) throws Exception;

    /**
     * Checks the signedText from SMSign against a Base64 public key.
     */
    public boolean SM2Verify(byte[] sourceText, String signedText, int hashType, String base64PubKey) throws Exception;

    // 对称加解密算法

    public String DESedeEncrypt(byte[] sourceText, byte[] sessionKey, byte[] iv) throws DESedeEncryptException;

    /**
     * Takes the same session key and IV bytes as DESedeEncrypt, plus its String output.
     */
    public byte[] DESedeDecrypt(String sourceText, byte[] sessionKey, byte[] iv) throws DESedeDecryptException;

    // 随机数算法

    public String genRandom(int RandomLen);

    // Base64编解码

    public String Base64Encode(byte[] sourceText) throws Base64EncodeException;

    /**
     * Inverse of Base64Encode; malformed input raises Base64DecodeException.
     */
    public byte[] Base64Decode(String sourceText) throws Base64DecodeException;

    // 退出使SDK退出登录状态

    public void exit() throws ExitException;

}
