package app.ui;

import android.content.DialogInterface;

/**
 * Dialog list parameters: onClickListener gets the clicked item, and a single-choice list keeps
 * the dialog open after a click.
 */
public final class AlertParams {
    public DialogInterface.OnClickListener onClickListener;
    public boolean isSingleChoice;
}
