/*
 * Stands in for the native library "CloudCondition" of cn.com.broadlink.cloudcondition.CloudCondition
 * (BroadLink's cloud air-conditioner code library). Replies are JSON text, as its callers parse them.
 *
 * An AC code set, as the parse-library server (the stand-in under stubs/standin) offers it, is a
 * gzip file of "key=value" lines: name, header (hex), status, mode, windspeed and temperature (the
 * set's own values, comma separated). A control code is the header followed by one byte each of
 * state, mode, speed, key and temperature and a checksum byte (the sum of all bytes before it).
 * A learned code matches a set when it is such a code of that set's header. The server's list of
 * sets is read from <syretro.broadlinkServer, else http://sdk.broadlink.com.cn>/cloudac/list, one
 * "name header download_url" line per set. Files and URLs are read through the JDK (gzip, HTTP).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define BODY 5

/* The whole content of a JDK InputStream (closed after), as a NUL-terminated string; NULL on failure. */
static char *read_stream(JNIEnv *env, jobject in) {
    if ((*env)->ExceptionCheck(env) || in == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass cls = (*env)->FindClass(env, "java/io/InputStream");
    jbyteArray bytes = (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, cls, "readAllBytes", "()[B"));
    (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, cls, "close", "()V"));
    if ((*env)->ExceptionCheck(env) || bytes == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jsize n = (*env)->GetArrayLength(env, bytes);
    char *text = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) text);
    text[n] = 0;
    return text;
}

static jobject new_object(JNIEnv *env, const char *cls, const char *sig, jobject arg) {
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", sig), arg);
}

/* The unpacked text of a gzip file. */
static char *read_gz(JNIEnv *env, jstring path) {
    jobject file = new_object(env, "java/io/FileInputStream", "(Ljava/lang/String;)V", path);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return read_stream(env, new_object(env, "java/util/zip/GZIPInputStream", "(Ljava/io/InputStream;)V", file));
}

/* The body of a GET of the server's list of code sets. */
static char *read_list(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jstring base = (*env)->CallStaticObjectMethod(env, sys,
            (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"),
            (*env)->NewStringUTF(env, "syretro.broadlinkServer"), (*env)->NewStringUTF(env, "http://sdk.broadlink.com.cn"));
    const char *b = (*env)->GetStringUTFChars(env, base, NULL);
    char url[512];
    snprintf(url, sizeof url, "%s/cloudac/list", b);
    (*env)->ReleaseStringUTFChars(env, base, b);
    jobject u = new_object(env, "java/net/URL", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, url));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, u);
    return read_stream(env, (*env)->CallObjectMethod(env, u, (*env)->GetMethodID(env, cls, "openStream", "()Ljava/io/InputStream;")));
}

/* The value of "key=" in a code set's text, copied into out; 0 if absent. */
static int field(const char *set, const char *key, char *out, size_t size) {
    size_t k = strlen(key);
    for (const char *line = set; line && *line; line = strchr(line, '\n') ? strchr(line, '\n') + 1 : NULL) {
        if (strncmp(line, key, k) == 0 && line[k] == '=') {
            size_t n = strcspn(line + k + 1, "\r\n");
            if (n >= size)
                n = size - 1;
            memcpy(out, line + k + 1, n);
            out[n] = 0;
            return 1;
        }
    }
    return 0;
}

/* Whether value is one of the comma-separated numbers of list. */
static int listed(const char *list, int value) {
    for (const char *p = list; *p;) {
        char *end;
        long v = strtol(p, &end, 10);
        if (end == p)
            return 0;
        if (v == value)
            return 1;
        p = *end == ',' ? end + 1 : end;
    }
    return 0;
}

static int hex_byte(const char *s) {
    unsigned v;
    return sscanf(s, "%2x", &v) == 1 ? (int) v : -1;
}

/* The sum of the bytes of a hex string of len characters, or -1 if it is not hex. */
static int byte_sum(const char *hex, size_t len) {
    int sum = 0;
    for (size_t i = 0; i < len; i += 2) {
        int b = hex_byte(hex + i);
        if (b < 0)
            return -1;
        sum += b;
    }
    return sum;
}

