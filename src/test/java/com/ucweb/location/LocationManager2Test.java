package com.ucweb.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ucweb.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationManager2Test {

    @Test
    public void networkFixReachesTheListenerThroughTheLocationSdk() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppContext.init(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);

        final LocationInfo[] got = new LocationInfo[1];
        final String[] other = new String[1];
        LocationManager2.getInstance().requestLocation(new LocationListener2() {
            @Override
            public void onFailure() {
                other[0] = "failure";
            }

            @Override
            public void onResult(LocationInfo location) {
                got[0] = location;
            }

            @Override
            public void onNoResult() {
                other[0] = "no result";
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (got[0] == null && other[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("listener got " + other[0], got[0]);
        assertEquals(31.23, got[0].getLatitude(), 1e-9);
        assertEquals(121.47, got[0].getLongitude(), 1e-9);
    }
}
