/*
 * Names three frame states: idle, frame available, and released.
 */
package com.elnenor.lt2;

public enum FrameState {
    Idle,
    FrameIsAvailable,
    Released
}
