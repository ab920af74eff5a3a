package app.webbridge;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

/**
 * Drops resolved activities that belong to this app's own package, keeping every other package.
 */
public final class OtherPackageFilter  implements Predicate
{

    public final  boolean test(Object object1)
    {
        Object obj = context;
        ResolveInfo resolveinfo = (ResolveInfo)object1;
        return !resolveinfo.activityInfo.packageName.equals(((Context) (obj)).getPackageName());
    }

    public OtherPackageFilter(Context context1)
    {
        context = context1;
    }

    public final Context context;
}
