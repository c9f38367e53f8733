/*
 * A WebView that native code creates and drives through the native handle m_wv_jni. Construction
 * configures it, exposes it to page scripts as "external", and attaches it to the activity. It
 * becomes either the whole content view or a child of the existing content container, with a
 * gl2jniview added after it. The newest instance is kept in s_pSingle until it is destroyed. Page
 * loads end with a native callback from SafeAreaWebViewClient, and safe-area sizes come from the
 * insets listener that configInsets installs.
 */
package com.elnenor.lt2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

@Keep
public
class webView extends WebView
{

	public static webView s_pSingle;
	protected static int topSafeAreaPx, bottomSafeAreaPx;

	long m_wv_jni;

	@SuppressLint("JavascriptInterface")
	public webView(long wv_jni)
	{
		super(mainCtx.g_pCtx);

		// Each new instance replaces the previous one as s_pSingle.
		s_pSingle = this;

		WebView.setWebContentsDebuggingEnabled(true);

		m_wv_jni = wv_jni;

		{ // set client WebViewClient

			SafeAreaWebViewClient client = new SafeAreaWebViewClient();
			client.owner = this;

			setWebViewClient(client);
		}

		setWebChromeClient(new WebChromeHandler());

		WebSettings s = getSettings();
		{
			s.setDomStorageEnabled(true);
			s.setJavaScriptEnabled(true);

			s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

			s.setAllowContentAccess(true);

			s.setAllowFileAccess(true);
			s.setAllowFileAccessFromFileURLs(false);
			s.setAllowUniversalAccessFromFileURLs(false);

			s.setCacheMode(WebSettings.LOAD_NO_CACHE);			
		}

		addJavascriptInterface(this, "external");
		ViewGroup m_contentView = baseActivity.m_contentView;
		if (m_contentView == null)
			baseActivity.m_BaseActivity.setContentView(this);
		else
		{
			m_contentView.addView(this);
			// The gl2jniview is added after the WebView, so it is drawn above it.
			baseActivity.m_contentView.addView(new gl2jniview());
		}
		setBackgroundColor(Color.WHITE);
	}

	static
	public void onEvents()
	{
		// Posts TaskRunnable(1) to the UI thread and returns without waiting for it to run.
		TaskRunnable r = new TaskRunnable(1);

		synchronized(r)
		{
			baseActivity.m_BaseActivity.runOnUiThread(r);
		}
	}

	@Override
	public void destroy()
	{
		ViewGroup vg = (ViewGroup) getParent();
		vg.removeView(this);
		// Clears the singleton only if it still points here, so destroying an older instance
		// leaves a newer one registered.
		if (s_pSingle == this)
			s_pSingle = null;

		super.destroy();
	}

	public
	void callJS(String s)
	{
		evaluateJavascript(s, null);
	}

	public
	void go(String s)
	{
		int nIdx = s.contains("://") || s.startsWith("www.") ? -1 : 0;
		
		if(nIdx < 0)
			loadUrl(s.contains("://") ? s : "https://" + s);
		else
			loadUrl("file://" + s);
	}

	static
	public native void onEventsOnUiThread();
	
	static
	public native void OnDocumentIsCompleted(long wv_jni);

	public void configInsets()
	{
		baseActivity.m_BaseActivity.getWindow();

		setOnApplyWindowInsetsListener(new SafeAreaInsetsListener());
	}

	public boolean GoForwardOrBackward(boolean bForward)
	{
		// Returns false without navigating when the history has no entry in the requested
		// direction.
		if(bForward)
		{
			if(canGoForward())
				goForward();
			else
				return false;
		}
		else 
		{
			if(canGoBack())
				goBack();
			else
				return false;
		}	

		return true;
	}

	public void setRect(int l, int t, int w, int h)
	{
		// The margins place the view where its parent lays out by margins, as the window's content
		// frame does; FullScreenLayout gives every child the whole area.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		// w and h become the layout width and height, so LayoutParams constants such as -1 for
		// match_parent also work.
		lp.setMargins(l, t, 0, 0);

		setLayoutParams(lp);
	}
};
