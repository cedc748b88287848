package com.vivo.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.smmfgmj.vivo.R;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.model.Permission;
import com.vivo.ad.view.PermissionItemView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;

import java.util.List;

/**
 * The app's compliance information for a download ad, in three tabs: developer (app name,
 * developer, version), privacy (the privacy policy's address) and permissions (the permission
 * list). Opened by the compliance rows and links at the tab they name. Main thread only.
 */
public class AppInfoDialog extends Dialog {

    /** Tab index of the developer information. */
    public static final int TAB_DEVELOPER = 0;
    /** Tab index of the privacy policy. */
    public static final int TAB_PRIVACY = 1;
    /** Tab index of the permission list. */
    public static final int TAB_PERMISSIONS = 2;

    /** Hears the dialog open and close. */
    public interface ShowDismissListener {
        void onShow();

        void onDismiss();
    }

    private final AdInfo adInfo;
    private final String source;
    private final TextView[] tabViews = new TextView[3];
    private final LinearLayout contentView;
    private ShowDismissListener listener;
    private int currentTab = -1;

    public AppInfoDialog(Context context, AdInfo adInfo, String source) {
        super(context);
        this.adInfo = adInfo;
        this.source = source;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        int[] titles = {R.string.widgets_tab_developer, R.string.widgets_tab_privacy,
                R.string.widgets_tab_permissions};
        int padding = DensityUtils.dp2px(context, 10);
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            TextView tabView = new TextView(context);
            tabView.setText(titles[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            tabViews[i] = tabView;
            tabRow.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabRow);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(contentView);
        root.addView(scrollView);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setListener(ShowDismissListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog with the given tab selected (a value outside 0..2 selects the first). */
    public void showAtTab(int tab) {
        selectTab(tab);
        AdEventReporter.reportInfoClick(adInfo, source);
        show();
    }

    /** The tab shown now. */
    public int getCurrentTab() {
        return currentTab;
    }

    private void selectTab(int tab) {
        if (tab < TAB_DEVELOPER || tab > TAB_PERMISSIONS) {
            tab = TAB_DEVELOPER;
        }
        currentTab = tab;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
        }
        contentView.removeAllViews();
        AdAppInfo appInfo = adInfo == null ? null : adInfo.getBidInfo();
        Context context = getContext();
        if (tab == TAB_DEVELOPER) {
            if (appInfo != null) {
                addRow(context.getString(R.string.widgets_app_name, appInfo.getAppName()));
                addRow(context.getString(R.string.widgets_developer, appInfo.getDeveloper()));
                addRow(context.getString(R.string.widgets_version, appInfo.getVersionCode()));
            }
        } else if (tab == TAB_PRIVACY) {
            if (appInfo != null) {
                addRow(context.getString(R.string.widgets_privacy_url, appInfo.getPrivacyUrl()));
            }
        } else {
            NativeAd nativeAd = adInfo == null ? null : adInfo.getMaterialConfig();
            List<Permission> permissions = nativeAd == null ? null : nativeAd.getPermissions();
            if (permissions != null && !permissions.isEmpty()) {
                for (Permission permission : permissions) {
                    PermissionItemView item = new PermissionItemView(context);
                    item.setData(permission);
                    contentView.addView(item.getView());
                }
            } else if (appInfo != null) {
                addRow(context.getString(R.string.widgets_permission_url, appInfo.getPermissionUrl()));
            }
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        contentView.addView(row);
    }
}
