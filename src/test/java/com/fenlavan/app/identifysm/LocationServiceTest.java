/*
 * Drives LocationService under Robolectric against the in-process back end that TestBackend
 * starts, feeding it device fixes through the shadow LocationManager and reading what reaches the
 * server's coordinates list. The first test starts it with JSON naming a user, a factory and two
 * distribution ids. It checks that a fix yields one point per id, that a second start with the
 * same intent still posts, and that nothing is posted after destroy. The second test restarts it
 * without an intent and expects no point.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void eachFixPostsEveryDistributionUntilDestroyed() {
        // TestBackend keeps one server for the whole JVM run, so points left by other tests stay
        // in it; points() filters on this test's factory id for that reason.
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String json = "{\"userId\":\"u7\",\"factoryId\":\"f-loc\",\"distributUserName\":\"driver\",\"distributIds\":[\"d1\",\"d2\"]}";
        ServiceController<LocationService> service = Robolectric
                .buildService(LocationService.class, new Intent(app, LocationService.class).putExtra("", json))
                .create().startCommand(0, 1);

        // No position yet: the fix fails and nothing is posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, points(server).size());

        // The stub location client reads the last known GPS position on its next report, so this
        // is the fix the service receives.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location(30.5, 114.25));
        // Advancing the paused main looper's clock lets the periodic report run; the HTTP replies
        // then arrive through idleUntil.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        // One fix gives two points, one for each of d1 and d2, in the order of distributIds.
        TestBackend.idleUntil(() -> points(server).size() == 2);
        assertEquals("d1", points(server).get(0).getString("distributId"));
        assertEquals("d2", points(server).get(1).getString("distributId"));
        assertEquals(114.25, points(server).get(1).getDoubleValue("longitude"), 0);
        assertEquals(30.5, points(server).get(1).getDoubleValue("latitude"), 0);
        assertEquals("driver", points(server).get(0).getString("distributUserName"));
        assertEquals("u7", new LocalStorage(app).getString("user_id", ""));

        // Started again with the same intent: it still reads its JSON.
        service.startCommand(0, 2);
        // Points three and four come from this new fix at latitude 31, longitude 115.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location(31, 115));
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        TestBackend.idleUntil(() -> points(server).size() == 4);
        assertEquals(31, points(server).get(3).getDoubleValue("latitude"), 0);
        assertEquals("d2", points(server).get(3).getString("distributId"));

        service.destroy();
        // Thirty seconds of looper time after destroy must add no point, so destroy has to stop
        // the periodic reports.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(4, points(server).size());
    }

    @Test
    public void aStickyRestartWithoutItsIntentPostsNothing() {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location(30.5, 114.25));
        // This counts every point, not just the f-loc ones, because the restart carries no factory
        // id to filter on.
        int before = server.coordinates.size();

        // onStartCommand is called directly with a null intent and START_FLAG_RETRY, so the
        // service has no JSON to read and must post nothing.
        Robolectric.buildService(LocationService.class).create().get().onStartCommand(null, Service.START_FLAG_RETRY, 1);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(before, server.coordinates.size());
    }

    private static List<JSONObject> points(BackendServer server) {
        return server.coordinates.stream().filter(p -> "f-loc".equals(p.getString("factoryId"))).collect(Collectors.toList());
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
