/*
 * After each page load, publishes the system bar insets to the page as the CSS variables
 * --topSafeArea and --bottomSafeArea. It then tells native code that the document is complete,
 * passing the owning view's native handle. Navigation stays inside the WebView, and load errors
 * are only logged.
 */
package com.elnenor.lt2;

import android.graphics.Insets;
import android.os.Build;
import android.util.Log;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final
class SafeAreaWebViewClient extends WebViewClient
{

	/**
	 * Must be set before any page finishes loading, since onPageFinished reads its native handle.
	 */
	public webView owner;

	@Override
	public final void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsets insets = view.getRootWindowInsets();
			// Root insets are null while the view is not attached to a window; then no CSS is
			// injected, but native code is still notified.
			Insets safeArea = (insets != null) ? insets.getInsets(WindowInsets.Type.systemBars()) : null;

			if (safeArea != null) {
				// Uses the same density division as SafeAreaInsetsListener, so the page receives
				// the same values the listener stores.
				int topSafeAreaPx = (int) (safeArea.top / baseActivity.dm.density);
				int bottomSafeAreaPx = (int) (safeArea.bottom / baseActivity.dm.density);

				String js =
					String.format("(function() {     document.documentElement.style.setProperty('--topSafeArea', '%dpx');    document.documentElement.style.setProperty('--bottomSafeArea', '%dpx');})();",
						topSafeAreaPx, bottomSafeAreaPx);
				view.evaluateJavascript(js, null);
			}
		}

		webView.OnDocumentIsCompleted(owner.m_wv_jni);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.w("baseActivity", "onReceivedError: " + description + " for url " + failingUrl);
	}
}
