/*
 * Predicate that keeps resolved activities whose package differs from the given context's own
 * package; activityInfo must be non-null, so it suits activity resolutions only.
 */
package app.webbridge;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

public final class OtherPackageFilter  implements Predicate<ResolveInfo>
{

    public final  boolean test(ResolveInfo resolveInfo)
    {
        return !resolveInfo.activityInfo.packageName.equals(context.getPackageName());
    }

    public OtherPackageFilter(Context context)
    {
        this.context = context;
    }

    public final Context context;
}
