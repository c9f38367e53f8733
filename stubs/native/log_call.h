/*
 * Stand-in for the native engine: each native method logs its name and arguments through
 * android.util.Log (tag "lt2.native"), so a run or a test reads what the engine received.
 * Argument types: i int, j long, f float, z boolean, s String, b byte[] (hex), B a direct
 * ByteBuffer followed by its length (hex of that many bytes). Nothing else of the engine is here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char *text; size_t len, cap; } line_t;

static void append(line_t *l, const char *s, size_t n)
{
    if (l->len + n + 1 > l->cap) {
        l->cap = (l->len + n + 1) * 2;
        l->text = realloc(l->text, l->cap);
    }
    memcpy(l->text + l->len, s, n);
    l->len += n;
    l->text[l->len] = 0;
}

static void append_hex(line_t *l, const unsigned char *bytes, jsize n)
{
    char two[3];
    for (jsize k = 0; k < n; k++) {
        snprintf(two, sizeof two, "%02x", bytes[k]);
        append(l, two, 2);
    }
}

static void log_call(JNIEnv *env, const char *name, const char *types, ...)
{
    line_t l = { NULL, 0, 0 };
    char num[64];
    va_list ap;
    append(&l, name, strlen(name));
    va_start(ap, types);
    for (const char *t = types; *t; t++) {
        append(&l, " ", 1);
        switch (*t) {
        case 'i': snprintf(num, sizeof num, "%d", va_arg(ap, int)); append(&l, num, strlen(num)); break;
        case 'j': snprintf(num, sizeof num, "%lld", (long long) va_arg(ap, jlong)); append(&l, num, strlen(num)); break;
        case 'f': snprintf(num, sizeof num, "%g", va_arg(ap, double)); append(&l, num, strlen(num)); break;
        case 'z': { int z = va_arg(ap, int); append(&l, z ? "true" : "false", z ? 4 : 5); break; }
        case 's': {
            jstring s = va_arg(ap, jstring);
            if (s == NULL) { append(&l, "null", 4); break; }
            const char *c = (*env)->GetStringUTFChars(env, s, NULL);
            append(&l, c, strlen(c));
            (*env)->ReleaseStringUTFChars(env, s, c);
            break;
        }
        case 'b': {
            jbyteArray a = va_arg(ap, jbyteArray);
            if (a == NULL) { append(&l, "null", 4); break; }
            jbyte *c = (*env)->GetByteArrayElements(env, a, NULL);
            append_hex(&l, (const unsigned char *) c, (*env)->GetArrayLength(env, a));
            (*env)->ReleaseByteArrayElements(env, a, c, JNI_ABORT);
            break;
        }
        case 'B': {
            jobject buffer = va_arg(ap, jobject);
            int n = va_arg(ap, int);
            append_hex(&l, (*env)->GetDirectBufferAddress(env, buffer), n);
            break;
        }
        }
    }
    va_end(ap);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "lt2.native");
    jstring msg = (*env)->NewStringUTF(env, l.text);
    (*env)->CallStaticIntMethod(env, log, info, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
    free(l.text);
}
