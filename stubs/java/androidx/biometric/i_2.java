package androidx.biometric;

import javax.crypto.Cipher;

/**
 * Stand-in for the outside biometric crypto object: the Cipher that a successful prompt unlocks.
 */
public final class i_2 {
    public final Cipher a;

    public i_2(Cipher cipher) {
        a = cipher;
    }
}
