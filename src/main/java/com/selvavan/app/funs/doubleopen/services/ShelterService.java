/*
 * Bound service that exposes an IShelterService binder to app-listing and app-management actions.
 * onCreate caches the device policy manager, the package manager, whether this app is profile
 * owner, and the admin component, and the binder methods rely on these. Listing and shutdown run
 * on new threads. Icons are rendered to bitmaps and returned through a callback. Installing, and
 * uninstalling non-system apps, build intents for DummyActivity and hand them to the client's
 * registered activity starter. System apps are hidden through device policy instead. A bind with
 * the foreground extra promotes the service to the foreground, and onUnbind drops that state
 * again.
 */
package com.selvavan.app.funs.doubleopen.services;

import android.app.Activity;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.IActivityStarter;
import app.ipc.IAppListCallback;
import app.ipc.IIconCallback;
import app.ipc.IInstallCallback;
import app.ipc.IShelterService;
import lib.feature.core.base.service.ipc.LoadAppsTask;
import lib.feature.core.base.service.ipc.ShutdownTask;
import lib.widget.core.base.notification.NotificationUtils;

import com.selvavan.app.funs.doubleopen.receivers.ShelterDeviceAdminReceiver;
import com.selvavan.app.funs.doubleopen.ui.DummyActivity;
import com.selvavan.app.funs.doubleopen.util.ApplicationInfoWrapper;
import com.mobile.auth.R;

public class ShelterService extends Service {
    public DevicePolicyManager devicePolicyManager = null;
    /**
     * Set once in onCreate. It decides whether system apps can be hidden and whether isAppHidden
     * consults the policy manager.
     */
    public boolean profileOwner = false;

    public PackageManager packageManager = null;
    public ComponentName adminComponent = null;

    /**
     * Supplied by the client through setActivityStarter. Until then, install requests and
     * uninstall requests for non-system apps build their intent but start nothing and never call
     * back.
     */
    public IActivityStarter activityStarter = null;

    public IShelterService.ShelterServiceStub serviceBinder = new IShelterService.ShelterServiceStub() {
        public static final int DEFAULT_MODE = 0;

        @Override
        public void setActivityStarter(IActivityStarter starter) {
            activityStarter = starter;
        }

        @Override
        public void getApps(IAppListCallback callback, boolean showAll) {
            // Returns at once; LoadAppsTask reports to the callback from its own thread.
            new Thread(new LoadAppsTask(ShelterService.this,showAll,callback)).start();
        }

        @Override
        public void stop(boolean manual) {
            // Shutdown runs on a new thread so the binder call returns without waiting.
            new Thread(ShutdownTask.INSTANCE).start();
        }

        @Override
        public void loadIcon(ApplicationInfoWrapper info, IIconCallback cb) {
            Drawable unbadgedIcon = info.getInfo().loadUnbadgedIcon(packageManager);
            Bitmap bitmap;
            // A BitmapDrawable's bitmap is used directly. Any other drawable is drawn into a new
            // ARGB_8888 bitmap at its intrinsic size.
            if (unbadgedIcon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) unbadgedIcon).getBitmap();
            } else {
                int width = unbadgedIcon.getIntrinsicWidth();
                // Drawables with no intrinsic size report -1, and createBitmap rejects sizes of
                // zero or less. Clamping turns a -1 × -1 drawable into a 1 × 1 bitmap.
                if (width <= 0) width = 1;
                int height = unbadgedIcon.getIntrinsicHeight();
                if (height <= 0) height = 1;
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                unbadgedIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                unbadgedIcon.draw(canvas);
            }
            // If the callback's process has died, the RemoteException is ignored and the icon is
            // dropped.
            try {
                cb.onIcon(bitmap);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void uninstallApp(ApplicationInfoWrapper info, IInstallCallback cb) throws RemoteException {
            if (!info.isSystem()) {
                Intent intent = new Intent("net.typeblog.shelter.action.UNINSTALL_PACKAGE");
                intent.setComponent(new ComponentName(ShelterService.this, DummyActivity.class));
                intent.putExtra("package", info.getPackageName());
                Bundle bundle = new Bundle();
                // An Intent has no way to hold an IBinder directly, so the callback binder goes
                // inside a Bundle.
                bundle.putBinder("callback", cb.asBinder());
                intent.putExtra("callback", bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DummyActivity.prepareIntent(intent);
                if (activityStarter != null) {
                    activityStarter.startActivity(intent);
                }
            } else {
                // If this app is profile owner, a system app is hidden rather than uninstalled and
                // RESULT_OK is reported; otherwise 100001 is passed back.
                if (profileOwner) {
                    devicePolicyManager.setApplicationHidden(adminComponent, info.getPackageName(), true);
                    cb.onResult(Activity.RESULT_OK);
                } else {
                    cb.onResult(100001);
                }
            }
        }

        @Override
        public void installApp(ApplicationInfoWrapper info, IInstallCallback cb) throws RemoteException {
            Intent intent = new Intent("net.typeblog.shelter.action.INSTALL_PACKAGE");
            intent.setComponent(new ComponentName(ShelterService.this, DummyActivity.class));

            intent.putExtra("package", info.getPackageName());
            // The base APK path is always sent. Split APK paths are added only on Android O (API
            // 26) and later.
            intent.putExtra("apk", info.getSourceDir());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("split_apks", info.getSplitApks());
            }

            Bundle bundle = new Bundle();
            bundle.putBinder("callback", cb.asBinder());
            intent.putExtra("callback", bundle);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DummyActivity.prepareIntent(intent);

            if (activityStarter != null) {
                activityStarter.startActivity(intent);
            }
        }
    };


    /**
     * Because of the short-circuit, the policy manager is never queried unless the app is profile
     * owner; in that case the result is simply false.
     */
    public static boolean isAppHidden(ShelterService service, String packageName) {
        return service.profileOwner
                && service.devicePolicyManager.isApplicationHidden(service.adminComponent, packageName);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Only binds with the foreground extra set to true start the foreground notification.
        // Other binds just get the binder.
        if (intent.getBooleanExtra("foreground", false)) {
            startForeground(
                    301585,
                    NotificationUtils.buildNotification(
                            ShelterService.this,
                            false,
                            getString(R.string.app_name),
                            getString(R.string.app_name),
                            getString(R.string.app_name) + "正在运行 …",
                            com.application.lock.R.mipmap.ic_launcher
                    )
            );
        }

        return serviceBinder;
    }

    @Override
    public void onCreate() {
        devicePolicyManager = getSystemService(DevicePolicyManager.class);
        packageManager = getPackageManager();
        // Computed once per service instance, so a change in profile-owner status is seen only
        // after the service is recreated.
        profileOwner = devicePolicyManager.isProfileOwnerApp(getPackageName());
        adminComponent = new ComponentName(getApplicationContext(), ShelterDeviceAdminReceiver.class);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Removes the foreground notification. Returning false means onRebind is not used, and
        // later binds go through onBind again.
        stopForeground(true);
        return false;
    }
}
