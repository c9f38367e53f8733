/* Stand-in for the native engine library lt2: see log_call.h. */
#include "log_call.h"

#define J(cls, name) JNICALL Java_com_elnenor_lt2_##cls##_##name

JNIEXPORT void J(mainCtx, onCreateJ)(JNIEnv *e, jclass c, jint version) { log_call(e, "onCreateJ", "i", version); }
JNIEXPORT void J(mainCtx, onRetainedJ)(JNIEnv *e, jclass c, jstring name) { log_call(e, "onRetainedJ", "s", name); }
JNIEXPORT void J(mainCtx, onReleasedJ)(JNIEnv *e, jclass c) { log_call(e, "onReleasedJ", ""); }
JNIEXPORT void J(mainCtx, ltLog)(JNIEnv *e, jclass c, jint a, jstring text) { log_call(e, "ltLog", "is", a, text); }

JNIEXPORT void J(baseActivity, onPermissionResult)(JNIEnv *e, jclass c, jint flags) { log_call(e, "onPermissionResult", "i", flags); }
JNIEXPORT void J(baseActivity, onViewSize)(JNIEnv *e, jclass c, jint x, jint y) { log_call(e, "onViewSize", "ii", x, y); }
JNIEXPORT void J(baseActivity, onCreateJ)(JNIEnv *e, jclass c, jfloat xdpi, jfloat ydpi) { log_call(e, "onCreateJ", "ff", (double) xdpi, (double) ydpi); }
JNIEXPORT void J(baseActivity, jfuncOnStart)(JNIEnv *e, jclass c) { log_call(e, "jfuncOnStart", ""); }
JNIEXPORT void J(baseActivity, jfuncOnStop)(JNIEnv *e, jclass c) { log_call(e, "jfuncOnStop", ""); }

JNIEXPORT void J(mainActivity, onNotificationsExtra)(JNIEnv *e, jclass c, jint id, jint src, jstring payload) { log_call(e, "onNotificationsExtra", "iis", id, src, payload); }

JNIEXPORT void J(AudioIn, audioIn)(JNIEnv *e, jclass c, jlong p, jobject buffer, jint n) { log_call(e, "audioIn", "jBi", p, buffer, n, n); }
JNIEXPORT void J(AudioIn, audioIn2)(JNIEnv *e, jclass c, jlong p, jbyteArray played, jbyteArray captured, jint n) { log_call(e, "audioIn2", "jbbi", p, played, captured, n); }

JNIEXPORT void J(net, onInterface)(JNIEnv *e, jclass c, jlong ctx, jbyteArray mac, jstring name, jbyteArray ipv4, jbyteArray ipv6, jboolean multicast)
{ log_call(e, "onInterface", "jbsbbz", ctx, mac, name, ipv4, ipv6, (int) multicast); }
JNIEXPORT void J(net, onNetworkIsChanged)(JNIEnv *e, jclass c, jint status) { log_call(e, "onNetworkIsChanged", "i", status); }

JNIEXPORT void J(webView, onEventsOnUiThread)(JNIEnv *e, jclass c) { log_call(e, "onEventsOnUiThread", ""); }
JNIEXPORT void J(webView, OnDocumentIsCompleted)(JNIEnv *e, jclass c, jlong wv) { log_call(e, "OnDocumentIsCompleted", "j", wv); }

JNIEXPORT void J(firebaseInstanceIDService, onToken)(JNIEnv *e, jclass c, jstring token) { log_call(e, "onToken", "s", token); }
JNIEXPORT void J(firebaseMessagingService, onCloudMessage)(JNIEnv *e, jclass c, jint srv, jint id, jint src, jint dst, jint time, jstring msg, jstring payload, jstring type)
{ log_call(e, "onCloudMessage", "iiiiisss", srv, id, src, dst, time, msg, payload, type); }

JNIEXPORT void J(biometric, onBio)(JNIEnv *e, jclass c, jlong jni, jint mode) { log_call(e, "onBio", "ji", jni, mode); }

JNIEXPORT void J(gl2jniview, glStart)(JNIEnv *e, jclass c) { log_call(e, "glStart", ""); }
JNIEXPORT void J(gl2jniview, glRender)(JNIEnv *e, jclass c, jint w, jint h) { log_call(e, "glRender", "ii", w, h); }
