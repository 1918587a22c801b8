/*
 * Tells a listener when the soft keyboard appears or goes away. A global-layout listener,
 * registered once in the private constructor, reruns the height check after each layout.
 */
package com.jalviria.vacronviewer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Tells when the soft keyboard opens or closes: after each layout of the content view it compares
 * the visible height with the view's height; a loss of more than a quarter means the keyboard is
 * up.
 */
public class KeyboardStateObserver {

	public interface OnKeyboardVisibilityListener {
		void onKeyboardShow();

		void onKeyboardHide();
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private boolean isKeyboardShown = false;
	private OnKeyboardVisibilityListener listener;

	public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
		return new KeyboardStateObserver(activity);
	}

	private KeyboardStateObserver(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// Watches the layout's root child when there is one, otherwise the content frame itself.
		mChildOfContent = content.getChildCount() > 0 ? content.getChildAt(0) : content;
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
		this.listener = listener;
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// usableHeightPrevious starts at 0, so the first layout gets past this check.
		if (usableHeightNow == usableHeightPrevious)
			return;
		usableHeightPrevious = usableHeightNow;
		int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
		int heightDifference = usableHeightSansKeyboard - usableHeightNow;
		// Example: root 2000 px, visible 1200 px gives 800, above 2000 / 4 = 500, so shown; at
		// 1800 px the 200 difference is not.
		boolean shown = heightDifference > (usableHeightSansKeyboard / 4);
		// A resize within the same state, such as the keyboard changing height, does not call the
		// listener.
		if (shown == isKeyboardShown)
			return;
		isKeyboardShown = shown;
		if (listener != null) {
			if (shown)
				listener.onKeyboardShow();
			else
				listener.onKeyboardHide();
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}
}
