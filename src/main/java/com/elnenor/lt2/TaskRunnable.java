package com.elnenor.lt2;

/**
 * One Runnable serving two jobs by mode: 0 runs the duplex audio loop AudioIO.threadIO, 1 hands the
 * engine's events to it on the UI thread.
 */
public final class TaskRunnable implements Runnable
{
    public final int mode;

    public TaskRunnable(final int mode)
    {
        this.mode = mode;
    }

    public final void run() {
    	switch (mode)
    	{
    	case 0:
    		AudioIO.threadIO();
    		break;

    	default:
    		webView.onEventsOnUiThread();
    	}
    }
}
