package com.jalviria.vacronviewer.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Pressed look for image buttons: dimmed while the finger is down, normal again on release or
 * cancel. The touch is not consumed, so the button's click still fires.
 */
public class ButtonDownUpUtil {

	private static final float PRESSED_ALPHA = 0.5f;

	public static void setButtonStateChangeListener(ImageButton button) {
		if (button == null)
			return;
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setAlpha(PRESSED_ALPHA);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						v.setAlpha(1.0f);
						break;
				}
				return false;
			}
		});
	}
}
