/*
 * Handles the device-admin profile-provisioning-complete callback. On Android O (API 26) and later
 * it returns right after the superclass call. On earlier versions it posts a notification. Tapping
 * it launches DummyActivity with the finalize-provision action in a new task, and the notification
 * clears itself once tapped.
 */
package com.selvavan.app.funs.doubleopen.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import lib.widget.core.base.notification.NotificationUtils;

import com.application.lock.R;
import com.selvavan.app.funs.doubleopen.ui.DummyActivity;

public class ShelterDeviceAdminReceiver extends DeviceAdminReceiver {
    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        super.onProfileProvisioningComplete(context, intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API level >= 26 does not have "finalization" step.
            return;
        }

        // Post a notification that opens DummyActivity to finalize profile creation
        // This is only required on platforms lower than O

        Intent launch = new Intent(context.getApplicationContext(), DummyActivity.class);
        launch.setAction("net.typeblog.shelter.action.FINALIZE_PROVISION");
        // A new task is needed because the activity is started from outside any existing activity
        // task.
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The channel id, title and text are passed to NotificationUtils. The true flag's meaning
        // is defined there.
        Notification notification =
                NotificationUtils.buildNotification(context,true,
                "double_open-finish-provision",
                "点击这里完成 应用隐私保护锁 初始化",
                "您距离使用 Shelter 仅有一步之遥。",
                R.mipmap.ic_launcher);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE stops whoever fires it from filling in the intent.
        notification.contentIntent = PendingIntent.getActivity(
                context,
                0,
                launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // A fixed ID means a repeated post replaces the same notification instead of adding
        // another.
        nm.notify(114514, notification);
    }
}
