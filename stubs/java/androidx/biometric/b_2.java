package androidx.biometric;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Stand-in for the outside executor that posts each task to a Handler.
 */
public final class b_2 implements Executor {
    private final Handler handler;

    /** The mode picks the job in the outside library; posting to a Handler is the one used here. */
    public b_2(int mode, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
