/*
 * Stands in for the native library "wsecx" of com.fenvavia.NDK.WSecX. Its one called method,
 * genRSAKeyPair(size), hands the key generation on to the JDK (java.security.KeyPairGenerator)
 * through JNI and returns the eight parts of the RSA key pair as BigInteger.toByteArray() arrays:
 * modulus, public exponent, private exponent, p, q, dP, dQ, qInv. Null with the Java exception
 * pending when the JDK refuses.
 */
#include <jni.h>

static const char *PARTS[8] = {"getModulus", "getPublicExponent", "getPrivateExponent", "getPrimeP",
                               "getPrimeQ", "getPrimeExponentP", "getPrimeExponentQ", "getCrtCoefficient"};

static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, cls, name, sig));
}

JNIEXPORT jobjectArray JNICALL Java_com_fenvavia_NDK_WSecX_genRSAKeyPair(JNIEnv *env, jclass clazz, jint size) {
    jclass kpgClass = (*env)->FindClass(env, "java/security/KeyPairGenerator");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, kpgClass, "getInstance",
                                                      "(Ljava/lang/String;)Ljava/security/KeyPairGenerator;");
    jobject kpg = (*env)->CallStaticObjectMethod(env, kpgClass, getInstance, (*env)->NewStringUTF(env, "RSA"));
    if ((*env)->ExceptionCheck(env))
        return NULL;
    (*env)->CallVoidMethod(env, kpg, (*env)->GetMethodID(env, kpgClass, "initialize", "(I)V"), size);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    jobject pair = call(env, kpg, "generateKeyPair", "()Ljava/security/KeyPair;");
    jobject key = call(env, pair, "getPrivate", "()Ljava/security/PrivateKey;");
    jobjectArray ret = (*env)->NewObjectArray(env, 8, (*env)->FindClass(env, "[B"), NULL);
    for (int i = 0; i < 8; i++) {
        jobject part = call(env, key, PARTS[i], "()Ljava/math/BigInteger;");
        if ((*env)->ExceptionCheck(env))
            return NULL;
        (*env)->SetObjectArrayElement(env, ret, i, call(env, part, "toByteArray", "()[B"));
    }
    return ret;
}
