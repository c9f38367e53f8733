package com.elnenor.lt2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *  NetworkChangeReceiver - get Network Change event
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

  // notify on network change

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Reads the current state on every broadcast rather than from the intent.
    net.onNetworkIsChanged(net.getNwState());
  }
}
