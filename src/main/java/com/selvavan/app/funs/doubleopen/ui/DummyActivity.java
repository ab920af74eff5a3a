/*
 * Dispatches on the launching intent's action: each case either finishes at once, starts work that
 * finishes the activity later, or waits for a result. An install builds a PackageInstaller session
 * whose files are written on a background thread. Its status comes back in a separate launch with
 * the callback action and goes through the static installCallback, so that field outlives any
 * single instance. Uninstalls go through the system uninstall screen and its activity result.
 * Provisioning enables the profile and registers a cross-profile filter for four actions so the
 * parent profile can reach this activity.
 */
package com.selvavan.app.funs.doubleopen.ui;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import app.installer.BinderResultConnection;
import app.installer.InstallWriter;
import app.installer.SessionCommit;
import app.ipc.IInstallCallback;
import app.webbridge.ServiceBinder;

import com.selvavan.app.funs.doubleopen.receivers.ShelterDeviceAdminReceiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The work profile's side of the cloner, without a view of its own: it answers the main profile's
 * requests to start and bind the service, installs and uninstalls apps, and finishes the profile's
 * setup.
 */
public class DummyActivity extends Activity {

    /**
     * Callers put these action strings on intents to pick a case in onCreate; only the four listed
     * in finalizeProvision are let across profiles.
     */
    public static final String TRY_START_SERVICE = "net.typeblog.shelter.action.TRY_START_SERVICE";
    public static final String START_SERVICE = "net.typeblog.shelter.action.START_SERVICE";
    public static final String INSTALL_PACKAGE = "net.typeblog.shelter.action.INSTALL_PACKAGE";
    public static final String PACKAGEINSTALLER_CALLBACK = "net.typeblog.shelter.action.PACKAGEINSTALLER_CALLBACK";
    public static final String UNINSTALL_PACKAGE = "net.typeblog.shelter.action.UNINSTALL_PACKAGE";
    public static final String FINALIZE_PROVISION = "net.typeblog.shelter.action.FINALIZE_PROVISION";
    /**
     * Matched in onActivityResult to tell the uninstall result apart from any other.
     */
    private static final int REQUEST_UNINSTALL = 1;

    /**
     * The callback of the install under way; PackageInstaller's answer comes to a new instance.
     */
    static IInstallCallback installCallback;
    /**
     * Per instance, unlike installCallback: the uninstall result returns to this same activity
     * through onActivityResult.
     */
    private IInstallCallback uninstallCallback;

