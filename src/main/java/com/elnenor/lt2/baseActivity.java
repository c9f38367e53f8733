/*
 * Hosts the app as one activity and keeps it in the static m_BaseActivity, so static helpers and
 * other classes can reach it. onCreate measures the display and installs a full-screen layout,
 * then passes the dpi to native onCreateJ. onStart and onStop notify native code and attach or
 * detach gl2jniview's thread. Permission answers are routed by request code: camera results go to
 * native onPermissionResult, mic results go to g_nMicPermission. A file-chooser result goes to the
 * callback stored by openFileExplorer. The Back key first asks the shared webView to navigate
 * back.
 */
package com.elnenor.lt2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

@Keep public class baseActivity extends AppCompatActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so static callers see null once the activity is
	 * destroyed.
	 */
	public static baseActivity m_BaseActivity = null;
	private static final int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri[]> mUploadMessage;

	/**
	 * Refreshed on every onStart. When true, quitApp leaves the task in front.
	 */
	public static boolean g_isDefaultLauncher = false;
	private static final int CAMERA_PERMISSION_CODE = 122;
	private static final int STORAGE_PERMISSION_CODE = 123;
	private static final int MIC_PERMISSION_CODE = 124;
	/**
	 * -1 while unknown or while a mic request is pending, 1 once granted, 0 once denied.
	 */
	public static int g_nMicPermission = -1;
	
	public static DisplayMetrics dm = null;
	public static FullScreenLayout m_contentView = null;
	public static View m_pView = null;

	public static void quitApp()
	{
		if (g_isDefaultLauncher == false)			
			m_BaseActivity.moveTaskToBack(true);			
	}
	
    /**
     * Returns 1 when the permission is already granted and 0 when a request has been sent. The
     * answer arrives later through onRequestPermissionsResult.
     */
    public static int requestPermission(String perm, int code) {
		if (ContextCompat.checkSelfPermission(mainCtx.g_pCtx, perm) == PackageManager.PERMISSION_GRANTED) {
			return 1;
		}
		// Resets the mic flag so pollers can wait for it to leave -1.
		if(perm.equals(Manifest.permission.RECORD_AUDIO))
			g_nMicPermission = -1;
		ActivityCompat.requestPermissions(m_BaseActivity, new String[] { perm }, code);
		return 0;
    }
    
	/**
	 * Maps "camera" and "mic" to their manifest permissions and request codes. Any other name
	 * returns -1 without asking.
	 */
	public static int requestPermission(String perm) {
		if(perm.equals("camera"))
		{
			return requestPermission(Manifest.permission.CAMERA, CAMERA_PERMISSION_CODE);			
		}else if(perm.equals("mic"))
		{
			return requestPermission(Manifest.permission.RECORD_AUDIO, MIC_PERMISSION_CODE);			
		}
		
		return -1;
	}

    public static native void onPermissionResult(int flags);
    
	public static native void onViewSize(int x, int y);

    public static native void onCreateJ(float xdpi,float ydpi);            
    public static native void jfuncOnStart();
    public static native void jfuncOnStop();    
    

    
	@SuppressLint("NewApi")
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        
		int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Only the down event of Back is checked. When the webView reports that it moved back, the
        // event is consumed; otherwise normal handling runs.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
        	webView pWebView = webView.s_pSingle;
        	if(pWebView != null){
        		if(pWebView.GoForwardOrBackward(false))
        			return true;
        	}
        }
        
        return super.dispatchKeyEvent(event);
    }   

	
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent resultData) {
    	
        super.onActivityResult(requestCode, resultCode, resultData);
        Log.i("lt2.log","onActivityResult " +requestCode+"/"+resultCode);
        
        // Each chooser answer is delivered once. The callback gets a one-element array, or null on
        // cancel or empty data, and is then cleared. With no stored callback, nothing happens.
        if  (requestCode == FILECHOOSER_RESULTCODE)
        {
            if (null == this.mUploadMessage)
            {
                return;
            }

            Uri result = null;

            if (resultData != null && resultCode == RESULT_OK)
            {
                result = resultData.getData();
            }

            if (result != null)
            {
                mUploadMessage.onReceiveValue(new Uri[]{result});
            }
            else
            {
                mUploadMessage.onReceiveValue(null);
            }
            this.mUploadMessage = null;
        }else if(requestCode == CAMERA_PERMISSION_CODE)    
        {
            // Bit value 2 marks a camera result and bit value 1 a grant, so native code gets 3
            // when granted and 2 when denied.
            onPermissionResult(2| (resultCode == RESULT_OK? 1 : 0));
        }else if(requestCode == MIC_PERMISSION_CODE)    
        {
            g_nMicPermission = (resultCode == RESULT_OK? 1 : 0);
        }
    }
    
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, 	int[] grantResults) 
	{
		Log.i("lt2.log","onRequestPermissionsResult "+requestCode+ "/"+permissions + "/"+grantResults);
		if (requestCode == CAMERA_PERMISSION_CODE) 
        {
        	// Same flags as in onActivityResult: a granted camera request sends 2 | 1 = 3, and an
        	// empty or denied result sends 2.
        	onPermissionResult( 2 | ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? 1 : 0));
		}else if (requestCode == MIC_PERMISSION_CODE) 
        {
        	g_nMicPermission = ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? 1 : 0);
		}
    }
	
	
	
	@Override public void onCreate(Bundle bundle)
	{
		Log.i("lt2.log","baseActivity: onCreate "+this);
		
		super.onCreate(bundle);

		// Set before the try, so the static reference exists even if later setup throws.
		m_BaseActivity = this;		
		mainCtx.retainCtx(this);    
		
		try
		{

		    // Must run before setContentView, which Android requires for window features.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);  

		    dm = new DisplayMetrics();
		    Display defaultDisplay = getWindowManager().getDefaultDisplay();
		    defaultDisplay.getMetrics(dm);
			Log.i("lt2.log","baseActivity: getMetrics "+dm + "   "+defaultDisplay);

	        // fall back to density-based dpi when the reported value is bogus
	        if(dm.xdpi > 100000.0)
	        {
	            // With density 2.0 this gives 160 * 2.0 = 320 dpi, copied to ydpi as well.
	            dm.xdpi = 160 * dm.density;
	            dm.ydpi = dm.xdpi;
	        }

		    Window window        = m_BaseActivity.getWindow();
	        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);	       

            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(uiOptions);

            {
	    	    m_contentView = new FullScreenLayout(this);	   
		    	setContentView( m_contentView);						
            }
            
	 		// Skipped if anything above throws, since the catch only logs.
	 		onCreateJ(dm.xdpi,dm.ydpi);	 		
	 		
		}catch(Throwable e)
		{
	  	    Log.e("lt2.log", "exception onCreate "+e);
 		}
	}
	@Override public void onDestroy()
	{
		Log.i("lt2.log","baseActivity: onDestroy "+this);
		
		// Releases the context and clears the static reference before the framework teardown in
		// super.onDestroy.
		mainCtx.releaseCtx(this);    
		m_BaseActivity = null;
		
	    super.onDestroy();
	}
	
	@Override public void onStart()
	{
		Log.i("lt2.log","baseActivity: onStart "+this);		
		
	    if(baseActivity.m_contentView != null )
	    {
	        int uiOptions    = baseActivity.m_contentView.getSystemUiVisibility();
	        // Reapplied on every start, because the system can drop the immersive flags while the
	        // activity is stopped.
	        baseActivity.m_contentView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);	        
	    }
		
		g_isDefaultLauncher = mainCtx.isMyLauncherDefault();	    
	    
		super.onStart();
		
		// Native start runs after super.onStart, and the thread attach comes last. onStop reverses
		// this, calling native code first and super last.
		jfuncOnStart();

	    gl2jniview.attachCurrentThread();

	}
	
	
	@Override public void onStop()
	{
		Log.i("lt2.log","baseActivity: onStop "+this);
		
		jfuncOnStop();
		
	    gl2jniview.detachCurrentThread();
		
		super.onStop();
	}


    /**
     * Replaces the content with a new FullScreenLayout kept in m_pView. m_contentView is
     * unchanged, so onStart keeps applying its flags to the earlier view.
     */
    public void setView()
	{
		try
		{
            {
                m_pView = new FullScreenLayout(this);
                m_BaseActivity.setContentView(m_pView);
            }
	 		
		}catch(Throwable e)
		{
	  	    Log.e("lt2.log", "exception onIfMode "+e);
		}
    }	
	
	@SuppressLint("CommitPrefEdits") @SuppressWarnings("deprecation")
	public void openFileExplorer(ValueCallback<Uri[]> pCallback) {

		// Held until onActivityResult answers FILECHOOSER_RESULTCODE. Only images can be picked.
		this.mUploadMessage = pCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
	}

    /**
     * With read access already granted, the chooser opens at once. Otherwise only a permission
     * request with STORAGE_PERMISSION_CODE is sent.
     */
    public void requestStoragePermission(final ValueCallback<Uri[]>  pCallback)
	{
		// Checking if you have the permission
        if (ContextCompat.checkSelfPermission(mainCtx.g_pCtx, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        	openFileExplorer(pCallback);
            return;
        }

        // Requesting the permission if not granted
		shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
	}

}
