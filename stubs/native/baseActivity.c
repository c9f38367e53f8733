/* Stand-in for the native library baseActivity (NFC): see log_call.h. processNfc answers the
 * command APDU followed by the status word 90 00. */
#include "log_call.h"

JNIEXPORT jbyteArray JNICALL Java_com_elnenor_lt2_hostApduService_processNfc(JNIEnv *e, jclass c, jbyteArray apdu, jint length, jstring readersFile, jstring model)
{
    log_call(e, "processNfc", "biss", apdu, length, readersFile, model);
    jbyteArray answer = (*e)->NewByteArray(e, length + 2);
    jbyte *bytes = (*e)->GetByteArrayElements(e, apdu, NULL);
    const jbyte ok[2] = { (jbyte) 0x90, 0x00 };
    (*e)->SetByteArrayRegion(e, answer, 0, length, bytes);
    (*e)->SetByteArrayRegion(e, answer, length, 2, ok);
    (*e)->ReleaseByteArrayElements(e, apdu, bytes, JNI_ABORT);
    return answer;
}
