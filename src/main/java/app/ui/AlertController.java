/*
 * Ties a dialog to its positive button: the constructor puts a mode-0 ClickDispatcher on the
 * button, and the handler dismisses the DialogInterface carried in msg.obj of any message whose
 * what is 1.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Dialog controller: the positive button sends its Message, then the handler dismisses the dialog
 * in msg.obj on message 1.
 */
public final class AlertController {
    public final DialogInterface dialog;
    public final View positiveButton;
    public final Message positiveMessage;
    /**
     * Built on the main looper, so the dismissal runs on the UI thread whichever thread sends the
     * message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                ((DialogInterface) msg.obj).dismiss();
        }
    };

    public AlertController(DialogInterface dialog, View positiveButton, Message positiveMessage) {
        this.dialog = dialog;
        this.positiveButton = positiveButton;
        this.positiveMessage = positiveMessage;
        positiveButton.setOnClickListener(new ClickDispatcher(0, this));
    }
}
