/*
 * Hands a bound service's binder back to the caller of an activity. Once the connection is made,
 * the binder goes into a result intent and the activity finishes.
 */
package app.installer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.selvavan.app.funs.doubleopen.ui.DummyActivity;

public class BinderResultConnection implements ServiceConnection {
    public final DummyActivity activity;

    public BinderResultConnection(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        Intent result = new Intent();
        Bundle extra = new Bundle();
        // The binder sits in a bundle under "service", and that bundle sits in the intent under
        // "extra", so the receiver must unwrap both levels.
        extra.putBinder("service", binder);
        result.putExtra("extra", extra);
        activity.setResult(Activity.RESULT_OK, result);
        // Finishing right after setResult delivers RESULT_OK, with the binder, to the caller.
        activity.finish();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
