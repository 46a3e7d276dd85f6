/*
 * Declares an asymmetric block cipher. One of the init methods sets the direction and keys, the
 * block-size queries size the buffers, and processBlock transforms data.
 */
package cn.org.bjca.bouncycastle.crypto;

import cn.org.bjca.bouncycastle.crypto.params.ECPrivateKeyParameters;
import cn.org.bjca.bouncycastle.crypto.params.ECPublicKeyParameters;

public interface AsymmetricBlockCipher {

    public abstract void init(boolean forEncryption, CipherParameters params);

    /**
     * This overload takes EC private and public key parameters and a Digest in place of a
     * CipherParameters.
     */
    public abstract void init(boolean forEncryption, boolean forKA,
                              ECPrivateKeyParameters re, ECPublicKeyParameters ie, Digest digest);

    public abstract int getInputBlockSize();

    public abstract int getOutputBlockSize();

    public abstract byte[] processBlock(byte[] in, int inOff, int len)
            throws InvalidCipherTextException;
}
