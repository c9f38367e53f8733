/*
 * Creates EGL 1.0 window surfaces for OpenGL ES 2 rendering through static helpers that share one
 * EGL10 instance and a static display and context. makeSurface takes the static display and asks
 * chooseConfig for an RGBA8888 config, optionally recordable. It then creates the window surface
 * and logs any EGL error through checkError. The display field must hold an initialised display
 * before makeSurface is called, because nothing here assigns it.
 */
package com.elnenor.lt2;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public abstract class EglHelper 
{
    public static final EGL10 egl = (EGL10)EGLContext.getEGL();
    public static EGLDisplay display = EGL10.EGL_NO_DISPLAY;
    public static EGLContext context = EGL10.EGL_NO_CONTEXT;
    
    
    /**
     * Only logs. eglGetError reports the last error on the calling thread, and callers carry on
     * whatever the result.
     */
    public static void checkError(String op)
    {
        int error = egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
            Log.e("lt2.log", " GL !!! " + op + ": EGL error: 0x" + Integer.toHexString(error));
        }    	
    }

    public static EGLConfig chooseConfig(javax.microedition.khronos.egl.EGLDisplay display, int flags) 
    {

        int r = 8;    final int EGL_OPENGL_ES2_BIT = 4;
        final int EGL_RECORDABLE_ANDROID = 0x3142;
        // The attribute list is key/value pairs ended by EGL_NONE. With bit 0 of flags clear, the
        // EGL_NONE at index 10 ends the list early. With flags 1, indices 10 and 11 become
        // EGL_RECORDABLE_ANDROID = 1 and the last EGL_NONE ends the list.
        int[] attribList = {
                EGL10.EGL_RED_SIZE, r,
                EGL10.EGL_GREEN_SIZE, r,
                EGL10.EGL_BLUE_SIZE, r,
                EGL10.EGL_ALPHA_SIZE, r,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE, 0,      // placeholder for recordable [@-3]
                EGL10.EGL_NONE
        };
        // bit 0 of flags requests a recordable config
        if ((flags & 1) != 0) {
            attribList[10] = EGL_RECORDABLE_ANDROID;
            attribList[11] = 1;
        }

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        
        // Asks for a single best match. A false return is logged and gives null.
        if (!egl.eglChooseConfig(display, attribList, configs, 1, numConfigs)) {
            Log.w("lt2.log", "EGLConfig: unable to find RGB8888");
            return null;
        }
        return configs[0];
    }

	/**
     * Prepares EGL surface, using EGL 1.0.
     */
    public static EGLSurface makeSurface(int flags, Object surface) 
    {
        EGLSurface eglSurface = null;

        // Any throwable from config choice or surface creation is logged, and the method then
        // returns null.
        try
        {
	    int[] surfaceAttribs = { EGL10.EGL_NONE };
	    EGLDisplay display= EglHelper.display;
	    EGLConfig config = chooseConfig(display, flags);
	    eglSurface = egl.eglCreateWindowSurface(display, config, surface, surfaceAttribs );
	    checkError("makeSurface");
	}catch(Throwable e)
	{
	    Log.e("lt2.log", "EglSharedContext makeSurface " + e);
	}
        return eglSurface;
    }
}
