/*
 * Runs a dedicated GL render thread for a SurfaceView. The constructor creates a shared EGL
 * context in EglHelper, registers for surface callbacks and starts the thread. The thread waits
 * for the surface, makes a window surface current and calls native glStart. It then loops: it
 * updates SurfaceTex textures, rebuilds the surface after a change, calls glRender and swaps
 * buffers. Static calls act on the single instance in pThis, and all coordination goes through
 * glSyncObject, where a null thread means stop and renderRequested asks for a frame.
 */
package com.elnenor.lt2;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Keep;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@Keep
public class gl2jniview extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Guards thread and renderRequested, and is the monitor the render loop waits on.
     */
    private final Object glSyncObject = new Object();
    private Thread thread = null;
    /**
     * The last constructed instance; attachCurrentThread and detachCurrentThread do nothing while
     * it is null.
     */
    public  static gl2jniview pThis;
    private  boolean renderRequested = false;
    /**
     * Holds -1 until the render thread first builds a surface, and 0 afterwards; surfaceChanged
     * sets it to 1 to ask for a rebuild. It is written on the UI thread and read on the render
     * thread.
     */
    private volatile int surfaceState = -1;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; the render thread polls it before
     * starting.
     */
    private boolean surfaceReady = false;

    public gl2jniview() {
        super(baseActivity.m_BaseActivity);
        pThis = this;

        this.setZOrderOnTop(true);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.RGBA_8888);

        // Create shared EGL context
        try {
            EGL10 egl = EglHelper.egl;
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            EglHelper.display = display;
            // On either failure the exception is caught below and only logged, so the view is
            // still built and the thread still started.
            if (display == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to get EGL10 display");
            }
            if (!egl.eglInitialize(display, new int[2])) {
                EglHelper.display = null;
                throw new RuntimeException("unable to initialize EGL10");
            }
            // EGL_CONTEXT_CLIENT_VERSION 2, EGL_NONE
            int[] attribs = {12440, 2, 12344};
            EGLDisplay currentDisplay = EglHelper.display;
            EglHelper.context = egl.eglCreateContext(currentDisplay, EglHelper.chooseConfig(currentDisplay, 0), EGL10.EGL_NO_CONTEXT, attribs);
            EglHelper.checkError("EglSharedContext");
        } catch (Throwable e) {
            Log.e(mainCtx.TAG, "EglSharedContext eglMakeContext " + e);
        }

        getHolder().addCallback(this);
        attachCurrentThreadPrivate();
    }

    public static void attachCurrentThread() {
        if (pThis != null) pThis.attachCurrentThreadPrivate();
    }

    private void attachCurrentThreadPrivate() {
        synchronized(this.glSyncObject) {
            // A non-null thread means one is already running, so repeated attach calls start at
            // most one thread.
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        }
    }

    public static void detachCurrentThread() {
        if (pThis != null) pThis.detachCurrentThreadPrivate();
    }

    private void detachCurrentThreadPrivate() {
        synchronized(glSyncObject) {
            if (thread != null) {
                // Clearing the field is the stop signal; notifyAll wakes a waiting loop so it sees
                // null and exits.
                thread = null;
                glSyncObject.notifyAll();
            }
        }
    }

    public static void requestRender() {
        pThis.requestRenderPrivate();
    }

    private void requestRenderPrivate() {
        synchronized(this.glSyncObject) {
            // The flag is set under the lock, and the loop checks it before waiting, so a request
            // made during a frame is not lost.
            this.renderRequested = true;
            this.glSyncObject.notifyAll();
        }
    }

    @Override
    public void run() {
        boolean renderOK = true;
        // Wait up to 500 ms for surface to be created
        long maxWait = System.currentTimeMillis() + 500;
        while (!surfaceReady || surfaceState < 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
            }

            // A ready surface alone ends the wait, even if surfaceChanged has not run yet.
            if (surfaceReady) break;

            // After 500 ms the loop keeps polling every 5 ms, but it also returns if the thread
            // was detached, so the deadline only delays when a detach is honored.
            if (System.currentTimeMillis() < maxWait) continue;

            synchronized(glSyncObject) {
                if (thread == null) {
                    Log.i(mainCtx.TAG, "Egl run breaked before started");
                    return;
                }
            }
        }

        // A change that arrived before this first build is absorbed, because this surface already
        // reads the current holder.
        surfaceState = 0;
        EGLSurface eglSurface = EglHelper.makeSurface(0, gl2jniview.pThis.getHolder());
        if (eglSurface == null) {
            Log.e(mainCtx.TAG, "                       CGLRunnable: EglSharedContext.makeSurface failed");
            // Lets a later attach start a new render thread.
            synchronized(glSyncObject) {
                if (thread == Thread.currentThread()) thread = null;
            }
            return;
        }
        EglHelper.egl.eglMakeCurrent(EglHelper.display, eglSurface, eglSurface, EglHelper.context);

        glStart();

        while (true) {
            // update textures
            try {
                // Textures are updated on every iteration, even when no frame is drawn.
                SurfaceTex.updateTexImages();
            } catch (Throwable e) {
                Log.e(mainCtx.TAG, " GL !!!!! SurfaceTex.updateTexImages " + e);
            }

            // renderOK is false only after a wake-up with no pending request, such as an
            // interrupted wait, and such iterations only update textures.
            if (renderOK) {
                // Recreate surface after it was changed
                if (surfaceState > 0) {
                    // Reset before the rebuild reads the holder, so a surfaceChanged during it
                    // asks for another rebuild. A rebuild that throws is not retried until then.
                    surfaceState = 0;
                    try {
                        if (eglSurface != EGL10.EGL_NO_SURFACE) {
                            EglHelper.egl.eglMakeCurrent(EglHelper.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                        }
                        if (eglSurface != EGL10.EGL_NO_SURFACE) {
                            EglHelper.egl.eglDestroySurface(EglHelper.display, eglSurface);
                        }
                        eglSurface = EglHelper.makeSurface(0, gl2jniview.pThis.getHolder());
                        EglHelper.egl.eglMakeCurrent(EglHelper.display, eglSurface, eglSurface, EglHelper.context);
                    } catch (Throwable e) {
                        Log.e(mainCtx.TAG, " GL !!!!! g_bSurfaceChanged " + e);
                    }
                }

                // render scene
                try {
                    // The view's current size is passed each frame, so native code sees resizes
                    // without a separate callback.
                    glRender(getWidth(), getHeight());
                } catch (Throwable e) {
                    Log.e(mainCtx.TAG, " GL !!!!! glRender " + e);
                }

                // swap buffers
                try {
                    EglHelper.egl.eglSwapBuffers(EglHelper.display, eglSurface);
                    EglHelper.checkError("eglSwapBuffers");
                } catch (Throwable e) {
                    Log.e(mainCtx.TAG, " GL !!!!! EglSharedContext.swapBuffers " + e);
                }
            }

            // Wait for next request
            synchronized(glSyncObject) {
                // The check runs before and after waiting, so a detach at either point ends the
                // loop.
                if (thread == null) break;

                try {
                    if (!renderRequested) glSyncObject.wait();

                } catch (InterruptedException e) {
                    Log.e(mainCtx.TAG, " exception mSyncObject.wait");
                }

                if (thread == null) break;
                // Consumes the request: several requestRender calls made before this point
                // collapse into one frame.
                renderOK = renderRequested;
                renderRequested = false;
            }
        }

        // Teardown runs on the render thread after a detach: textures are detached, then the
        // context is unbound and the window surface destroyed.
        SurfaceTex.detachTexImages();
        if (eglSurface != EGL10.EGL_NO_SURFACE) {
            EglHelper.egl.eglMakeCurrent(EglHelper.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        }
        if (eglSurface != EGL10.EGL_NO_SURFACE) {
            EglHelper.egl.eglDestroySurface(EglHelper.display, eglSurface);
        }

        Log.i(mainCtx.TAG, "CGLRunnable stop");
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
        // Only flags the change; the render thread rebuilds the EGL surface on its next drawn
        // frame.
        surfaceState = 1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Does not stop the render thread; only detachCurrentThread does that.
        surfaceReady = false;
    }

    /**
     * Native Methods
     */
    public static native void glStart();
    public static native void glRender(int w, int h);

    // Extra Input connection
    private NullInputConnection inputConnection;

}
