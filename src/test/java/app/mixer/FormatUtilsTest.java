/*
 * Checks FormatUtils' text for durations, sizes and dates, MusicItem.toString and AppPrefs
 * persistence, using the app's own resources through Robolectric.
 */
package app.mixer;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FormatUtils through the app's string resources, MusicItem.toString and AppPrefs. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {
    @Test
    public void formatsDurationSizeAndDate() {
        Context context = RuntimeEnvironment.getApplication();
        // Durations here are in seconds: 3725 is 1 h 2 min 5 s. Under an hour the hour part is
        // dropped, so 125 gives 2:05.
        assertEquals("1:02:05", FormatUtils.formatDuration(context, 3725));
        assertEquals("2:05", FormatUtils.formatDuration(context, 125));
        // At most two decimals, with no trailing zero: 1.5, not 1.50.
        assertEquals("1.5 MB", FormatUtils.formatSize(1500000));
        assertEquals("1.95 GB", FormatUtils.formatSize(2000000000L));
        // Mid-March 2024, noon UTC: March in every time zone.
        assertEquals("March 2024", FormatUtils.formatDate(1710504000000L, "MMMM yyyy"));
    }

    @Test
    public void musicItemPrintsItsFields() {
        MusicItem item = new MusicItem();
        item.fileName = "a.mp3";
        item.title = "A";
        // Here duration is in milliseconds: 185000 is 3 min 5 s, which toString prints as minutes
        // and seconds.
        item.duration = 185000;
        item.musicPath = "/music/a.mp3";
        // Fields never set print as null, and the separators are full-width colons.
        assertEquals("file name：a.mp3\nmusic_title：A\nduration：3 \nMinute 5 second\nsinger：null\nalbum：null\n"
                + "year：null\ntype：null\nsize：null\nmusicPath：/music/a.mp3\n", item.toString());
    }

    @Test
    public void prefsReadBackWhatWasPut() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // An unset key reads back as the empty string, not null.
        assertEquals("", prefs.getString2("rate"));
        prefs.putString("rate", "true");
        // A second AppPrefs reads what the first wrote, so the value lives in shared storage, not
        // in the instance.
        assertEquals("true", new AppPrefs(RuntimeEnvironment.getApplication()).getString2("rate"));
    }
}
