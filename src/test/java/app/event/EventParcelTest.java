/*
 * Round-trips one EventParcel through a Parcel. Writing, rewinding to position zero and reading
 * with CREATOR must give back the same name, params, origin and timestamp, and toString must print
 * origin, name and params.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An EventParcel through a Parcel and back, and its text. */
@RunWith(RobolectricTestRunner.class)
public class EventParcelTest {
    @Test
    public void readsBackWhatItWroteAndPrintsIt() {
        Bundle bundle = new Bundle();
        bundle.putString("song", "a.mp3");
        bundle.putLong("ms", 185000L);
        EventParcel event = new EventParcel("mix_saved", new EventParams(bundle), "app", 1234567890123L);

        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Reading would start where writing stopped unless the position is first reset to zero.
        parcel.setDataPosition(0);
        EventParcel back = EventParcel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("mix_saved", back.name);
        assertEquals(event.params, back.params);
        assertEquals("app", back.origin);
        assertEquals(1234567890123L, back.timestamp);
        // The expected text lists ms before song, although song was put into the bundle first.
        assertEquals("origin=app,name=mix_saved,params={ms=185000, song=a.mp3}", back.toString());
    }
}
