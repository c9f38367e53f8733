package com.elnenor.lt2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 *  WebChromeHandler to catch web permissions and Choose File
 */
public final class WebChromeHandler extends WebChromeClient {

  // catch permission requests
  @Override
  public final void onPermissionRequest(PermissionRequest request) {
    // Any request that includes video capture gets the camera alone; any other is denied.
    String[] resources = request.getResources();

    // Make sure, permission request is asking for video capture
    if (!Arrays.asList(resources).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
      request.deny();
      return;
    }

    // Grant Video Camera Permissions only
    request.grant(new String[] { PermissionRequest.RESOURCE_VIDEO_CAPTURE });

    // Request permission for camera
    if (ContextCompat.checkSelfPermission(mainCtx.g_pCtx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      // The page is granted before the app holds CAMERA. The runtime request follows, with request
      // code 0.
      String[] permitions = new String[] { Manifest.permission.CAMERA };
      ActivityCompat.requestPermissions(baseActivity.m_BaseActivity, permitions, 0);
    }
  }

  // Handle file chooser requests from web content
  @Override
  public final boolean onShowFileChooser(WebView view, ValueCallback filePathCallback,
                                         FileChooserParams fileChooserParams) {
    // Returning true takes ownership of the callback, which must then be invoked once, with null
    // on cancel.
    baseActivity.m_BaseActivity.openFileExplorer(filePathCallback);
    return true;
  }
}
