/*
 * Handles the icon of one app in a list loaded by LogoLoader. The icon is encoded as a PNG base64
 * data URI and stored on the app's wrapper. A counter shared by every callback of the list counts
 * arrivals. When the count reaches the list's size, the non-system apps are sent to the page
 * through a ScriptCall on the UI thread.
 */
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
import java.util.stream.Collectors;

public class AllIconCallback extends IIconCallback.IconListener
{
    @Override
    public void onIcon(Bitmap bitmap)
    {
        // The PNG is encoded at quality 100, and the wrapper gets a logo only when the encoding is
        // non-empty.
        String logo = CommonUtils.bitmapToBase64(bitmap, 100, Bitmap.CompressFormat.PNG);
        if(!TextUtils.isEmpty(logo))
        {
            JsonMap logoObject = new JsonMap();
            String img = StringConcat.concat("data:image/png;base64,", logo);
            logoObject.map.put("img", img);
            app.setLogoObject(logoObject);
        }
        // Once every icon has arrived, the non-system apps are sent to the page; the atomic count
        // lets only the callback of the last icon to arrive send them
        if(count.incrementAndGet() == apps.size() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // The filter uses the stream API, which is why the send is gated on Android N; below N
            // the list is never sent.
            List<ApplicationInfoWrapper> appList = apps
                    .stream()
                    .filter(NonSystemAppFilter.INSTANCE)
                    .collect(Collectors.toList());
            manager.activity.runOnUiThread(new ScriptCall(this, tag, appList));
        }
    }

    public final           InstallManager manager;
    /**
     * One counter is shared by all callbacks of one list and starts at zero, so exactly the
     * apps.size()-th arrival sends the list.
     */
    public final           AtomicInteger count;
    public final           ApplicationInfoWrapper app;
    public final           List<ApplicationInfoWrapper> apps;
    /**
     * This is the name of the page script function that receives the list, such as setInstallApps.
     */
    public final           String tag;

    public AllIconCallback(InstallManager manager, AtomicInteger count, ApplicationInfoWrapper app, List<ApplicationInfoWrapper> apps, String tag)
    {
        this.manager = manager;
        this.count = count;
        this.app = app;
        this.apps = apps;
        this.tag = tag;
    }

}
