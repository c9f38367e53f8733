package com.elnenor.lt2;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * Drains an encoder into a muxer on its own thread (TaskRunnable2 with any mode but 0 and 1).
 */
public final class MediaEncoder
{
    final MediaCodec encoder;
    final MediaMuxer muxer;

    public MediaEncoder(MediaCodec encoder, MediaMuxer muxer)
    {
        this.encoder = encoder;
        this.muxer = muxer;
    }

    /**
     * Writes each encoded buffer to the muxer's track until end of stream, then releases both.
     * Codec config buffers are not written: the track's format carries them.
     */
    public void encodeThread()
    {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0)
                    muxer.writeSampleData(track, data, info);
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    break;
            }
        }
        encoder.stop();
        encoder.release();
        if (track >= 0)
            muxer.stop();
        muxer.release();
    }
}
