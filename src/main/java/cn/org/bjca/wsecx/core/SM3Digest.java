package cn.org.bjca.wsecx.core;

/** The SM3 digest (GM/T 0004), handed on to the current org.bouncycastle. */
public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {
}
