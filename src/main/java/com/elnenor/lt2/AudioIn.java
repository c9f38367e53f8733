/*
 * Captures 16 kHz mono 16-bit PCM from the microphone through an AudioRecord, optionally with the
 * platform echo canceler, gain control and noise suppressor on its session. prepareRecording waits
 * for mic permission, builds the recorder and effects and returns the session id; start begins
 * capture; record fills a buffer with blocking reads. startRecording does these steps and launches
 * a worker thread. stopRecording clears bLive, joins that thread, then stops and releases the
 * recorder and its effects.
 */
package com.elnenor.lt2;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class AudioIn
{
    /**
     * Only bits from 16 up are read here; they are shifted down and masked with
     * mainActivity.g_nAE.
     */
    public static int g_nAEEnabled = 0;

    /**
     * Handle passed unchanged to the native callbacks.
     */
    long m_pThis = 0;

    Thread pThread = null;
    AudioRecord recorder = null;
    /** The echo canceler, gain control and noise suppressor on the recorder's session, when made. */
    AudioEffect[] effects = new AudioEffect[3];
    boolean bLive = false;

    public AudioIn(long p)
    {
        m_pThis = p;
    }

    @SuppressLint("MissingPermission")
    public int prepareRecording()
    {
        // A negative value means the request is pending. The loop polls every 20 ms and returns -1
        // if bLive is cleared first. It waits on this object, whose lock startRecording holds, so
        // stopRecording can take the lock meanwhile.
        if (baseActivity.g_nMicPermission <= 0) {
            // If the request call returns anything but 0, no wait happens and the recorder is
            // built at once.
            if (baseActivity.requestPermission("mic") == 0) {
                Log.i("lt2.log", "Mic asking permission... ");
                while (baseActivity.g_nMicPermission < 0) {
                    if (!bLive) {
                        Log.i("lt2.log", "Mic is stopped before permission is granted");
                        return -1;
                    }
                    try {
                        wait(20);
                    } catch (InterruptedException e) {}
                }
                // After the loop the value is at least 0, and exactly 0 counts as denied.
                if (baseActivity.g_nMicPermission <= 0) {
                    Log.i("lt2.log", "Mic permission is denied");
                    return -1;
                }
                Log.i("lt2.log", "Mic permission is granted");
            }
        }

        int nAudioSource = MediaRecorder.AudioSource.MIC;
        // Example: g_nAE 9 and g_nAEEnabled 0x90000 give 9 & 9 = 9, so the echo canceler is
        // enabled and the source becomes VOICE_COMMUNICATION; bit 2 and bit 4 select gain control
        // and noise suppression.
        int nAE = mainActivity.g_nAE & (AudioIn.g_nAEEnabled >> 16);
        if ((nAE & 8) != 0)
            nAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

        try {
            // The recorder gets ten times the minimum buffer size.
            int bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(nAudioSource,
                                       16000,
                                       AudioFormat.CHANNEL_IN_MONO,
                                       AudioFormat.ENCODING_PCM_16BIT,
                                       bufferSize * 10);
            if ((nAE & 0xf) != 0) {
                int id = recorder.getAudioSessionId();
                if ((nAE & 1) != 0)
                    (effects[0] = AcousticEchoCanceler.create(id)).setEnabled(true);
                if ((nAE & 2) != 0)
                    (effects[1] = AutomaticGainControl.create(id)).setEnabled(true);
                if ((nAE & 4) != 0)
                    (effects[2] = NoiseSuppressor.create(id)).setEnabled(true);
            }
        } catch (Exception e) {
            // Any failure releases the recorder, leaves it null and returns -1 instead of a session
            // id.
            Log.w("lt2.log", "Error starting mic " + e);
            if (recorder != null)
                recorder.release();
            recorder = null;

            return -1;
        }

        Log.i("lt2.log", "AudioRecord started audioSource:" + nAudioSource);
        // AudioIO passes this session id to the player, so playback and capture share one session.
        return recorder.getAudioSessionId();
    }

    /**
     * Reads repeat until nSize bytes are filled. A negative read logs and stops, leaving the rest
     * of bb as it was.
     */
    public void record(byte[] bb, int nSize) {
        for (int i = 0; i < nSize;) {
            int n = recorder.read(bb, i, nSize - i);
            if (n < 0) {
                Log.w("lt2.log", "AudioRecord read error " + n);
                break;
            }
            i += n;
        }
    }

    public void start()
    {
        if (recorder != null)
            recorder.startRecording();
    }

    public void startRecording()
    {
        // bLive is set before preparing so the permission poll keeps waiting; if no recorder is
        // built, no thread is started.
        synchronized (this) {
            bLive = true;
            prepareRecording();
            if (recorder == null)
                return;
            recorder.startRecording();
        }

        Runnable task = new TaskRunnable2(0, this);
        pThread = new Thread(task);
        pThread.start();
    }

    public void stopRecording()
    {
        synchronized (this) {
            // The worker is joined before the recorder is stopped and released.
            bLive = false;
        }
        try {
            if (pThread != null)
                pThread.join();
        } catch (InterruptedException ignored) {}
        pThread = null;

        try
        {
            if(recorder != null)
            {
                recorder.stop();
                recorder.release();
                recorder = null;
                for (AudioEffect effect : effects)
                    if (effect != null)
                        effect.release();
                Log.i("shi3a", "AudioInput stopped");
            }
        }
        catch(Exception e) {
            // A failure while stopping is logged and swallowed; if stop throws, recorder stays
            // set.
            Log.w("shi3a", "Error stopping mic " + e);
        }
    }

    /* Native LT2 code */
    public static native void audioIn(long pThis, ByteBuffer nReturn, int nBytes);
    /**
     * Receives the block just played, the block just captured and their shared byte count.
     */
    public static native void audioIn2(long pThis, byte []bL, byte []bbI, int nBytes);
}
