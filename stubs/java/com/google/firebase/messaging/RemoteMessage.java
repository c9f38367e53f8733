package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

/**
 * Stand-in for the outside cloud message: the delivered extras, and the data map built from them.
 */
public final class RemoteMessage {
    public final Bundle bundle;
    public ArrayMap<String, String> data;

    public RemoteMessage(Bundle extras) {
        bundle = extras;
    }
}