    /**
     * Readies an intent for this activity, which shows nothing: it opens without animation.
     */
    public static void prepareIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // String.valueOf turns a missing action into the text null, which matches no case and goes
        // to default; switching on a null string would throw.
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case TRY_START_SERVICE:
                // Answers RESULT_OK with no other work, so a caller using startActivityForResult
                // gets a success result.
                setResult(RESULT_OK);
                finish();
                break;
            case START_SERVICE:
                // The activity is handed to BinderResultConnection and is not finished in this
                // case.
                ServiceBinder.getInstance().bindShelter(new BinderResultConnection(this), true);
                break;
            case INSTALL_PACKAGE:
                // Stored in the static field before the session starts, since the final status
                // arrives in another instance launched with PACKAGEINSTALLER_CALLBACK.
                installCallback = callbackOf(intent);
                installPackage(intent);
                break;
            case PACKAGEINSTALLER_CALLBACK:
                onInstallResult(intent);
                break;
            case UNINSTALL_PACKAGE:
                uninstallCallback = callbackOf(intent);
                // The target package comes from the package extra as a package: URI;
                // EXTRA_RETURN_RESULT asks the system screen to return a result code to
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_UNINSTALL_PACKAGE,
                                Uri.fromParts("package", intent.getStringExtra("package"), null))
                                .putExtra(Intent.EXTRA_RETURN_RESULT, true),
                        REQUEST_UNINSTALL);
                break;
            case FINALIZE_PROVISION:
            // The app's own action and the system's provisioning-success action end provisioning
            // the same way.
            case DevicePolicyManager.ACTION_PROVISIONING_SUCCESSFUL:
                finalizeProvision();
                break;
            default:
                // Unknown actions close the activity without setting a result.
                finish();
        }
    }

    private static IInstallCallback callbackOf(Intent intent) {
        // The intent must carry a bundle extra named callback that holds a binder under the same
        // key; asInterface wraps that binder.
        return IInstallCallback.InstallListener.asInterface(
                intent.getBundleExtra("callback").getBinder("callback"));
    }

    /**
     * Writes the apk and its splits into a new PackageInstaller session, off the main thread, then
     * commits it and closes; PackageInstaller answers to a new instance.
     */
    private void installPackage(Intent intent) {
        ArrayList<Uri> uris = new ArrayList<>();
        // The apk extra is required; the base apk goes first, then any splits in the order given.
        uris.add(Uri.fromFile(new File(intent.getStringExtra("apk"))));
        String[] splits = intent.getStringArrayExtra("split_apks");
        if (splits != null) {
            for (String split : splits) {
                uris.add(Uri.fromFile(new File(split)));
            }
        }
        PackageInstaller installer = getPackageManager().getPackageInstaller();
        // A full install writes every apk itself instead of inheriting splits from an installed
        // version.
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(intent.getStringExtra("package"));
        try {
            // createSession returns an id and openSession turns it into a writable session; either
            // can throw IOException, which the catch reports as failure.
            PackageInstaller.Session session = installer.openSession(installer.createSession(params));
            SessionCommit commit = new SessionCommit(this, session);
            // Writing the files is I/O and runs on a new thread; the runnable passed last commits
            // the session and then closes this activity.
            new Thread(new InstallWriter(this, uris, session, () -> {
                commit.run();
                finish();
            })).start();
        } catch (IOException e) {
            // The callback hears STATUS_FAILURE before the activity closes; installCallback is
            // left set.
            answer(installCallback, PackageInstaller.STATUS_FAILURE);
            finish();
        }
    }

    /**
     * PackageInstaller's answer: the user is asked to confirm when the system wants it, else the
     * status goes to the install's callback.
     */
    private void onInstallResult(Intent intent) {
        // A missing status counts as STATUS_FAILURE.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // PENDING_USER_ACTION carries the system's confirm screen as EXTRA_INTENT, started in
            // a new task; installCallback is kept so the final status, sent in a later callback
            // launch, still reaches it.
            startActivity(((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            answer(installCallback, status);
            // Cleared once a final status is sent, so the next install does not start with a stale
            // callback.
            installCallback = null;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNINSTALL) {
            // The uninstall screen's result code goes on as the status unchanged, RESULT_CANCELED
            // included.
            answer(uninstallCallback, resultCode);
            finish();
        }
    }

    private static void answer(IInstallCallback callback, int status) {
        try {
            // A null callback is skipped.
            if (callback != null) {
                callback.onResult(status);
            }
        } catch (RemoteException ignored) {
            // The page's side is gone.
        }
    }

    /**
     * Enables the new profile and lets the main profile's requests through to this activity.
     */
    private void finalizeProvision() {
        DevicePolicyManager dpm = getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(this, ShelterDeviceAdminReceiver.class);
        // setProfileEnabled marks the managed profile as ready; it needs this app's admin receiver
        // component.
        dpm.setProfileEnabled(admin);
        IntentFilter filter = new IntentFilter();
        // Only these four actions get through; PACKAGEINSTALLER_CALLBACK and FINALIZE_PROVISION
        // stay local to this profile.
        for (String action : new String[]{TRY_START_SERVICE, START_SERVICE, INSTALL_PACKAGE, UNINSTALL_PACKAGE}) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_PARENT_CAN_ACCESS_MANAGED lets intents sent in the parent profile resolve to
        // activities in this managed one.
        dpm.addCrossProfileIntentFilter(admin, filter, DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);
        setResult(RESULT_OK);
        finish();
    }
}
