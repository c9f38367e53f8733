package com.elnenor.lt2;

/**
 * The mic side of AudioIO, as GatedAudioOut is the speaker side: each call first consults AudioIO
 * and the input acts only when it returns true. The base calls act directly.
 */
public final class AudioRecorder extends AudioIn
{
	public final void startBaseRecording() {
		super.startRecording();
	}
	public final void stopBaseRecording() {
		super.stopRecording();
	}

	@Override public final void startRecording()
	{
		if(AudioIO.start(AudioIO.StateMic))
			super.startRecording();
	}

	@Override public final void stopRecording()
	{
		if(AudioIO.stop(AudioIO.StateMic))
			super.stopRecording();
	}

	public AudioRecorder(long p) {
		super(p);
	}
}
