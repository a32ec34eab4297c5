/*
 * Turns a past timestamp in milliseconds into a localized relative phrase, such as a count of
 * minutes or days, wrapped in optional prefix and suffix strings from resources. The buckets are
 * checked from seconds upward, and the first match picks the string resource and its rounded
 * count.
 */
package utility;

import android.content.Context;
import android.content.res.Resources;

import com.welneto.callbreaklive.R;

import java.util.Date;

public class TimeAgoFormatter {

    protected Context context;

    public TimeAgoFormatter(Context context) {
        this.context = context;
    }

    public String formatTimeAgo(long time) {
        Date now = new Date();
        long diff = now.getTime() - time;

        String prefix;
        String suffix;

        Resources r = context.getResources();

        prefix = r.getString(R.string.time_ago_prefix);
        suffix = r.getString(R.string.time_ago_suffix);

        // Integer division on the long yields whole seconds; a time in the future is treated as 0
        // seconds.
        double seconds = Math.abs(diff) / 1000;

        if(diff < 0) {
            seconds = 0;
        }

        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;
        double years = days / 365;

        String words;

        if (seconds < 45) {
            words = r.getString(R.string.time_ago_seconds, Math.round(seconds));
        } else if (seconds < 90) {
            words = r.getString(R.string.time_ago_minute, 1);
        } else if (minutes < 45) {
            // For example, a difference of 100000 ms is 100 seconds, past the 90-second bucket, so
            // minutes is about 1.67 and rounds to 2.
            words = r.getString(R.string.time_ago_minutes, Math.round(minutes));
        } else if (minutes < 90) {
            words = r.getString(R.string.time_ago_hour, 1);
        } else if (hours < 24) {
            words = r.getString(R.string.time_ago_hours, Math.round(hours));
        } else if (hours < 42) {
            words = r.getString(R.string.time_ago_day, 1);
        } else if (days < 30) {
            words = r.getString(R.string.time_ago_days, Math.round(days));
        } else if (days < 45) {
            words = r.getString(R.string.time_ago_month, 1);
        } else if (days < 365) {
            // Months are days divided by 30; for example, 200 days gives 6.67, which rounds to 7.
            words = r.getString(R.string.time_ago_months, Math.round(days / 30));
        } else if (years < 1.5) {
            words = r.getString(R.string.time_ago_year, 1);
        } else {
            words = r.getString(R.string.time_ago_years, Math.round(years));
        }

        StringBuilder sb = new StringBuilder();
        if(prefix.length() > 0) {
            sb.append(prefix).append(" ");
        }

        sb.append(words);
        if(suffix.length() > 0) {
            sb.append(" ").append(suffix);
        }

        // An empty prefix or suffix adds no separator, and trim removes any outer spaces left by
        // the resource strings.
        return sb.toString().trim();
    }

}
