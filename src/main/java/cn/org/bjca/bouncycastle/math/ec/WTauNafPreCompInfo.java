package cn.org.bjca.bouncycastle.math.ec;

class WTauNafPreCompInfo implements PreCompInfo {
    /**
     * Array holding the precomputed <code>ECPoint.F2m</code>s used for a Window 
     * <code>&tau;</code>-NAF multiplication.
     */
    private ECPoint.F2m[] preComp = null;

    /**
     * @param preComp Array holding the precomputed <code>ECPoint.F2m</code>s used for a Window 
     * <code>&tau;</code>-NAF multiplication.
     */    
    WTauNafPreCompInfo(ECPoint.F2m[] preComp) {
        // Keeps the caller's array itself, so later writes to it show through getPreComp.
        this.preComp = preComp;
    }

    /**
     * Returns the stored array without a copy, so callers share the same table.
     */
    protected ECPoint.F2m[] getPreComp() {
        return preComp;
    }

}
