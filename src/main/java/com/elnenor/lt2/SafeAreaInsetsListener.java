/*
 * On Android R and later, each time insets are applied it records the system bar insets into
 * webView's static fields. It returns the insets unchanged so that normal dispatch continues.
 */
package com.elnenor.lt2;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class SafeAreaInsetsListener implements View.OnApplyWindowInsetsListener {
	@Override
	public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

			Insets safeArea = insets.getInsets(WindowInsets.Type.systemBars());

			// The pixel inset is divided by the display density and truncated; for example, 100 px
			// at density 2.75 stores 36.
			webView.topSafeAreaPx = (int)(safeArea.top / baseActivity.dm.density);
			webView.bottomSafeAreaPx = (int)(safeArea.bottom / baseActivity.dm.density);

		}

		return insets;
	}
}
