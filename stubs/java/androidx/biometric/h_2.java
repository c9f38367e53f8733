package androidx.biometric;

/**
 * Stand-in for the outside authentication result: the crypto object that was authenticated.
 */
public final class h_2 {
    public final i_2 a;

    public h_2(i_2 cryptoObject) {
        a = cryptoObject;
    }
}
