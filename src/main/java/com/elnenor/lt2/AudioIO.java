/*
 * Shares one recorder and one gated player between separate mic and speaker use and a full-duplex
 * loop on a worker thread. s_nState is a bit set of StateMic (1) and StateSpeaker (2), and the
 * loop runs only while both are set (3). start stops the default recording and playback and
 * launches the loop, and stop joins it and resumes the default path for whatever remains. In the
 * loop, each pass plays one queued block, records the same number of bytes and passes both blocks
 * to native code.
 */
package com.elnenor.lt2;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;
import java.util.LinkedList;

@SuppressWarnings("deprecation")
@Keep
public class AudioIO {
    static final int StateMic = 1;
    static final int StateSpeaker = 2;
    private static final int StateThread = 3;
    private static volatile int s_nState = 0;

    private static GatedAudioOut s_AudioO = new GatedAudioOut(0.5f);
    private static AudioRecorder s_AudioI = new AudioRecorder(0);
    private static Thread s_Thread = null;

    private static LinkedList<byte[]> m_PlayQueue = new LinkedList<byte[]>();

    public static AudioIn getAudioI(long m_pThis) {
        s_AudioI.m_pThis = m_pThis;
        return s_AudioI;
    }

    public static AudioOut getAudioO(float mVolume) {
        s_AudioO.setVolume(mVolume);
        return s_AudioO;
    }

    /**
     * Returns true without queuing unless the loop state is set. The copy is capacity bytes read
     * from the current position, so the buffer must sit at position zero with at least capacity
     * bytes remaining.
     */
    public static synchronized boolean play(ByteBuffer b) {
        if (s_nState != StateThread)
            return true;
        byte[] bb = new byte[b.capacity()];
        b.get(bb);
        synchronized (m_PlayQueue) {
            m_PlayQueue.add(bb);
        }
        return false;
    }

    public static synchronized boolean start(int what) {
        // Starting a bit that is already set returns false and changes nothing. From state 0,
        // start(StateMic) gives 1 and returns true; from state 2 it gives 3 and launches the loop.
        if ((s_nState & what) != 0)
            return false;
        s_nState |= what;
        if (s_nState != StateThread)
            return true;

        s_AudioI.stopBaseRecording();
        s_AudioO.stopDefaultPlayback();

        // The queue is emptied before the thread starts, so blocks queued earlier are never played
        // by the new loop.
        Runnable job = new TaskRunnable(0);
        synchronized (m_PlayQueue) {
            m_PlayQueue.clear();
        }
        s_Thread = new Thread(job);
        s_Thread.start();
        return false;
    }

    public static synchronized boolean stop(int what) {
        if ((s_nState & what) == 0)
            return true;
        s_nState &= ~what;
        // From state 3, stop(StateSpeaker) leaves 1, which ends the loop because it checks for 3.
        // The thread is joined and the mic resumes default recording.
        if (s_Thread == null)
            return true;
        // The join is skipped on the loop's own thread, which would otherwise wait on itself
        // forever.
        if (Thread.currentThread() != s_Thread) {
            try {
                s_Thread.join();
            } catch (InterruptedException e) {}
        }
        s_Thread = null;
        // Any state without the mic bit, including none, resumes default playback.
        if ((s_nState & StateMic) != 0)
            s_AudioI.startBaseRecording();
        else
            s_AudioO.startDefaultPlayback();
        return false;
    }

    static void threadIO() {
        Log.w("lt2.log", "Audio I/O starting..");

        AudioManager audioManager = (AudioManager)mainCtx.g_pCtx.getSystemService(Context.AUDIO_SERVICE);
        final int oldMode = audioManager.getMode();
        // Communication mode holds for the whole loop; the mode saved above is restored after it,
        // even when starting fails.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (threadIOStart()) {
            Log.w("lt2.log", "Audio I/O started q:" + m_PlayQueue.size());
            byte[] bbI = new byte[1024];
            while (s_nState == StateThread) {
                // Get available data from the queue if possible
                byte [] bL = null;
                synchronized (m_PlayQueue) {
                    bL = m_PlayQueue.pollFirst();
                }

                // An empty queue yields 320 zero bytes, 160 16-bit samples or 10 ms at 16000 Hz,
                // so capture keeps its pace.
                if (bL == null)
                    bL = new byte[1280 / 4];

                int nSize = bL.length;
                // The capture buffer only grows; only its first nSize bytes are filled and passed
                // on.
                if (bbI.length < nSize)
                    bbI = new byte[nSize];
                synchronized (s_AudioO) {
                    s_AudioO.playL(bL);
                }
                s_AudioI.record(bbI, nSize);
                AudioIn.audioIn2(s_AudioI.m_pThis, bL, bbI, nSize);
            }
        }
        s_AudioI.stopBaseRecording();
        s_AudioO.stopDefaultPlayback();
        audioManager.setMode(oldMode);
        Log.w("lt2.log", "Audio I/O stopped");
    }

    /**
     * State is checked again after each step that may block, so a stop during preparation returns
     * false before playback or capture begins.
     */
    public static boolean threadIOStart() {
        int sessionId = s_AudioI.prepareRecording();
        if (s_nState != StateThread)
            return false;

        synchronized (s_AudioO) {
            if (!s_AudioO.preparePlaying(1, 16000, sessionId))
                return false;
        }
        if (s_nState != StateThread)
            return false;
        s_AudioO.start();
        s_AudioI.start();

        return true;
    }
}
