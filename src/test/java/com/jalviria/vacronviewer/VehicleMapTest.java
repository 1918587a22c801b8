/*
 * Robolectric tests of a device of type 2 on the recorder's vehicle server. Each test saves the
 * device before calling Launcher.start, opens the device list tab and picks entries from its
 * dialogs. It then checks live video panes or the Google or Baidu map markers of the two vehicles
 * CAR-001 and CAR-002. Positions are checked against the rectangular route through onRoute; Baidu
 * positions are first mapped back with fromBaidu. A fresh recorder is started on free ports before
 * each test, and after each test closeAll runs before the recorder is stopped.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.closeAll;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.items;
import static com.jalviria.vacronviewer.Launcher.nextList;
import static com.jalviria.vacronviewer.Launcher.open;
import static com.jalviria.vacronviewer.Launcher.openDevice;
import static com.jalviria.vacronviewer.Launcher.pick;
import static com.jalviria.vacronviewer.Launcher.showsFrame;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalviria.vacronviewer.lbs.CoordinateConversion;
import com.jalviria.vacronviewer.lbs.MapRoute;
import com.jalviria.vacronviewer.lbs.MapRouteAll;
import com.jalviria.vacronviewer.lbs.Point;
import com.jalviria.vacronviewer.lbs.baiduMapRoute;
import com.jalviria.vacronviewer.lbs.baiduMapRouteAll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInRecorder;

@RunWith(RobolectricTestRunner.class)
public class VehicleMapTest {
    private StandInRecorder recorder;

    @Before
    public void setUp() throws Exception {
        recorder = StandInRecorder.start(freePorts());
    }

    @After
    public void tearDown() {
        closeAll();
        recorder.stop();
    }

    /** A type 2 device on the vehicle server, as DeviceInfo saves it. */
    private void vehicleServer(String name, String useBaiduMap) {
        // The setting must exist before Launcher.start so the list shows the device. A useBaiduMap
        // of "Y" makes the map paths open the baidu classes, while "N" opens the Google ones, as
        // the tests below assert.
        SettingsInfo s = device(name, 2, recorder.vehiclePort(), 4);
        s.setUseBaiduMap(useBaiduMap);
        s.setVehicleGKSelect("V");
    }

    /** True when (lat, lon) lies on the stand-in vehicles' route, a rectangle of four streets. */
    static boolean onRoute(double lat, double lon) {
        // e is 1e-5 degrees; it both widens the box and decides what counts as on an edge.
        // Example: (25.0352, 121.5654) is in the box and on the west edge, so true. (25.0352,
        // 121.5687) is inside the rectangle but on no edge, so false.
        double e = 1e-5;
        boolean inLat = lat > 25.0330 - e && lat < 25.0375 + e;
        boolean inLon = lon > 121.5654 - e && lon < 121.5720 + e;
        boolean onEdge = Math.abs(lat - 25.0330) < e || Math.abs(lat - 25.0375) < e
                || Math.abs(lon - 121.5654) < e || Math.abs(lon - 121.5720) < e;
        return inLat && inLon && onEdge;
    }

    /** The GPS (WGS-84) position behind a Baidu map's BD-09 position: the app's conversion undone. */
    static double[] fromBaidu(com.baidu.mapapi.model.LatLng p) {
        double lat = p.latitude;
        double lon = p.longitude;
        // Starts from the BD-09 point itself and runs the app's forward conversion (WGS to GCJ to
        // BD) on the guess. Each pass moves the guess by the gap left between that result and p,
        // for five passes. The result is then judged only through onRoute's 1e-5 tolerance.
        for (int i = 0; i < 5; i++) {
            Point gcj = CoordinateConversion.wgs_gcj_encrypts(lat, lon);
            Point bd = CoordinateConversion.google_bd_encrypt(gcj.getLat(), gcj.getLng());
            lat += p.latitude - bd.getLat();
            lon += p.longitude - bd.getLng();
        }
        return new double[] {lat, lon};
    }

    static GoogleMap googleMap(FragmentActivity activity) {
        // The holder lets the getMapAsync callback hand out the map. Idling the main looper runs
        // any queued work first; if the callback has not fired by then, this returns null.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(map::set);
        ShadowLooper.idleMainLooper();
        return map.get();
    }

    static Map<String, LatLng> markers(GoogleMap map) {
        // TreeMap orders the titles, so CAR-001 comes before CAR-002, which the key list
        // assertions rely on. When two markers share a title, the later one's position wins.
        Map<String, LatLng> m = new TreeMap<>();
        for (MarkerOptions o : map.getMarkers()) m.put(o.getTitle(), o.getPosition());
        return m;
    }

    static Map<String, com.baidu.mapapi.model.LatLng> markers(BaiduMap map) {
        Map<String, com.baidu.mapapi.model.LatLng> m = new TreeMap<>();
        for (com.baidu.mapapi.map.Marker o : map.getMarkers()) m.put(o.getTitle(), o.getPosition());
        return m;
    }

    /** From the device list: the vehicles of "Fleet", then "All channels" of the first vehicle. */
    private VacronViewerLive showVehicleLive(VacronViewerActivity launcher) throws Exception {
        DeviceList list = (DeviceList) Launcher.openTab(launcher, 1);
        AlertDialog vehicles = openDevice(list, "Fleet");
        // The first entry is the map_all item, followed by the vehicles, so picking 1 chooses
        // CAR-001.
        assertEquals(Arrays.asList(list.getString(R.string.map_all), "CAR-001", "CAR-002"), items(vehicles));
        pick(vehicles, 1);
        AlertDialog channels = nextList(vehicles);
        assertEquals(list.getString(R.string.map_single), items(channels).get(0));
        // The channel list has 3 + 4 = 7 entries and starts with map_single. Picking index 2 is
        // what starts the live view taken from getCurrentActivity below.
        assertEquals(3 + 4, items(channels).size());
        pick(channels, 2);
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        // Waits until exactly four of the sixteen panes show a frame of the test card's size.
        waitFor(() -> "the vehicle's four channels in four panes", () -> showingVideo(live) == 4);
        return live;
    }

    /** How many live panes show a picture the size of the stand-in's test card (352 x 288). */
    static int showingVideo(VacronViewerLive live) {
        // All sixteen panes are counted, so a result of 4 means exactly four panes show a frame
        // and the rest do not.
        ImageView[] panes = {live.imageView1, live.imageView2, live.imageView3, live.imageView4, live.imageView5, live.imageView6,
                live.imageView7, live.imageView8, live.imageView9, live.imageView10, live.imageView11, live.imageView12,
                live.imageView13, live.imageView14, live.imageView15, live.imageView16};
        int n = 0;
        for (ImageView pane : panes) {
            if (showsFrame(pane)) n++;
        }
        return n;
    }

    @Test
    public void vehicleServerListsItsVehiclesAndShowsTheirVideo() throws Exception {
        vehicleServer("Fleet", "N");
        VacronViewerActivity launcher = Launcher.start();
        showVehicleLive(launcher);
        Launcher.openTab(launcher, 1);
    }

    private <T extends Activity> T openAllVehicles(Class<T> type) throws Exception {
        VacronViewerActivity launcher = Launcher.start();
        DeviceList list = (DeviceList) Launcher.openTab(launcher, 1);
        // Entry 0 is the all-vehicles item. Its intent must name the expected map class and carry
        // isAll "Y"; open(type, intent).get() gives the activity built from that intent.
        pick(openDevice(list, "Fleet"), 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals("Y", intent.getStringExtra("isAll"));
        return open(type, intent).get();
    }

    @Test
    public void mapOfAllVehiclesMovesAMarkerPerVehicle() throws Exception {
        vehicleServer("Fleet", "N");
        MapRouteAll map = openAllVehicles(MapRouteAll.class);
        GoogleMap gMap = googleMap(map);
        // waitFor keeps checking the condition, with the lambda's text naming what is awaited.
        waitFor(() -> "a marker per vehicle", () -> markers(gMap).size() == 2);
        Map<String, LatLng> first = markers(gMap);
        assertEquals(Arrays.asList("CAR-001", "CAR-002"), new ArrayList<>(first.keySet()));
        for (LatLng p : first.values()) assertTrue(p.latitude + "," + p.longitude, onRoute(p.latitude, p.longitude));
        // Both markers must leave their first positions, and every later position must still be on
        // the route.
        waitFor(() -> "the vehicles to move", () -> !markers(gMap).get("CAR-001").equals(first.get("CAR-001"))
                && !markers(gMap).get("CAR-002").equals(first.get("CAR-002")));
        for (LatLng p : markers(gMap).values()) assertTrue(onRoute(p.latitude, p.longitude));
    }

    @Test
    public void baiduMapOfAllVehiclesShowsConvertedPositions() throws Exception {
        vehicleServer("Fleet", "Y");
        baiduMapRouteAll map = openAllVehicles(baiduMapRouteAll.class);
        BaiduMap bMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        waitFor(() -> "a marker per vehicle", () -> markers(bMap).size() == 2);
        Map<String, com.baidu.mapapi.model.LatLng> first = markers(bMap);
        assertEquals(Arrays.asList("CAR-001", "CAR-002"), new ArrayList<>(first.keySet()));
        for (com.baidu.mapapi.model.LatLng p : first.values()) {
            // The raw marker must lie off the route, meaning the conversion moved it by more than
            // onRoute's tolerance. Only after fromBaidu may it lie on the route.
            assertTrue("BD-09 differs from GPS", !onRoute(p.latitude, p.longitude));
            double[] gps = fromBaidu(p);
            assertTrue(gps[0] + "," + gps[1], onRoute(gps[0], gps[1]));
        }
        // Only CAR-001 has to move here, and a change in either coordinate counts.
        waitFor(() -> "the vehicles to move", () -> markers(bMap).get("CAR-001").latitude != first.get("CAR-001").latitude
                || markers(bMap).get("CAR-001").longitude != first.get("CAR-001").longitude);
    }

    /** The live view of the first vehicle, then its pane's Map button: the map it opens. */
    private <T extends Activity> T openPaneMap(VacronViewerActivity launcher, Class<T> type) throws Exception {
        VacronViewerLive live = showVehicleLive(launcher);
        assertEquals(View.VISIBLE, live.btnMAP.getVisibility());
        live.btnMAP.performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    @Test
    public void liveMapButtonShowsThePaneVehicle() throws Exception {
        vehicleServer("Fleet", "N");
        VacronViewerActivity launcher = Launcher.start();
        MapRoute map = openPaneMap(launcher, MapRoute.class);
        GoogleMap gMap = googleMap(map);
        waitFor(() -> "the vehicle's marker", () -> markers(gMap).size() == 1);
        MarkerOptions first = gMap.getMarkers().get(0);
        assertEquals("CAR-001", first.getTitle());
        assertTrue(onRoute(first.getPosition().latitude, first.getPosition().longitude));
        // The camera target's latitude must match the marker's within 1e-9, so the map is centred
        // on the vehicle.
        assertEquals(first.getPosition().latitude, gMap.getCameraPosition().target.latitude, 1e-9);
        // The isEmpty check keeps get(0) from throwing at a moment when the map holds no marker.
        waitFor(() -> "the vehicle to move", () -> !gMap.getMarkers().isEmpty() && !gMap.getMarkers().get(0).getPosition().equals(first.getPosition()));
        Launcher.openTab(launcher, 1);
    }

    @Test
    public void liveMapButtonOnBaiduShowsTheConvertedPosition() throws Exception {
        vehicleServer("Fleet", "Y");
        VacronViewerActivity launcher = Launcher.start();
        baiduMapRoute map = openPaneMap(launcher, baiduMapRoute.class);
        BaiduMap bMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        waitFor(() -> "the vehicle's marker", () -> markers(bMap).size() == 1);
        com.baidu.mapapi.model.LatLng p = bMap.getMarkers().get(0).getPosition();
        assertEquals("CAR-001", bMap.getMarkers().get(0).getTitle());
        double[] gps = fromBaidu(p);
        assertTrue(gps[0] + "," + gps[1], onRoute(gps[0], gps[1]));
        // The Baidu map's centre must equal the converted BD-09 marker position, not the GPS
        // position that fromBaidu gave.
        assertEquals(p.latitude, bMap.getTarget().latitude, 1e-9);
        Launcher.openTab(launcher, 1);
    }

    @Test
    public void refusedLoginListsNoVehicles() throws Exception {
        vehicleServer("Fleet", "N");
        // Overwrites the saved password after vehicleServer, so the login for this device uses
        // "wrong". The vehicle dialog must then be empty, without even the map_all item.
        new SettingsInfo("Fleet").setUserPassword("wrong");
        DeviceList list = (DeviceList) Launcher.openTab(Launcher.start(), 1);
        assertEquals(Arrays.asList(), items(openDevice(list, "Fleet")));
    }

    @Test
    public void mapOfAllVehiclesGivesUpWhenTheServerIsGone() throws Exception {
        vehicleServer("Fleet", "N");
        VacronViewerActivity launcher = Launcher.start();
        DeviceList list = (DeviceList) Launcher.openTab(launcher, 1);
        pick(openDevice(list, "Fleet"), 0);
        // The recorder is stopped after the all-vehicles pick but before the map activity is
        // created, so no positions can arrive. The map must then show the gps_try toast, hold no
        // markers, and leave its latest dialog dismissed.
        recorder.stop();
        MapRouteAll map = open(MapRouteAll.class, shadowOf(list).getNextStartedActivity()).get();
        waitFor(() -> "the no-position message", () -> map.getString(R.string.gps_try).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(googleMap(map).getMarkers().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
