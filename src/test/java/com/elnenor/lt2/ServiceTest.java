/*
 * Checks the app's services by building them with Robolectric and reading the engine's log. Cloud
 * messages reach the engine with their data fields in a fixed order, and integers are parsed from
 * message strings. Token refresh and launch both pass the stored token, and an NFC command gets
 * the engine's reply.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends WithApp {
    /**
     * Creates the messaging service with the intent and runs one onStartCommand, with flags 0 and
     * start id 1, which delivers the message.
     */
    private static void deliver(Intent message) {
        Robolectric.buildService(firebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void cloudMessagePassesItsDataFieldsAndDropsServiceKeys() {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("SRV", "3").putExtra("id", "7").putExtra("src", "1").putExtra("dst", "2")
                .putExtra("time", "100").putExtra("msg", "hi").putExtra("payload", "p").putExtra("type", "t")
                .putExtra("google.sent_time", "5").putExtra("from", "server"));
        // SRV, id, src, dst, time, msg, payload and type appear in that order. google.sent_time
        // and from do not appear.
        assertEquals("onCloudMessage 3 7 1 2 100 hi p t", Engine.last());

        int before = Engine.calls().size();
        // A message with only from, collapse_key, gcm.n.e and a non-string count must not call the
        // engine at all.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "server")
                .putExtra("collapse_key", "k").putExtra("gcm.n.e", "1").putExtra("count", 5));
        assertEquals(before, Engine.calls().size());
    }

    @Test
    public void intValuesParseAsLongAndKeepTheLow32Bits() {
        androidx.collection.ArrayMap<String, String> data = new androidx.collection.ArrayMap<>();
        data.put("big", "4294967297");
        data.put("negative", "-12");
        data.put("text", "12a");
        // 4294967297 is 2^32 + 1, so keeping the low 32 bits gives 1. "12a" does not parse and
        // gives 0, and a missing key also gives 0.
        assertEquals(1, firebaseMessagingService.getIntValue(data, "big"));
        assertEquals(-12, firebaseMessagingService.getIntValue(data, "negative"));
        assertEquals(0, firebaseMessagingService.getIntValue(data, "text"));
        assertEquals(0, firebaseMessagingService.getIntValue(data, "missing"));
    }

    @Test
    public void tokenRefreshPassesTheStoredTokenAndLaunchPassesItToo() {
        // Launch already sent onToken null as the fifth message, before any token was stored.
        assertEquals("onToken null", Engine.calls().get(4));
        String stored = com.google.firebase.iid.FirebaseInstanceId.getInstance().getStoredToken().token;
        // The refresh service reports the stored token and leaves it unchanged.
        Robolectric.buildService(firebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals("onToken " + stored, Engine.last());
        assertEquals(stored, com.google.firebase.iid.FirebaseInstanceId.getInstance().getStoredToken().token);

        app.pause().stop().destroy();
        // A new launch now passes the stored token instead of null.
        app = Robolectric.buildActivity(mainActivity.class).setup();
        assertTrue(Engine.calls().contains("onToken " + stored));
    }

    @Test
    public void nfcCommandGetsTheEngineAnswer() {
        hostApduService service = Robolectric.buildService(hostApduService.class).create().get();
        // The engine's reply is the command followed by 0x90 and 0x00. The log shows the command
        // in hex, its length, a readers file in the service's files directory and the device
        // model.
        byte[] answer = service.processCommandApdu(new byte[] { 0, (byte) 0xA4, 4, 0 }, null);
        assertArrayEquals(new byte[] { 0, (byte) 0xA4, 4, 0, (byte) 0x90, 0 }, answer);
        assertEquals("processNfc 00a40400 4 " + service.getFilesDir().getAbsolutePath() + "/NFC-readers.json "
                + Build.MODEL, Engine.last());
    }
}
