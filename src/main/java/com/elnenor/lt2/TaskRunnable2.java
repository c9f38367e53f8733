/*
 * Runs one of three background jobs, picked by mode, against a target object passed in. Mode 0 is
 * a capture loop that reads an AudioIn recorder into a direct buffer and hands each filled chunk
 * to native code. Mode 1 runs on the UI thread when bioStop posts it, cancelling the open prompt
 * and clearing it. Every other mode calls encodeThread on a MediaEncoder target.
 */
package com.elnenor.lt2;

import android.util.Log;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.DeviceCredentialHandlerBridge;

import java.nio.ByteBuffer;

public final class TaskRunnable2 implements Runnable
{
    public final int mode;
    public final Object target;

    public TaskRunnable2(final int mode,Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    public final void run() { 

    	switch (mode) 
    	{
    	case 0:
    	{
    		AudioIn audioIn = (AudioIn)target;
 	 		
 	 		Thread pThread = audioIn.pThread;
			// 40 * 2 * 4 = 320 bytes per read. The same buffer is refilled on every pass.
			int minBufferSize = 40 * 2 * 4;
			
			ByteBuffer byteBuffer =  ByteBuffer.allocateDirect(minBufferSize);
 	 		int  nSize=0;
 	 		try
 	 		{
 		 		int nCap =  byteBuffer.capacity();
 		 		// The loop ends only when bLive goes false or an exception escapes a read or the
 		 		// callback.
 		 		while (audioIn.bLive) 
 		 		{	 		 			
 					nSize	= audioIn.recorder.read(byteBuffer, nCap);
 					// A zero or negative read is logged and retried after 200 ms, so a failing
 					// recorder keeps the thread polling until bLive is cleared.
 					if(nSize <= 0)
 					{
 						Log.w("shi3a", "error reading voice audio "+ nSize+"/"+byteBuffer + "    "+ audioIn.recorder) ;
 						try {
							Thread.sleep(200);
						} catch (InterruptedException e) 
				 		{}
 						continue;
 					}
 					
 					// Locks this runnable, not the AudioIn.
 					synchronized (this) {

 						// bLive is rechecked under the lock. audioIn.pThread is null during the native
 						// callback and restored afterwards.
 						if( audioIn.bLive )
 						{
	 		 				audioIn.pThread = null;						
	 		 				AudioIn.audioIn(audioIn.m_pThis, byteBuffer,nSize);
	 		 				
	 		 				audioIn.pThread = pThread;
 						}
					}

 		 		}
 	 		}catch(Exception e)
 		 	{
 		 		Log.w("shi3a",  "Error reading mic " + e);
 		 	}

 			Log.i("shi3a", "AudioInput thread stopped");

 			break;
    	}	
    	
        
    	// Cancels whichever prompt path is live: the biometric fragment when it can be used,
    	// otherwise the fingerprint dialog and helper. Unless a device credential is being
    	// handled, the matching fragments held by DeviceCredentialHandlerBridge are cancelled as
    	// well.
    	case 1:
    		biometric bio = (biometric)target;
    		if (bio.promt != null) {

                if (BiometricPrompt.canUseBiometricFragment() && bio.promt.biometricFragment != null) {
                	bio.promt.biometricFragment.cancel();
					if (!bio.promt.isHandlingDeviceCredential && DeviceCredentialHandlerBridge.instance != null && DeviceCredentialHandlerBridge.instance.biometricFragment != null)
						DeviceCredentialHandlerBridge.instance.biometricFragment.cancel();

				} else {


                    if (bio.promt.fingerprintHelperFragment != null && bio.promt.fingerprintDialogFragment != null) {
                        bio.promt.fingerprintDialogFragment.dismissSafely();
                        bio.promt.fingerprintHelperFragment.cancel(0);
					}

					if (!bio.promt.isHandlingDeviceCredential && DeviceCredentialHandlerBridge.instance != null && DeviceCredentialHandlerBridge.instance.fingerprintDialogFragment != null && DeviceCredentialHandlerBridge.instance.fingerprintHelperFragment != null) {

						DeviceCredentialHandlerBridge.instance.fingerprintDialogFragment.dismissSafely();
						DeviceCredentialHandlerBridge.instance.fingerprintHelperFragment.cancel(0);
					}
				}
            }
			// Cleared even when it was already null, so a later bioStop finds no prompt.
			bio.promt = null;



    		break;


    	// Any mode other than 0 and 1 lands here and requires a MediaEncoder target; any other
    	// target throws ClassCastException.
    	default:
    	    ((MediaEncoder)target).encodeThread();            
    	

    	}
        
    }	
}
