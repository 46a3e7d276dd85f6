/*
 * Converts key material to and from byte arrays and renders bytes as hex. Each writer emits every
 * BigInteger as a record: a 4-byte big-endian length from DataOutputStream.writeInt, then the
 * value's two's-complement bytes from toByteArray. Each reader reads records back in the same
 * fixed order with DataInputStream. Reordering fields in a writer means changing its matching
 * reader too. SM2 keys are rebuilt against SM2Engine's domain parameters, and RSA keys become
 * either library parameter objects or JCA key specs. bytes2int and int2bytes convert between an
 * int and four big-endian bytes.
 */
package cn.org.bjca.wsecx.core;

import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class Util {
	/**
	 * bytes[]转换为Sting
	 * @param b
	 * @return  
	 */
	public static String bytes2HexString(byte[] b) {
		
		String ret = "";
		for (int i = 0; i < b.length; i++) {

			// Masking with 0xFF maps a negative byte to 0..255, so (byte)0xFF gives "ff" rather
			// than a sign-extended value; one-digit results get a leading zero, so 0x0A gives
			// "0a".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex;
			// Appends a newline after every 16th byte: at i = 15, (i + 1) % 16 is 0. A 32-byte
			// input therefore gives two 32-character lines, each ending in a newline.
			if ((i + 1) % 16 == 0 && i != 0) {
				ret += "\n";
			}
		}
		return ret;
	}
	/**
	 * 将RSA的公钥信息转换为byte[]类型
	 * @param rSAKeyParameters RSA的公钥信息
	 * @return RSA的公钥信息
	 */
	static byte[] getRSAKeyParameters(RSAKeyParameters rSAKeyParameters){
		// Output is [len][modulus][len][exponent]. The result is null only when an IOException is
		// caught, after both streams are closed.
		byte[] bs = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout =new DataOutputStream(bout);
		try {	
			// toByteArray keeps a sign byte when the top bit is set, so a modulus of 0x80 is
			// written as 00 00 00 02 00 80; the length prefix lets the reader restore the exact
			// array.
			byte[] bTmp = rSAKeyParameters.getModulus().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAKeyParameters.getExponent().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);
			
			bTmp = bout.toByteArray();
			bout.close();
			dout.close();
			bs = bTmp;
		} catch (IOException e) {
			try {
				bout.close();
				dout.close();
			}catch(IOException e1){
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return bs;
	}
	/**
	 * 将SM2的私钥信息转换为byte[]类型
	 * @param pri SM2的私钥
	 * @return SM2的私钥信息
	 */
	public 	static byte[] getSM2PriKeyParameters(ECPrivateKeyParameters pri){
		byte[] bs = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout =new DataOutputStream(bout);
		try {	
			// A single record holding d; getSM2PrivateKeyParameters reads exactly this one record
			// back.
			byte[] bTmp = pri.getD().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);		
			bTmp = bout.toByteArray();
			bout.close();
			dout.close();
			bs = bTmp;
		} catch (IOException e) {
			try {
				bout.close();
				dout.close();
			}catch(IOException e1){
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return bs;
	}
	/**
	 * 将SM2的公钥信息转换为byte[]类型
	 * @param pub SM2的公钥
	 * @return SM2的公钥信息
	 */
	public static byte[] getSM2PubKeyParameters(ECPublicKeyParameters pub) {
		byte[] bs = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout =new DataOutputStream(bout);
		try {	
			// Writes the affine x coordinate of Q, then y, as two records, the order
			// getSM2PubKeyParameters(ByteArrayInputStream) expects.
			byte[] bTmp = pub.getQ().getX().toBigInteger().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = pub.getQ().getY().toBigInteger().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);
			
			bTmp = bout.toByteArray();
			bout.close();
			dout.close();
			bs = bTmp;
		} catch (IOException e) {
			try {
				bout.close();
				dout.close();
			}catch(IOException e1){
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * bytes[]转换为Sting
	 * @param b
	 * @return
	 */
	protected static String getHexString(byte[] b) {
		// Same byte-to-hex mapping as bytes2HexString but upper case and with no line breaks, so
		// {0x0A, (byte)0xFF} gives "0AFF".
		String retStr = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			retStr = retStr + hex.toUpperCase();
		}
		return retStr;
	}
	/**
	 * 将RSA的私钥信息转换为byte[]类型
	 * @param rSAPrivateCrtKeyParameters RSA的私钥
	 * @return RSA的私钥信息
	 */
    static byte[] getRSAPrivateCrtKeyParameters(RSAPrivateCrtKeyParameters rSAPrivateCrtKeyParameters) {
		byte[] bs = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout =new DataOutputStream(bout);
		try {	
			// Writes eight records in this order: modulus, public exponent, private exponent, p,
			// q, dP, dQ, qInv. Both RSA private-key readers consume exactly this order.
			byte[] bTmp = rSAPrivateCrtKeyParameters.getModulus().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAPrivateCrtKeyParameters.getPublicExponent().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);
			
			bTmp = rSAPrivateCrtKeyParameters.getExponent().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAPrivateCrtKeyParameters.getP().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAPrivateCrtKeyParameters.getQ().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAPrivateCrtKeyParameters.getDP().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAPrivateCrtKeyParameters.getDQ().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);

			bTmp = rSAPrivateCrtKeyParameters.getQInv().toByteArray();
			dout.writeInt(bTmp.length);
			dout.write(bTmp);
			
			bTmp = bout.toByteArray();
			bout.close();
			dout.close();
			bs = bTmp;
			
		} catch (IOException e) {
			try {
				bout.close();
				dout.close();
			}catch(IOException e1){
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return bs;
	}
    /**
     * 将数组转换为SM2公钥 
     * @param pubKeyParameters
     * @return SM2的公钥，ECPublicKeyParameters类型
     * @throws IOException
     */
	public static ECPublicKeyParameters getSM2PubKeyParameters(ByteArrayInputStream pubKeyParameters) throws IOException {
		// Each readInt gives the length of the next record. readInt throws EOFException if fewer
		// than four bytes remain, and a negative length fails when the array is allocated.
		DataInputStream din = new DataInputStream(pubKeyParameters);
		byte[] bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger x = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger y = new BigInteger(bTmp);
		
		// The point and domain come from SM2Engine, not from the bytes, so the rebuilt key always
		// uses that engine's curve whatever domain produced x and y.
		ECPublicKeyParameters publicKey = new ECPublicKeyParameters(
				SM2Engine.getECPointWithXY(x,y), SM2Engine.getECDomainParameters());
		din.close();
		return publicKey;
	}
	
	/**
	 * 将数组转换为SM2私钥
	 * @param privateKeyParameters
	 * @return SM2的私钥，ECPrivateKeyParameters类型
	 * @throws IOException
	 */
	public static ECPrivateKeyParameters getSM2PrivateKeyParameters(ByteArrayInputStream privateKeyParameters) throws IOException {
		DataInputStream din = new DataInputStream(privateKeyParameters);
		byte[] bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger d = new BigInteger(bTmp);
		
		// Reads one record as d and attaches SM2Engine's domain parameters, mirroring
		// getSM2PriKeyParameters.
		ECPrivateKeyParameters privateKey = new ECPrivateKeyParameters(
				d, SM2Engine.getECDomainParameters());
		din.close();
		return privateKey;
	}

	/**
	 * 将数组转换为RSA公钥信息
	 * @param rSAKeyParameters
	 * @return RSA的公钥
	 */
	public static RSAKeyParameters getRSAKeyParameters(ByteArrayInputStream rSAKeyParameters) throws IOException {
		// Reads the two records written by getRSAKeyParameters(RSAKeyParameters), modulus then
		// exponent, and builds the key with its private flag set to false.
		DataInputStream din = new DataInputStream(rSAKeyParameters);
		byte[] bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger modulus = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger privateExponent = new BigInteger(bTmp);
		
		RSAKeyParameters publicKey = new RSAKeyParameters(false,modulus,privateExponent);
		
		din.close();
		return publicKey;
	}
	/**转换为RSAPublicKeySpec
	 * @param rSAKeyParameters
	 * @return
	 * @throws IOException
	 */
	public static RSAPublicKeySpec getRSAPublicKeySpec(ByteArrayInputStream rSAKeyParameters) throws IOException {
		// Reads the same two-record layout but returns a JCA RSAPublicKeySpec instead of a library
		// parameter object.
		DataInputStream din = new DataInputStream(rSAKeyParameters);
		byte[] bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger modulus = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger pubExponent = new BigInteger(bTmp);
		
		RSAPublicKeySpec publicKey = new RSAPublicKeySpec(modulus,pubExponent);
		
		din.close();
		return publicKey;
	}

	/**
	 * 将数组转换为RSA私钥信息
	 * @param rSAPrivateCrtKeyParameters
	 * @return RSA的私钥
	 */
	public static RSAPrivateCrtKeyParameters getRSAPrivateCrtKeyParameters(ByteArrayInputStream rSAPrivateCrtKeyParameters) throws IOException {
		// Reads the eight records written by
		// getRSAPrivateCrtKeyParameters(RSAPrivateCrtKeyParameters) in the same order; the stream
		// is closed before the key is built.
		DataInputStream din = new DataInputStream(rSAPrivateCrtKeyParameters);
		byte[] bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger modulus = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger publicExponent = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger privateExponent = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger p = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger q = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger dP = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger dQ = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger qInv = new BigInteger(bTmp);
	
		din.close();
		
		RSAPrivateCrtKeyParameters privateKey = new RSAPrivateCrtKeyParameters(modulus,
				publicExponent, privateExponent, p, q, dP, dQ, qInv);
		
		return privateKey;
	}

	/**
	 * 将数组转换为RSA私钥信息
	 * @param rSAPrivateCrtKeyParameters
	 * @return RSA的私钥
	 */
	public static RSAPrivateCrtKeySpec getRSAPrivateCrtKeySpec(ByteArrayInputStream rSAPrivateCrtKeyParameters) throws IOException {
		// Same eight-record layout and order as the reader above, producing a JCA
		// RSAPrivateCrtKeySpec for use with a KeyFactory-style API.
		DataInputStream din = new DataInputStream(rSAPrivateCrtKeyParameters);
		byte[] bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger modulus = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger publicExponent = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger privateExponent = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger p = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger q = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger dP = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger dQ = new BigInteger(bTmp);
		
		bTmp = new byte[din.readInt()];
		din.read(bTmp);
		BigInteger qInv = new BigInteger(bTmp);
	
		din.close();
		
		RSAPrivateCrtKeySpec privateKey = new RSAPrivateCrtKeySpec(modulus,
				publicExponent, privateExponent, p, q, dP, dQ, qInv);
		
		return privateKey;
	}
	/**
	 * bytes[] 转int
	 * @param b
	 * @return
	 */
	static int bytes2int(byte[] b) {
		// Reads the first four bytes big-endian, ignoring any beyond them; {0x01, 0x02, 0x03,
		// 0x04} gives 0x01020304 = 16909060. Fewer than four bytes throws
		// ArrayIndexOutOfBoundsException.
		int mask = 0xff;
	    int temp = 0;
	    int res = 0;
	    for (int i = 0; i < 4; i++) {
	        res <<= 8;
	        temp = b[i] & mask;
	        res |= temp;
	    }
        return res;
	}
	/**
	 * int 转bytes[]
	 * @param num
	 * @return
	 */
	static byte[] int2bytes(int num) {
		byte[] b = new byte[4];
	    for (int i = 0; i < 4; i++) {
	        // The shift moves each byte into the low 8 bits, most significant first, and the cast
	        // keeps just those bits; 258 gives {0, 0, 1, 2} and -1 gives four 0xFF bytes, the
	        // inverse of bytes2int.
	        b[i] = (byte) (num >>> (24 - i * 8));
	    }
	    return b;
	}

}
