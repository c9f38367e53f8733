/*
 * Checks runtime permission requests and their answers through the activity. Each named permission
 * maps to an Android permission and a request code, and results come back either to the engine or
 * to a static flag. The web file chooser first asks for storage access and then hands the picked
 * image to its callback. Robolectric's ShadowActivity records each request and replays each
 * activity result.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest extends WithApp {
    /**
     * g_nMicPermission is static and is set by the mic answer, so it is put back to -1 before the
     * next test.
     */
    @After
    public void restore() {
        baseActivity.g_nMicPermission = -1;
    }

    /**
     * Checks that the last request asked for exactly this one permission, with this request code.
     */
    private void assertRequested(String permission, int code) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] { permission }, request.requestedPermissions);
        assertEquals(code, request.requestCode);
    }

    @Test
    public void requestsAndTheirAnswers() {
        // A return of 0 means a request was made. Camera uses code 122.
        assertEquals(0, baseActivity.requestPermission("camera"));
        assertRequested(Manifest.permission.CAMERA, 122);
        activity.onRequestPermissionsResult(122, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
        // A grant reports 3. An empty result array, as after a cancelled dialog, reports 2.
        assertEquals("onPermissionResult 3", Engine.last());
        activity.onRequestPermissionsResult(122, new String[] { Manifest.permission.CAMERA }, new int[0]);
        assertEquals("onPermissionResult 2", Engine.last());

        assertEquals(0, baseActivity.requestPermission("mic"));
        assertRequested(Manifest.permission.RECORD_AUDIO, 124);
        activity.onRequestPermissionsResult(124, new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { PackageManager.PERMISSION_DENIED });
        // The mic answer sets g_nMicPermission instead of logging: denied gives 0 and granted
        // gives 1.
        assertEquals(0, baseActivity.g_nMicPermission);
        activity.onRequestPermissionsResult(124, new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(1, baseActivity.g_nMicPermission);

        // location is not a known name, so the call gives -1.
        assertEquals(-1, baseActivity.requestPermission("location"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once camera is granted, the call returns 1 without making a new request, so the last
        // request is still the mic one with code 124.
        assertEquals(1, baseActivity.requestPermission("camera"));
        assertRequested(Manifest.permission.RECORD_AUDIO, 124);
    }

    @Test
    public void fileChooserHandsThePickedImageOrNullToWebContent() {
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        // Without storage access the chooser is not opened. Instead READ_EXTERNAL_STORAGE is
        // requested with code 123.
        activity.requestStoragePermission(callback);
        assertRequested(Manifest.permission.READ_EXTERNAL_STORAGE, 123);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.requestStoragePermission(callback);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/images/1");
        // An OK result hands the callback an array whose first element is the very Uri returned.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertSame(image, answers.get(0)[0]);

        // The chrome handler opens the same chooser. A cancelled result gives the callback null as
        // its second answer.
        new WebChromeHandler().onShowFileChooser(null, callback, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
