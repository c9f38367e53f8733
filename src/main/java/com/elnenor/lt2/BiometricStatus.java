/*
 * Lists four biometric availability states, from unsupported to ready.
 */
package com.elnenor.lt2;

public enum  BiometricStatus {
    NOT_SUPPORTED,
    NOT_BLOCKED,
    NO_FINGERPRINTS,
    READY,
}
