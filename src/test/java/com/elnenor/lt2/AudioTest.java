/*
 * Runs the app's AudioIO, AudioIn and AudioOut against Robolectric's audio shadows. A mic source
 * yields 0x11 bytes at device pace, and Engine records each call the audio code makes into the
 * engine. The tests cover the mic and speaker state bits, playback volume and routing, mic blocks
 * sent to the engine, the permission request while the engine's thread waits, and the duplex mode
 * that sends a second block beside the mic's. Background threads are polled with waitFor, and each
 * test restores the mic source and the stored permission state.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioTest extends WithApp {
    /** The mic: 10 ms of bytes 0x11 a read, as the device delivers them. */
    private static final class Mic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Sleeping 10 ms per read keeps the recording thread from spinning and gives the reads a
         * device-like pace.
         */
        private static int deliver(int size) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {}
            return size;
        }

        @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            Arrays.fill(data, offset, offset + size, (byte) 0x11);
            return deliver(size);
        }

        @Override public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
            for (int i = 0; i < size; i++)
                buffer.put(i, (byte) 0x11);
            return deliver(size);
        }
    }

    @Before
    public void mic() {
        ShadowAudioRecord.setSource(new Mic());
    }

    @After
    public void restore() {
        ShadowAudioRecord.clearSource();
        // Resets the static permission state that the tests change, so the next test starts from
        // -1.
        baseActivity.g_nMicPermission = -1;
    }

    private static void grantMic(mainActivity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Waits for the engine to receive a call with the prefix, after the first calls; gives its index. */
    private static int waitFor(String prefix, int after) throws InterruptedException {
        // 200 tries 10 ms apart give the engine about two seconds before the test fails.
        for (int tries = 0; tries < 200; tries++) {
            java.util.List<String> calls = Engine.calls();
            for (int i = after; i < calls.size(); i++)
                if (calls.get(i).startsWith(prefix))
                    return i;
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix);
    }

    /**
     * Expected text of one mic block: 320 bytes of 0x11 written as hex, then a space and 320.
     */
    private static final String MIC_BLOCK = "11".repeat(320) + " 320";

    @Test
    public void stateBits() {
        assertTrue(AudioIO.start(AudioIO.StateMic));
        // A second start of the mic is refused while its bit is already set.
        assertFalse(AudioIO.start(AudioIO.StateMic));
        // Stopping a speaker that was never started still answers true, and play is accepted while
        // only the mic runs.
        assertTrue(AudioIO.stop(AudioIO.StateSpeaker));
        assertTrue(AudioIO.play(ByteBuffer.allocate(4)));
        assertTrue(AudioIO.stop(AudioIO.StateMic));
        assertTrue(AudioIO.start(AudioIO.StateSpeaker));
        assertTrue(AudioIO.stop(AudioIO.StateSpeaker));
    }

    @Test
    public void audioOutPlaysRoutesAndStops() {
        AudioManager manager = activity.getSystemService(AudioManager.class);
        AudioOut out = AudioIO.getAudioO(0.8f);
        out.startPlaying(1, 16000);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, out.track.getPlayState());
        assertEquals(0.8f, out.mVolume, 0.001f);
        assertTrue(manager.isSpeakerphoneOn());

        out.play(ByteBuffer.wrap(new byte[3200]));
        // mTotal counts every two bytes as one, so 3200 bytes give 1600.
        assertEquals(1600, out.mTotal);
        // At 16000 per second, 1600 written are 100 ms, and dividing the playback head by 16 turns
        // frames played into ms, so the correction is the written ms not yet played.
        assertEquals(100 - out.track.getPlaybackHeadPosition() / 16, out.aecMsCorrection());

        // Route 1 switches to the voice call stream and turns the speakerphone off without
        // stopping playback.
        out.setRoute(1);
        assertEquals(AudioManager.STREAM_VOICE_CALL, out.track.getAudioAttributes().getVolumeControlStream());
        assertFalse(manager.isSpeakerphoneOn());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, out.track.getPlayState());
        out.setVolume(0.25f);
        assertEquals(0.25f, out.mVolume, 0.001f);

        out.stopPlaying();
        // Stopping releases the track and resets the count, and the speakerphone stays off.
        assertNull(out.track);
        assertEquals(0, out.mTotal);
        assertFalse(manager.isSpeakerphoneOn());
        out.setRoute(0);
    }

    @Test
    public void audioInSendsMicBlocksToTheEngine() throws Exception {
        grantMic(activity);
        AudioIn in = AudioIO.getAudioI(9);
        in.startRecording();
        try {
            int block = waitFor("audioIn ", 0);
            // The block carries the id 9 that was given to getAudioI.
            assertEquals("audioIn 9 " + MIC_BLOCK, Engine.calls().get(block));
        } finally {
            in.stopRecording();
        }
        assertNull(in.recorder);
    }

    @Test
    public void micRequestAfterADenialWaitsForTheNewAnswer() throws Exception {
        // Starting from a stored permission of 0, the start must reset it to -1 and wait for an
        // answer instead of returning at once.
        baseActivity.g_nMicPermission = 0;
        AudioIn in = AudioIO.getAudioI(9);
        Thread engine = new Thread(in::startRecording);
        engine.start();
        try {
            for (int tries = 0; tries < 200 && baseActivity.g_nMicPermission != -1; tries++)
                Thread.sleep(10);
            assertEquals(-1, baseActivity.g_nMicPermission);
            activity.onRequestPermissionsResult(124, new String[] { Manifest.permission.RECORD_AUDIO },
                    new int[] { PackageManager.PERMISSION_GRANTED });
            // Granting the request lets the blocked start finish and create the recorder.
            engine.join(2000);
            assertNotNull(in.recorder);
            waitFor("audioIn 9 ", 0);
        } finally {
            engine.join(2000);
            in.stopRecording();
        }
    }

    @Test
    public void stopWhileTheMicPermissionIsPendingEndsTheStart() throws Exception {
        AudioIn in = AudioIO.getAudioI(9);
        Thread engine = new Thread(in::startRecording);
        engine.start();
        Thread stop = new Thread(in::stopRecording);
        try {
            for (int tries = 0; tries < 200 && shadowOf(activity).getLastRequestedPermission() == null; tries++)
                Thread.sleep(10);
            // The stop runs on its own thread while the start is blocked on the permission
            // request, and both threads must end.
            stop.start();
            stop.join(2000);
            engine.join(2000);
            assertFalse(stop.isAlive() || engine.isAlive());
            assertNull(in.recorder);
        } finally {
            baseActivity.g_nMicPermission = 0;
            engine.join(2000);
            stop.join(2000);
        }
    }

    @Test
    public void duplexRunsBothSidesAndFallsBackToTheOther() throws Exception {
        grantMic(activity);
        AudioIn in = AudioIO.getAudioI(9);
        AudioOut out = AudioIO.getAudioO(0.5f);
        in.startRecording();
        try {
            out.startPlaying(1, 16000);
            int duplex = waitFor("audioIn2 9 ", 0);
            String blocks = Engine.calls().get(duplex);
            // In duplex the engine gets audioIn2 with 320 zero bytes ahead of the mic's 320 bytes
            // of 0x11.
            assertTrue(blocks.startsWith("audioIn2 9 " + "00".repeat(320) + " " + "11".repeat(320)));
            assertTrue(blocks.endsWith(" 320"));
            // While duplex runs, AudioIO.play refuses the buffer.
            assertFalse(AudioIO.play(ByteBuffer.allocate(320)));

            out.stopPlaying();
            // After playback stops, plain audioIn calls resume after the duplex one, and play is
            // accepted again.
            waitFor("audioIn 9 ", duplex);
            assertTrue(AudioIO.play(ByteBuffer.allocate(4)));
        } finally {
            out.stopPlaying();
            in.stopRecording();
        }
        assertNull(in.recorder);
    }
}
