package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AppInfoDialog;

/**
 * Hosts the app information dialog in its own activity, for an ad whose page is no activity
 * of its own; the activity ends when the dialog closes.
 */
public class PrivacyPermissionActivity extends Activity {

    private static final String EXTRA_AD = "ad";
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_TAB = "tab";

    /** Opens the dialog for {@code adInfo} at the given tab. */
    public static void start(Context context, AdInfo adInfo, String source, int tab) {
        Intent intent = new Intent(context, PrivacyPermissionActivity.class);
        intent.putExtra(EXTRA_AD, adInfo);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AdInfo adInfo = (AdInfo) intent.getSerializableExtra(EXTRA_AD);
        AppInfoDialog dialog = new AppInfoDialog(this, adInfo, intent.getStringExtra(EXTRA_SOURCE));
        dialog.setListener(new AppInfoDialog.ShowDismissListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        dialog.showAtTab(intent.getIntExtra(EXTRA_TAB, AppInfoDialog.TAB_DEVELOPER));
    }
}
