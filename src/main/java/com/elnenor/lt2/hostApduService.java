/*
 * Answers NFC card-emulation commands by passing each APDU, its length, the path of a readers JSON
 * file in app storage and the device model to native processNfc, and returns its bytes as the
 * response.
 */
package com.elnenor.lt2;

import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class hostApduService extends HostApduService {

  @Override
  public byte[] processCommandApdu(byte[] bytes, Bundle bundle) {
    return processNfc(bytes, bytes.length, getFilesDir().getAbsolutePath() + "/NFC-readers.json", Build.MODEL);
  }

  @Override
  public void onDeactivated(int i) {

  }

  static {
    System.loadLibrary("baseActivity");
  }

  /**
   * Native Methods
   */
  private static native byte[] processNfc(byte[] apdu, int length, String readersFile, String model);
}
