// Stand-in for the obfuscated AbstractParcelable base of a library that is not served.
package g6;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
