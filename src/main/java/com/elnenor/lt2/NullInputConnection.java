/*
 * Supplies a BaseInputConnection bound to no View and not in full-editor mode.
 */
package com.elnenor.lt2;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 *  Null Input Connection
 */
public abstract class NullInputConnection extends BaseInputConnection {

  // Constructor
  protected NullInputConnection() {
    super((View) null, false);
  }
}
