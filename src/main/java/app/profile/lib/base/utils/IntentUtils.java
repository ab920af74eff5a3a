package app.profile.lib.base.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.webbridge.OtherPackageFilter;

import java.util.Optional;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Points the intent at the first activity of another package that it resolves to: the one
     * that forwards it into the other profile. With none, the intent is left as it is.
     */
    public static void resolveIntent(Context context, Intent intent) {
        Optional<ResolveInfo> target = context.getPackageManager().queryIntentActivities(intent, 0)
                .stream()
                .filter(new OtherPackageFilter(context))
                .findFirst();
        if (target.isPresent()) {
            ActivityInfo activity = target.get().activityInfo;
            intent.setComponent(new ComponentName(activity.packageName, activity.name));
        }
    }

    public static void dispatchIntent(Activity activity, Intent intent) {
        resolveIntent(activity, intent);
        activity.startActivity(intent);
    }
}
