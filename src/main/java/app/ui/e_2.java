package app.ui;

import android.content.DialogInterface;

/**
 * Dialog list parameters: j gets the clicked item, and l true keeps the dialog open after a click.
 */
public final class e_2 {
    public DialogInterface.OnClickListener j;
    public boolean l;
}
