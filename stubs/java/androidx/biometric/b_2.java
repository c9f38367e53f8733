package androidx.biometric;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Stand-in for the outside executor that posts each task to a Handler.
 */
public final class b_2 implements Executor {
    public final int mode;
    public final Handler handler;

    public b_2(int mode, Handler handler) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
