/*
 * Declares multiplication of an elliptic-curve point by a scalar, with optional precomputation.
 */
package cn.org.bjca.bouncycastle.math.ec;

import java.math.BigInteger;

interface ECMultiplier {
    public abstract ECPoint multiply(ECPoint p, BigInteger k,
                                     PreCompInfo preCompInfo);
}
