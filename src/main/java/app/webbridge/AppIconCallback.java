package app.webbridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import app.ipc.IIconCallback;
import app.json.JsonMap;
import app.text.StringConcat;
import app.util.CommonUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stores one app's icon on its wrapper as a PNG data URI. The callback of the page's last icon to
 * arrive is the one that sends the page.
 */
public class AppIconCallback extends IIconCallback.IconListener
{


    @Override
    public void onIcon(Bitmap bitmap)
    {
        String logo = CommonUtils.bitmapToBase64(bitmap, 100, Bitmap.CompressFormat.PNG);
        // No icon or an empty encoding leaves the app without a logo, but the icon is still counted
        // and may still trigger sending.
        if (!TextUtils.isEmpty(logo))
        {
            JsonMap logoObject = new JsonMap();
            // A data URI the page can use directly as an image source.
            String img = StringConcat.concat("data:image/png;base64,", logo);
            logoObject.map.put("img", img);
            app.setLogoObject(logoObject);
        }
        // The page is sent once every icon of the page has arrived, in whatever order: the atomic
        // count of this page's icons lets only the last one to arrive send it
        if ((count.incrementAndGet() == apps.size()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            manager.activity.runOnUiThread(new AppListScript(this, apps, allApps, tag));
        }
    }

    public final           InstallManager         manager;
    public final       AtomicInteger count;
    public final           ApplicationInfoWrapper app;
    public final       int index;
    public final       List<ApplicationInfoWrapper> apps;
    public final           List<ApplicationInfoWrapper> allApps;
    public final String tag;


    public AppIconCallback(InstallManager manager, AtomicInteger count, ApplicationInfoWrapper app, int index, List<ApplicationInfoWrapper> apps,
                           List<ApplicationInfoWrapper> allApps, String tag)
    {
        this.manager = manager;
        this.count = count;
        this.app = app;
        this.index = index;
        this.apps = apps;
        this.allApps = allApps;
        this.tag = tag;
    }
}
