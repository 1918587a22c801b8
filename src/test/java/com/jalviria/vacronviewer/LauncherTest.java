/*
 * Checks that the launcher opens with four tabs, each titled from its string resource, with the
 * live tab current, and that tab 1 shows the device list.
 */
package com.jalviria.vacronviewer;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsFourTabsWithLiveOpen() {
        VacronViewerActivity launcher = Launcher.start();
        TabHost tabs = launcher.getTabHost();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        // Titles are compared with their string resources, so they hold in any locale.
        int[] titles = {R.string.tab_live, R.string.tab_device_list, R.string.tab_records, R.string.tab_playback_list01};
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            assertEquals(launcher.getString(titles[i]), title.getText().toString());
        }
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(VacronViewerLive.class, launcher.getCurrentActivity().getClass());
        // openTab taps the tab and idles the main looper before reading the current activity.
        assertEquals(DeviceList.class, Launcher.openTab(launcher, 1).getClass());
    }
}
