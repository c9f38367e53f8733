package androidx.core.os;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Stand-in for the outside executor helper: an Executor that posts each task to a Handler.
 */
public final class ExecutorCompat {
    public static Executor create(Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static final class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable task) {
            handler.post(task);
        }
    }
}
