/*
 * Tests the main page. It checks the two tabs and the stored serial number, and the summary rows
 * filled from stored outcomes. It checks the custom list's outcome text and colour in each row,
 * and that a tapped row runs one test alone before returning to the main page. Finally it checks
 * that list taps and the start button still work after a recreate.
 */
package com.fenvevo.diagnostictest.mainpage;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.mainPage;
import static com.fenvevo.diagnostictest.Screens.page;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.started;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.deviceInfo;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.vibrate.fragment_vibrate;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithBothTabsAndStoresTheSerialNumber() {
        MainActivity activity = mainPage();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        deviceInfo info = new deviceInfo();
        info.setContext(activity);
        // The serial number is stored in the seriNumber preferences file under the same key, equal
        // to what deviceInfo reports.
        assertEquals(info.getSerialNumber(), activity.getSharedPreferences("seriNumber", Context.MODE_PRIVATE).getString("seriNumber", null));
    }

    @Test
    public void theSummaryShowsEachStoredOutcomeInItsRow() {
        String[] keys = {"wifi", "bluetooth", "touch", "pixel", "location", "cam", "sensor", "speaker", "mic"};
        // Row ids do not follow key order: wifi goes to value14 and pixel to value7. Even indexes
        // get Basarili and odd ones Basarisiz.
        int[] rows = {R.id.value14, R.id.value15, R.id.value16, R.id.value7, R.id.value8, R.id.value9, R.id.value10, R.id.value11, R.id.value12};
        for (int i = 0; i < keys.length; i++) {
            RuntimeEnvironment.getApplication().getSharedPreferences(keys[i], 0).edit().putString(keys[i], i % 2 == 0 ? "Basarili" : "Basarisiz").apply();
        }
        MainActivity activity = mainPage();
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], i % 2 == 0 ? "Basarili" : "Basarisiz", ((TextView) activity.findViewById(rows[i])).getText().toString());
        }
        // value13 has no outcome stored, so it shows an empty string.
        assertEquals("", ((TextView) activity.findViewById(R.id.value13)).getText().toString());
    }

    @Test
    public void theCustomListShowsEachOutcomeInItsColourAndATappedRowRunsThatTestAlone() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("wifi", 0).edit().putString("wifi", "Basarili").apply();
        RuntimeEnvironment.getApplication().getSharedPreferences("bluetooth", 0).edit().putString("bluetooth", "Basarisiz").apply();
        MainActivity activity = mainPage();
        ListView list = activity.findViewById(R.id.gorevList);
        // Each entry gives a row position, its text and its colour. A stored pass shows in green
        // (0,128,0) and a fail in red. Row 3, with nothing stored, shows a black dash, and row 6
        // shows Yakında in blue.
        Object[][] rows = {{0, "Basarili", Color.rgb(0, 128, 0)}, {1, "Basarisiz", Color.RED}, {3, "-", Color.BLACK}, {6, "Yakında", Color.BLUE}};
        for (Object[] row : rows) {
            TextView outcome = list.getAdapter().getView((Integer) row[0], null, list).findViewById(R.id.customRightTitle);
            assertEquals(row[1], outcome.getText().toString());
            assertEquals(row[2], outcome.getCurrentTextColor());
        }

        // Row 12 runs the vibration test alone. The action bar hides at once, the screen appears
        // after 1000 ms, the test passes after 3000 ms more, and 1000 ms later the main page is
        // started again.
        list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
        advance(0);
        assertFalse(activity.getSupportActionBar().isShowing());
        advance(1000);
        assertEquals(fragment_vibrate.class, shown(activity).getClass());
        advance(3000);
        assertEquals("Basarili", stored("vibrate"));
        advance(1000);
        assertEquals(MainActivity.class, started(activity));
    }

    @Test
    public void afterARotationATappedRowAndTheStartButtonStillRunTheirTests() {
        mainPage();
        page.recreate();
        // After the recreate, views are read from page.get(), the new activity, not from the one
        // that mainPage returned.
        ListView list = page.get().findViewById(R.id.gorevList);
        // Row 2 leads first to a transfer screen.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        advance(0);
        assertEquals(fragment_transfer.class, shown(page.get()).getClass());

        // A fresh main page, so the start button is tried on a newly recreated activity.
        mainPage();
        page.recreate();
        click(page.get(), R.id.automaticButton);
        assertEquals(fragment_transfer.class, shown(page.get()).getClass());
    }
}
