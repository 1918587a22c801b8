/*
 * Starts a StandInRecorder with the credentials admin/admin, launches the app's main activity
 * through Launcher under Robolectric, and prints a text dump of the screen. The dump covers each
 * tab in turn, shown with the tab's tag, and the screen is also drawn into target/screen.png. The
 * recorder is started before the activity and stopped in a finally block, so it stops whether the
 * walk succeeds or throws.
 */
package com.jalviria.vacronviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.StandInRecorder;

/**
 * The start: the stand-in recorder on 127.0.0.1, then the launcher under Robolectric; prints what
 * the screen shows (tabs, texts, list rows) and writes target/screen.png.
 */
public class StartApp {

    /**
     * Runs Screen through JUnitCore so its RobolectricTestRunner annotation takes effect, prints
     * each failure's stack trace, and exits with 0 only when the run succeeded, else 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            StandInRecorder recorder = StandInRecorder.start("admin", "admin");
            try {
                VacronViewerActivity activity = Launcher.start();
                TabHost tabs = activity.getTabHost();
                for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                    tabs.setCurrentTab(i);
                    // Runs the work queued on the main looper so the newly selected tab's content
                    // is in place before the tree is printed.
                    ShadowLooper.idleMainLooper();
                    System.out.println("== tab " + tabs.getCurrentTabTag());
                    print(activity.getWindow().getDecorView(), "");
                }
                tabs.setCurrentTab(1);
                ShadowLooper.idleMainLooper();
                View decor = activity.getWindow().getDecorView();
                // Math.max keeps both sides at least 1, because Bitmap.createBitmap rejects a zero
                // width or height, as a decor view that was never laid out would give.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    // PNG is lossless, so the quality argument 100 has no effect here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen written to target/screen.png");
            } finally {
                recorder.stop();
            }
        }

        /**
         * Depth-first walk that prints non-empty TextView texts, indented two spaces per level. A
         * view that is INVISIBLE or GONE is skipped together with its whole subtree.
         */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                // The null check sits in the loop condition, so an AdapterView without an adapter
                // prints no rows. Each row is printed via its item's toString.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    System.out.println(indent + "- row " + i + ": " + list.getAdapter().getItem(i));
                }
            }
            // AdapterViews are not descended into, because their rows were already printed from
            // the adapter and their child views would repeat them.
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
