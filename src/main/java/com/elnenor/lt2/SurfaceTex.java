package com.elnenor.lt2;

import android.graphics.SurfaceTexture;

import java.util.ArrayList;

/**
 * A texture of the GL thread, fed through its SurfaceTexture. A new frame sets FrameIsAvailable and
 * asks for a render; the GL thread then updates it and sets it Idle. Once detached it stays Released.
 */
public final class SurfaceTex implements SurfaceTexture.OnFrameAvailableListener
{
    private static final ArrayList<SurfaceTex> s_Textures = new ArrayList<SurfaceTex>();

    public final SurfaceTexture surfaceTexture;
    public FrameState state = FrameState.Idle;

    public SurfaceTex(int texName)
    {
        surfaceTexture = new SurfaceTexture(texName);
        surfaceTexture.setOnFrameAvailableListener(this);
        synchronized (s_Textures) {
            s_Textures.add(this);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st)
    {
        synchronized (s_Textures) {
            if (state != FrameState.Released)
                state = FrameState.FrameIsAvailable;
        }
        gl2jniview.requestRender();
    }

    /** Runs on the GL thread, with its context current. */
    public static void updateTexImages()
    {
        synchronized (s_Textures) {
            for (SurfaceTex t : s_Textures) {
                if (t.state == FrameState.FrameIsAvailable) {
                    t.surfaceTexture.updateTexImage();
                    t.state = FrameState.Idle;
                }
            }
        }
    }

    /** Runs on the GL thread before its surface goes. */
    public static void detachTexImages()
    {
        synchronized (s_Textures) {
            for (SurfaceTex t : s_Textures) {
                t.surfaceTexture.detachFromGLContext();
                t.state = FrameState.Released;
            }
        }
    }
}