static jstring reply(JNIEnv *env, int code, const char *msg, const char *key, const char *value) {
    char *out = malloc(strlen(msg) + (value ? strlen(value) : 0) + 64);
    if (key)
        sprintf(out, "{\"code\":%d,\"msg\":\"%s\",\"%s\":%s}", code, msg, key, value);
    else
        sprintf(out, "{\"code\":%d,\"msg\":\"%s\"}", code, msg);
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}

JNIEXPORT jstring JNICALL Java_cn_com_broadlink_cloudcondition_CloudCondition_bl_1match_1cloud_1ac(JNIEnv *env, jobject self, jstring code) {
    char *list = read_list(env);
    if (list == NULL)
        return reply(env, -1, "code library server unreachable", NULL, NULL);
    const char *c = (*env)->GetStringUTFChars(env, code, NULL);
    size_t len = strlen(c);
    size_t lines = 1;
    for (const char *p = list; *p; p++)
        lines += *p == '\n';
    char *match = malloc(strlen(list) + 40 * lines);
    strcpy(match, "[");
    for (char *save, *line = strtok_r(list, "\r\n", &save); line; line = strtok_r(NULL, "\r\n", &save)) {
        char name[128], header[128], url[384];
        if (sscanf(line, "%127s %127s %383s", name, header, url) != 3)
            continue;
        size_t h = strlen(header);
        int sum = len == h + 2 * (BODY + 1) && strncasecmp(c, header, h) == 0 ? byte_sum(c, len - 2) : -1;
        if (sum >= 0 && (sum & 0xff) == hex_byte(c + len - 2)) {
            sprintf(match + strlen(match), "%s{\"name\":\"%s\",\"download_url\":\"%s\"}", match[1] ? "," : "", name, url);
        }
    }
    strcat(match, "]");
    (*env)->ReleaseStringUTFChars(env, code, c);
    jstring r = reply(env, 0, "success", "match", match);
    free(match);
    free(list);
    return r;
}

JNIEXPORT jstring JNICALL Java_cn_com_broadlink_cloudcondition_CloudCondition_bl_1ac_1info(JNIEnv *env, jobject self, jstring path) {
    char *set = read_gz(env, path);
    if (set == NULL)
        return reply(env, -1, "code set not readable", NULL, NULL);
    static const char *KEYS[] = {"name", "mode", "windspeed", "status", "temperature"};
    char info[2400] = "{", value[384];
    for (int i = 0; i < 5; i++) {
        if (!field(set, KEYS[i], value, sizeof value)) {
            free(set);
            return reply(env, -1, "code set incomplete", NULL, NULL);
        }
        sprintf(info + strlen(info), "%s\"%s\":\"%s\"", i ? "," : "", KEYS[i], value);
    }
    strcat(info, "}");
    free(set);
    return reply(env, 0, "success", "info", info);
}

JNIEXPORT jstring JNICALL Java_cn_com_broadlink_cloudcondition_CloudCondition_bl_1get_1ac_1control_1code(JNIEnv *env, jobject self,
        jstring path, jint state, jint mode, jint speed, jint key, jint temp) {
    char *set = read_gz(env, path);
    if (set == NULL)
        return reply(env, -1, "code set not readable", NULL, NULL);
    char header[128], status[384], modes[384], speeds[384], temps[384];
    int ok = field(set, "header", header, sizeof header) && field(set, "status", status, sizeof status)
            && field(set, "mode", modes, sizeof modes) && field(set, "windspeed", speeds, sizeof speeds)
            && field(set, "temperature", temps, sizeof temps);
    free(set);
    if (!ok || byte_sum(header, strlen(header)) < 0)
        return reply(env, -1, "code set incomplete", NULL, NULL);
    if (!listed(status, state) || !listed(modes, mode) || !listed(speeds, speed) || !listed(temps, temp)
            || key < 0 || key > 255)
        return reply(env, -1, "value not in the code set", NULL, NULL);
    int body[BODY] = {state, mode, speed, key, temp};
    char data[160];
    strcpy(data, header);
    for (int i = 0; i < BODY; i++)
        sprintf(data + strlen(data), "%02x", body[i] & 0xff);
    sprintf(data + strlen(data), "%02x", byte_sum(data, strlen(data)) & 0xff);
    char quoted[170];
    sprintf(quoted, "\"%s\"", data);
    return reply(env, 0, "success", "data", quoted);
}
