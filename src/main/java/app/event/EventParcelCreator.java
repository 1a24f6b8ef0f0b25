/*
 * Moves an EventParcel into and out of a Parcel. A Parcel keeps values without their names, so
 * createFromParcel recovers each field only by its position. The params field goes through
 * EventParams.CREATOR, which rebuilds the wrapped Bundle.
 */
package app.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * EventParcel.CREATOR. write and createFromParcel keep one field order: name, params, origin,
 * timestamp.
 */
public final class EventParcelCreator implements Parcelable.Creator<EventParcel> {

    /**
     * The flags i are passed on to the params' writeToParcel, which ignores them.
     */
    public static void write(EventParcel eventParcel, Parcel parcel, int i) {
        parcel.writeString(eventParcel.name);
        parcel.writeTypedObject(eventParcel.params, i);
        parcel.writeString(eventParcel.origin);
        parcel.writeLong(eventParcel.timestamp);
    }

    @Override
    public final EventParcel createFromParcel(Parcel parcel) {
        String name = parcel.readString();
        // writeTypedObject also records whether params was null, so a null params comes back as
        // null here.
        EventParams params = parcel.readTypedObject(EventParams.CREATOR);
        String origin = parcel.readString();
        long timestamp = parcel.readLong();
        return new EventParcel(name, params, origin, timestamp);
    }

    @Override
    public final EventParcel[] newArray(int size) {
        return new EventParcel[size];
    }
}
