/*
 * Holds one named event with its params, origin and timestamp as an immutable value sent through
 * an Android Parcel.
 */
package app.event;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EventParcel extends AbstractSafeParcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /**
     * Copies another event with a new timestamp; params is shared by reference, and a null other
     * fails at the check.
     */
    public EventParcel(EventParcel other, long timestamp) {
        Preconditions.checkNotNull(other);
        this.name = other.name;
        this.params = other.params;
        this.origin = other.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String origin = this.origin;
        String name = this.name;
        String valueOf = String.valueOf(params);
        // Presizes the builder: 21 is the label lengths, 7 for "origin=", 6 for ",name=" and 8 for
        // ",params="; a null origin or name counts as "null".
        StringBuilder stringBuilder = new StringBuilder((((String.valueOf(origin).length() + 21) + String.valueOf(name).length()) + valueOf.length()));
        stringBuilder.append("origin=");
        stringBuilder.append(origin);
        stringBuilder.append(",name=");
        stringBuilder.append(name);
        stringBuilder.append(",params=");
        stringBuilder.append(valueOf);
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writing is delegated to the same creator class that CREATOR uses for reading.
        EventParcelCreator.write(this, parcel, i);
    }
}
