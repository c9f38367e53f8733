/*
 * Forwards audio output calls to AudioOut only when AudioIO allows them: play and stop are dropped
 * when AudioIO returns false. Start is gated the same way, but only for 1 channel at 16000.
 */
package com.elnenor.lt2;

import java.nio.ByteBuffer;

public final class GatedAudioOut extends AudioOut 
{
	/**
	 * Calls the base start directly, so the AudioIO gate in startPlaying is skipped.
	 * stopDefaultPlayback likewise bypasses the gate in stopPlaying.
	 */
	public final void startDefaultPlayback() {
		super.startPlaying(1, 16000);
	}
	public final void stopDefaultPlayback() {		
		super.stopPlaying();
	}		

	@Override public final void play(ByteBuffer b)
	{
		if(AudioIO.play(b))
			super.play(b);
	}

	@Override public final void startPlaying(int n, int f)
	{
        if( n == 1 && f == 16000)
			if(AudioIO.start(AudioIO.StateSpeaker) == false)
				return;
        super.startPlaying(n,f);
	}	

	@Override public final void stopPlaying()
	{		
		if(AudioIO.stop(AudioIO.StateSpeaker))
			super.stopPlaying();
	}

	public GatedAudioOut(float v) {
		super(v);
	}
}
