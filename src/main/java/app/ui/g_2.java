package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Dialog controller: i is the positive button and k the Message it sends, b the dialog. Handler z
 * dismisses the dialog in msg.obj on message 1.
 */
public final class g_2 {
    public final DialogInterface b;
    public final View i;
    public final Message k;
    public final Handler z = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                ((DialogInterface) msg.obj).dismiss();
        }
    };

    public g_2(DialogInterface dialog, View positiveButton, Message positiveMessage) {
        b = dialog;
        i = positiveButton;
        k = positiveMessage;
        i.setOnClickListener(new ClickDispatcher(0, this));
    }
}
