/*
 * Started, unbindable service that holds proxies to two IShelterService instances, taken from the
 * "main" and "work" binders in the intent's "extra" bundle. When it is destroyed, its task is
 * removed, or memory trimming reaches TRIM_MEMORY_BACKGROUND or higher, it asks the work service
 * to stop with true and then the main service with false, and then stops itself.
 */
package com.selvavan.app.funs.doubleopen.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.ipc.IShelterService;

public class KillerService extends Service {
    public IShelterService mainService = null;
    public IShelterService workService = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent without the "extra" bundle throws NullPointerException here.
        Bundle bundle = intent.getBundleExtra("extra");
        mainService = IShelterService.ShelterServiceStub.asInterface(bundle.getBinder("main"));
        workService = IShelterService.ShelterServiceStub.asInterface(bundle.getBinder("work"));
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // both proxies are rebuilt.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shutdownServices();
    }

    public final void shutdownServices() {
        // Each stop has its own try block, so a dead or still-null work proxy does not prevent the
        // main service from being stopped.
        try {
            workService.stop(true);
        } catch (Exception e) {
        }
        try {
            mainService.stop(false);
        } catch (Exception e) {
        }

        stopSelf();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        shutdownServices();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Background and higher trim levels (TRIM_MEMORY_BACKGROUND and above) count as the app no
        // longer being in use, so the paired services are shut down.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            shutdownServices();
        }
    }
}
