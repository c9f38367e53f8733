package androidx.biometric;

/**
 * Stand-in for the outside holder of the prompt left over from a previous activity; stays unset.
 */
public final class DeviceCredentialHandlerBridge {
    public static DeviceCredentialHandlerBridge instance;

    public BiometricFragment biometricFragment;
    public FingerprintDialogFragment fingerprintDialogFragment;
    public FingerprintHelperFragment fingerprintHelperFragment;
}
