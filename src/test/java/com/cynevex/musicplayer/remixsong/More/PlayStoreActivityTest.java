/*
 * Robolectric tests load PlayStoreActivity against a local CatalogueServer whose URL is written
 * into AdHelper's static nativeDataUrl. They then wait, by idling the main looper, until Volley's
 * response has filled the auto-scrolling pager and the grid. One test checks how the catalogue is
 * split between the two views, the pager's three-second rotation and its touch hold, and the store
 * links that taps open. The other test stops the server first and expects both views to stay
 * without adapters.
 */
package com.cynevex.musicplayer.remixsong.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;
import catalogue.CatalogueServer;

import com.cynevex.musicplayer.remixsong.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The more-apps page against the local catalogue server: six apps, this one among them. */
@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {
    CatalogueServer server = new CatalogueServer();
    String base;

    @Before
    public void setUp() throws Exception {
        base = server.start();
        AdHelper.nativeDataUrl = base + "/catalogue";
        // adItems is static, so it is emptied before each test; otherwise items from an earlier
        // test would skew the counts.
        AdHelper.adItems = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // serverDownLeavesPageEmpty stops the server itself and sets it to null, so there is
        // nothing left to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Idles the main looper until done, for at most tries * 20 ms; false if it never was. */
    static boolean await(int tries, BooleanSupplier done) throws InterruptedException {
        // The sleep gives Volley's network thread time to post its result; 500 tries waits about
        // 10 s at most.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    static String title(View page) {
        return ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString();
    }

    @Test
    public void catalogueFillsPagerAndGridPagesTurnAndTapsOpenLinks() throws Exception {
        // A store activity that accepts https VIEW links to play.google.com is registered so the
        // taps below have a target that resolves.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("play.google.com", null);
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);

        PlayStoreActivity activity = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        AutoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(true, await(500, () -> grid.getChildCount() > 0 && pager.getChildCount() > 0));

        // Six catalogue apps minus this one gives five items: four go in the pager and one in the
        // grid, and the grid holds the fifth item, index 4.
        assertEquals(5, AdHelper.adItems.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(false, activity.getPackageName().equals(AdHelper.adItems.get(i).getPackageName()));
        }
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Bass Equalizer", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_title)).getText().toString());

        // Every 3 s the next page, and after the fourth the first again; a finger down holds it.
        int[] expected = {1, 2, 3, 0};
        for (int page : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(page, pager.getCurrentItem());
        }
        long now = SystemClock.uptimeMillis();
        // Holding a finger down for 6000 ms, two full periods, leaves the pager on 0; cancelling
        // the touch lets the next period move it to 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());

        grid.getChildAt(0).performClick();
        assertEquals(AdHelper.adItems.get(4).getAppLink(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Pager children need not follow adapter order, so the page for item 1 is found by its
        // title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title(page).equals(AdHelper.adItems.get(1).getNativeTitle())) {
                page.performClick();
            }
        }
        assertEquals(AdHelper.adItems.get(1).getAppLink(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverDownLeavesPageEmpty() throws Exception {
        server.stop();
        server = null;
        PlayStoreActivity activity = Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
        // Nothing listens on the port: Volley's error comes back at once.
        await(100, () -> false);
        assertEquals(0, AdHelper.adItems.size());
        assertNull(((AutoScrollViewPager) activity.findViewById(R.id.viewpager)).getAdapter());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
    }
}
