package com.jalviria.vacronviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Starts the app as a user does: the launcher, then a tab. */
public final class Launcher {
    private Launcher() {
    }

    /** The launcher closes on a device without an orientation sensor: this one has one. */
    public static VacronViewerActivity start() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        VacronViewerActivity launcher = Robolectric.buildActivity(VacronViewerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** Taps tab {@code index} and returns the activity it shows. */
    public static Activity openTab(VacronViewerActivity launcher, int index) {
        launcher.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return launcher.getCurrentActivity();
    }
}
