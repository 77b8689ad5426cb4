/*
 * Checks under Robolectric that the packaged app's identity, every generated resource ID and its
 * agency settings resolve and read back with the expected types. Each test reads through one
 * Application and its Resources, held in fields, and the tests need no call order.
 */
package org.brilevio.android.ca_fredericton_transit_bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads the built app package under Robolectric, as a host app reads it. */
@RunWith(RobolectricTestRunner.class)
public class ModuleResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appLoadsWithItsLabelAndIcon() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("org.brilevio.android.ca_fredericton_transit_bus", app.getPackageName());
        // Going through the package manager proves the manifest label points at the app_name
        // string.
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.module_app_icon, info.icon);
        assertNotNull(app.getDrawable(info.icon));
    }

    @Test
    public void everyIdInRResolvesToItsResource() throws Exception {
        int checked = 0;
        // Each nested class of R is one resource type, such as string or raw, whose simple name
        // must match the type name the resources report.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // A null receiver reads the static ID.
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                // Only raw resources are opened, so their bytes, not just their IDs, must be
                // packaged.
                if (type == R.raw.class) {
                    try (InputStream in = res.openRawResource(id)) {
                        assertNotNull(in);
                    }
                }
                checked++;
            }
        }
        // The total pins the resource count, so adding or removing any resource fails here until
        // this number is updated.
        assertEquals(717, checked);
    }

    @Test
    public void agencySettingsReadWithTheirTypes() {
        assertTrue(res.getBoolean(R.bool.current_gtfs_rts_schedule_available));
        assertTrue(res.getBoolean(R.bool.current_gtfs_rts_frequency_available));
        assertEquals(3, res.getInteger(R.integer.gtfs_rts_agency_type));
        assertEquals(1, res.getInteger(R.integer.gtfs_rts_db_version));
        String zone = res.getString(R.string.gtfs_rts_timezone);
        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so the ID is checked against
        // the known list instead.
        assertTrue(zone, Arrays.asList(TimeZone.getAvailableIDs()).contains(zone));
        // The bounds are stored as strings; a non-number throws NumberFormatException, and strict
        // less-than rejects equal or swapped bounds.
        assertTrue(Double.parseDouble(res.getString(R.string.current_gtfs_rts_area_min_lat))
                < Double.parseDouble(res.getString(R.string.current_gtfs_rts_area_max_lat)));
        assertTrue(Double.parseDouble(res.getString(R.string.current_gtfs_rts_area_min_lng))
                < Double.parseDouble(res.getString(R.string.current_gtfs_rts_area_max_lng)));
    }
}
