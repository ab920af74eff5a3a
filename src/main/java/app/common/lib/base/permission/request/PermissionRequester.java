/*
 * Narrows the asked permissions to those not yet granted and answers onGranted at once if none
 * remain. Otherwise it adds a RequestFragment without a view that holds the callback and the
 * missing ones. The fragment asks the system in onStart, then removes itself and reports the
 * denied subset, or onGranted if that subset is empty.
 */
package app.common.lib.base.permission.request;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the permissions a screen lacks, through a fragment without a view that
 * receives the answer.
 */
public class PermissionRequester {

    public interface Callback {
        void onGranted();

        void onDenied(List<String> permissions);
    }

    public void request(Activity activity, Callback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // For example, asking for CAMERA and CONTACTS with CAMERA already granted sends only
        // CONTACTS to the system; if both are granted, no fragment is added.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_request").commit();
    }

    public static class RequestFragment extends Fragment {

        Callback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            // permissions is cleared after asking, so a later onStart, such as when the system
            // dialog closes, does not ask a second time.
            if (callback != null && permissions != null) {
                requestPermissions(permissions, 1);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            // The fragment is removed whether or not anything was denied, before the callback
            // runs.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }

    public static class Holder {
        public static final PermissionRequester INSTANCE = new PermissionRequester();
    }
}
