package androidx.biometric;

import android.app.Dialog;

/**
 * Stand-in for the outside fingerprint dialog of the path before API 28; never set from API 28 on.
 */
public final class FingerprintDialogFragment {
    public Dialog dialog;

    public void dismissSafely() {
        if (dialog != null)
            dialog.dismiss();
    }
}
