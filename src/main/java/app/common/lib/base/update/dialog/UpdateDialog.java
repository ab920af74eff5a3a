package app.common.lib.base.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.application.lock.R;

/**
 * Tells of a new version: its update button opens downloadUrl; what the confirm button does is set
 * by the screen.
 */
public class UpdateDialog extends Dialog {

    public final TextView titleView;
    public final TextView confirmView;
    public String downloadUrl;
    private final TextView versionView;
    private final TextView contentView;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        titleView = findViewById(R.id.update_title);
        versionView = findViewById(R.id.update_version);
        contentView = findViewById(R.id.update_content);
        confirmView = findViewById(R.id.update_confirm);
        findViewById(R.id.update_now).setOnClickListener(v ->
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))));
    }

    public void setVersionText(String text) {
        versionView.setText(text);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * A forced update can't be cancelled.
     */
    public void showDialog(boolean force) {
        setCancelable(!force);
        show();
    }
}
