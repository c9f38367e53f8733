package app.ui;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.ui.g_2;
import j.h2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object data) {
        this.kind = kind;
        this.target = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind)
        {
            case 0:
            {
                g_2 controller = (g_2) this.target;
                Message message = view == controller.i && controller.k != null ? Message.obtain(controller.k) : null;
                if (message != null) {
                    message.sendToTarget();
                }
                controller.z.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
            case 1:
            {
                ((h.b_2) this.target).a();
                return;
            }
            default:
            {
                h2 menuPresenter = ((Toolbar) this.target).L;
                i.p_2 item = menuPresenter == null ? null : menuPresenter.c;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            }
        }
    }
}
