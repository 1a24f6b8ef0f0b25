/*
 * Static helpers that turn raw numbers into display text: seconds into a duration, epoch
 * milliseconds into a date, and byte counts into MB or GB.
 */
package app.mixer;

import android.content.Context;

import com.cynevex.musicplayer.remixsong.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    public static final String formatDuration(Context context, long j) {
        long wholeHours = j / 3600;
        long leftoverSeconds = j % 3600;
        // For example, 3725 splits into 1 hour with 125 seconds left, giving 2 minutes and 5
        // seconds in the long format. Any value under 3600 picks the short format. All three
        // values are passed either way.
        return String.format(context.getResources().getString(wholeHours == 0 ? R.string.durationformatshort : R.string.durationformatlong), new Object[]{Long.valueOf(wholeHours), Long.valueOf(leftoverSeconds / 60), Long.valueOf(leftoverSeconds % 60)});
    }

    public static String formatDate(long j, String datePattern) {
        return new SimpleDateFormat(datePattern, Locale.ENGLISH).format(new Date(j));
    }

    public static String formatSize(long j) {
        // MB here is 10^6 bytes, but GB is 1024 of those: 2,500,000,000 gives 2500, which is above
        // 1024, so the result is 2.44 GB.
        float f = ((float) j) / 1000000.0f;
        if (((double) f) > 1024.0d) {
            return new DecimalFormat("##.## GB").format(((double) f) / 1024.0d);
        }
        return new DecimalFormat("##.## MB").format((double) f);
    }
}
