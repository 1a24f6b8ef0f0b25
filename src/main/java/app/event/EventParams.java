package app.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.TreeMap;

/**
 * The parameters of one event, kept in a Bundle. Two bags are equal when they print the same
 * key/value pairs.
 */
public final class EventParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
        @Override
        public EventParams createFromParcel(Parcel parcel) {
            // The class loader is passed so the Bundle's values can be rebuilt when read back.
            return new EventParams(parcel.readBundle(EventParams.class.getClassLoader()));
        }

        @Override
        public EventParams[] newArray(int size) {
            return new EventParams[size];
        }
    };
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The pairs are sorted by key, so the text does not depend on the Bundle's internal order.
     */
    @Override
    public final String toString() {
        TreeMap<String, Object> values = new TreeMap<>();
        for (String key : bundle.keySet()) {
            values.put(key, bundle.get(key));
        }
        return values.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Bags compare by their printed pairs, so any two values whose toString texts match count
        // as equal.
        return other instanceof EventParams && toString().equals(other.toString());
    }

    @Override
    public final int hashCode() {
        // Hashes the same text that equals compares, so equal bags always share a hash.
        return toString().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes only the Bundle, which CREATOR reads back with readBundle.
        parcel.writeBundle(bundle);
    }
}
