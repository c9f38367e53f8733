/*
 * Checks the web view the engine creates and the views around it. The tests cover how it joins the
 * content view alongside the GL view, the frame states of a surface texture, URL loading and
 * script calls, the back key, position and safe-area insets, and which web permission requests are
 * granted. Each test starts from a webView made with id 42. Each ends by clearing the static
 * instances the views keep, so the next test begins with none.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Insets;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.webkit.PermissionRequest;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends WithApp {
    private webView view;
    private ShadowWebView shadow;

    @Before
    public void engineCreatesTheWebView() {
        // 42 is the id the view reports back, as in OnDocumentIsCompleted 42.
        view = new webView(42);
        shadow = shadowOf(view);
    }

    @After
    public void closeWithTheGlView() {
        // JUnit runs this before WithApp.close. The statics are cleared and app is set to null, so
        // close does not destroy the activity again.
        webView.s_pSingle = null;
        app.pause().stop().destroy();
        app = null;
        gl2jniview.pThis = null;
    }

    @Test
    public void webViewAndGlViewJoinTheContentView() {
        // Creating the view registers it as s_pSingle and adds it, together with the GL view, to
        // m_contentView.
        assertSame(view, webView.s_pSingle);
        assertSame(baseActivity.m_contentView, view.getParent());
        assertSame(baseActivity.m_contentView, gl2jniview.pThis.getParent());
        // destroy detaches the view from its parent and calls WebView.destroy.
        view.destroy();
        assertNull(view.getParent());
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void aFrameAfterDetachingLeavesTheTextureReleased() {
        // A frame sets FrameIsAvailable, and the static update brings the texture back to Idle.
        // After the static detach, a new frame leaves the texture Released.
        SurfaceTex texture = new SurfaceTex(11);
        texture.onFrameAvailable(texture.surfaceTexture);
        assertEquals(FrameState.FrameIsAvailable, texture.state);
        SurfaceTex.updateTexImages();
        assertEquals(FrameState.Idle, texture.state);
        SurfaceTex.detachTexImages();
        texture.onFrameAvailable(texture.surfaceTexture);
        assertEquals(FrameState.Released, texture.state);
    }

    @Test
    public void goCallJsAndPageFinished() {
        view.go("https://example.com/a");
        assertEquals("https://example.com/a", shadow.getLastLoadedUrl());
        view.go("www.example.com");
        assertEquals("https://www.example.com", shadow.getLastLoadedUrl());
        view.go("/data/app/index.html");
        assertEquals("file:///data/app/index.html", shadow.getLastLoadedUrl());
        // File URLs stay barred from reaching other files and other origins.
        assertFalse(view.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        view.callJS("start()");
        assertEquals("start()", shadow.getLastEvaluatedJavascript());

        // When the page finishes loading, the view's id is reported to the engine.
        shadow.getWebViewClient().onPageFinished(view, "file:///data/app/index.html");
        assertEquals("OnDocumentIsCompleted 42", Engine.last());
    }

    @Test
    public void backKeyGoesBackInTheWebViewWhileItCan() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadow.setCanGoBack(true);
        // While the view can go back, the key is consumed and goBack runs once. After that, no
        // further goBack is made.
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        activity.dispatchKeyEvent(back);
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void rectInsetsAndEvents() {
        // setRect takes left, top, width and height and applies them as FrameLayout margins and
        // size.
        view.setRect(10, 20, 300, 200);
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        assertEquals(10, ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin);
        assertEquals(20, ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin);

        // configInsets installs the listener that stores the system bars' top and bottom insets in
        // static fields. The fields are reset afterwards so other tests start from 0.
        view.configInsets();
        view.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, webView.topSafeAreaPx);
        assertEquals(48, webView.bottomSafeAreaPx);
        webView.topSafeAreaPx = webView.bottomSafeAreaPx = 0;

        // onEvents posts its work to the UI thread, so it reaches the engine only once the main
        // looper runs.
        webView.onEvents();
        Engine.idle();
        assertEquals("onEventsOnUiThread", Engine.last());
    }

    /**
     * A minimal PermissionRequest that records the answer as text: grant with the granted
     * resources, or deny.
     */
    private static final class Request extends PermissionRequest {
        final String[] resources;
        String answer;

        Request(String... resources) {
            this.resources = resources;
        }

        @Override public Uri getOrigin() { return Uri.parse("https://example.com"); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] granted) { answer = "grant " + String.join(",", granted); }
        @Override public void deny() { answer = "deny"; }
    }

    @Test
    public void webContentGetsTheCameraOnly() {
        // Video capture alone is granted, and it also makes the activity ask for CAMERA with
        // request code 0.
        Request camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        shadow.getWebChromeClient().onPermissionRequest(camera);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, camera.answer);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        Request mic = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        // Audio alone is denied. When both are asked for, only video is granted.
        shadow.getWebChromeClient().onPermissionRequest(mic);
        assertEquals("deny", mic.answer);

        Request both = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        shadow.getWebChromeClient().onPermissionRequest(both);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, both.answer);
    }
}
