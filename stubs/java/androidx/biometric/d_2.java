package androidx.biometric;

import android.app.Dialog;

/**
 * Stand-in for the outside fingerprint dialog of the path before API 28; never set from API 28 on.
 */
public final class d_2 {
    public Dialog a;

    /** Dismisses the dialog. */
    public void A() {
        if (a != null)
            a.dismiss();
    }
}
