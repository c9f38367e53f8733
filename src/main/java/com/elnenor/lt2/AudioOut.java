/*
 * Plays 16-bit PCM through a streaming AudioTrack, with volume scaled to the track's range and
 * output sent to the speaker or to the voice-call stream. preparePlaying saves the audio manager's
 * mode and speakerphone state, builds the track, optionally on a given session, and applies the
 * volume. start or startPlaying begins playback, playL writes in chunks and counts two-byte units
 * in mTotal, and stopPlaying releases the track and restores the saved state. Most public methods
 * lock on this object; playL relies on its caller to hold that lock.
 */
package com.elnenor.lt2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class AudioOut
{
    float mVolume = 0;
    AudioTrack track = null;
    /**
     * nBufferSize is the track's minimum buffer size and also the largest single write; mRoute 0
     * selects music stream and speakerphone, above 0 the voice-call stream.
     */
    int nBufferSize = 0, mRoute = 0, oldMode = 0, channelConfig, sampleRateInHz;
    boolean oldSpeakerPhoneOn = false;
    AudioManager audioManager = null;
    int mTotal = 0;
    long ms0 = 0, ms1 = 0;

    public AudioOut(float mVolume)
    {
        this.mVolume = mVolume;
        audioManager =  (AudioManager)mainCtx.g_pCtx.getSystemService(Context.AUDIO_SERVICE);
    }

    private void setVolumePrivate(float mVolume)
    {
        this.mVolume = mVolume;
        if (track == null)
            return;

        float min = AudioTrack.getMinVolume();
        float max = AudioTrack.getMaxVolume();
        // Example: a range of 0 to 1 keeps 0.5 as 0.5. mVolume holds the raw value while no track
        // exists, and the scaled value once one does.
        mVolume = min + (max - min) * mVolume;
        this.mVolume = mVolume;
        track.setVolume(mVolume);
    };
    private int streamType()
    {
        int nSt = AudioManager.STREAM_MUSIC;
        if (mRoute > 0)
            nSt = AudioManager.STREAM_VOICE_CALL;
        return nSt;
    }

    public int aecMsCorrection()
    {
        int nSec16 = 0;
        synchronized (this) {
            if (track != null) {
                int n = track.getPlaybackHeadPosition();
                // Units written minus units played, divided by 16 because 16 samples are 1 ms at
                // 16000 Hz: 4800 written and 3200 played give 100 ms.
                nSec16 = (mTotal - n)/16;
            }
        }

        long t= System.currentTimeMillis()-ms1;
        Log.w("lt2.log", "***************** aecMsCorrection " + nSec16 + "  " + t + "  +" + (mTotal/16-t) + "  +" + ms0);

        return (nSec16);
    }

    public void play(ByteBuffer b) {
        synchronized (this) {
            // On the first play after a reset, ms1 records the time and ms0 becomes the delay
            // since preparePlaying: prepared at 1000 and first played at 1250 gives 250.
            if (mTotal == 0)
                ms0 = (ms1 = System.currentTimeMillis()) - ms0;
            if (track != null) {
                // The copy is capacity bytes read from the current position, so the buffer must
                // start at zero.
                byte [] bb = new byte[b.capacity()];
                b.get(bb);
                playL(bb);
            }
        }
    }

    /**
     * Needs a prepared track; there is no null check and no lock here.
     */
    public void playL(byte[] bb) {
        int nSize = bb.length;
        for (int i = 0; i < nSize;) {
            int cnt = nSize-i;
            // A negative write logs and stops, so the rest of the block is dropped.
            if (cnt > nBufferSize)
                cnt = nBufferSize;
            int n = track.write(bb, i, cnt);
            if (n < 0) {
                Log.w("lt2.log", "AudioTrack write error " + n);
                break;
            }
            // mTotal counts two-byte samples, the same unit as the playback head.
            i += n; mTotal += n/2;
        }
    }

    public boolean preparePlaying(int numChannels, int sampleRate, int sessionId)
    {
        // Any channel count other than 1 is treated as stereo.
        int channelConfig = numChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;

        try {
            this.channelConfig  = channelConfig;
            sampleRateInHz      = sampleRate;
            nBufferSize         = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            // These are saved so that stopPlaying can restore them; preparePlaying itself changes
            // only the speakerphone.
            oldMode             = audioManager.getMode();
            oldSpeakerPhoneOn   = audioManager.isSpeakerphoneOn();

            int nStream         = streamType();
            track = new AudioTrack(nStream, sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT, nBufferSize, AudioTrack.MODE_STREAM, sessionId);

            audioManager.setSpeakerphoneOn(mRoute == 0);

            ms0 = System.currentTimeMillis();

            setVolumePrivate(mVolume);
        } catch (Throwable e) {
            Log.w("lt2.log", "Error preparing AudioTrack " + e);
            if (track != null)
                track.release();
            track = null;
            return false;
        }

        return true;
    }

    public void setRoute(final int nRoute)
    {
        synchronized (this) {
            // A route change rebuilds the track only while one exists; the new one has no session
            // id, starts at once, and the old track's unplayed audio is flushed.
            if (mRoute != nRoute) {
                mRoute = nRoute;
                if (track != null) {
                    track.stop();
                    track.flush();
                    track.release();

                    int nStream = streamType();
                    track = new AudioTrack(nStream, sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT, nBufferSize, AudioTrack.MODE_STREAM);
                    audioManager.setSpeakerphoneOn(mRoute == 0);

                    mainCtx.ltLog(48, "AudioOut setRoute:" + mRoute + " nStream:" + nStream);

                    track.play();

                    setVolumePrivate(mVolume);
                }
            }
        }
    }

    public void setVolume(float mVolume)
    {
        synchronized (this) {
            setVolumePrivate(mVolume);
        }
    }

    public void start()
    {
        synchronized (this) {
            if (track != null)
                track.play();
        }
    }

    public void startPlaying(int numChannels, int sampleRate)
    {
        synchronized (this) {
            // Session 0 is passed, and playback starts only if preparation built a track.
            preparePlaying(numChannels, sampleRate, 0);
            if (track != null)
                track.play();
        }
    }

    public void stopPlaying()
    {
        synchronized (this) {
            if (track != null)
            {
                track.stop();
                track.flush();
                track.release();
                track = null;

                audioManager.setSpeakerphoneOn(oldSpeakerPhoneOn);
                audioManager.setMode(oldMode);
            }

            // mTotal resets even without a track, so the next play stamps the timers again.
            mTotal = 0;
        }
    }
}
