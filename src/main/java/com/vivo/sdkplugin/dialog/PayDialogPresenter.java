/*
 * On create, reads a type parameter and shows either PayTipDialog or PayConfirmDialog, reporting
 * an event for the one shown. An unrecognised type finishes the presenter and reports failure 107
 * to AuthManager. Each dialog's buttons and back key report an event through reportEvent and
 * settle the verification on AuthManager with success or a failure code. Cancelling a dialog
 * finishes the presenter through the cancel listener. On every resume, actionTaken is cleared, and
 * one parameter value makes the presenter finish with failure 102.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.command.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

/**
 * Presenter choosing one of two dialogs by a parameter and reporting the outcome.
 */
public class PayDialogPresenter extends com.vivo.unionsdk.ui.BasePresenter {
    /**
     * Stays null when the type is unrecognised, which is why onResume and onCreate check it.
     */
    private BaseDialog dialog;

    public PayDialogPresenter(Activity hostActivity, Map<String, String> data) {
        super(hostActivity, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoderA.decode(new byte[]{}, 38), StringDecoderB.decode(new byte[]{}, 46));
        if (dialog != null) {
            // The flag is cleared on every resume, so after the user returns from the browser
            // opened by PayTipDialog, its button can fire again.
            dialog.resetActionTaken();
        }

        // When the parameter has the expected value, finish and report failure
        String value = params.get(StringDecoderA.decode(new byte[]{}, 175));
        // TextUtils.equals handles null, so a missing key simply does not match.
        if (TextUtils.equals(value, StringDecoderB.decode(new byte[]{}, 122))) {
            finish();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String type = params.get(StringDecoderB.decode(new byte[]{}, 127));
        LOG.d(StringDecoderA.decode(new byte[]{}, 7), StringDecoderA.decode(new byte[]{}, 164) + type);
        // String.valueOf turns a missing (null) type into the text "null". That value matches
        // neither branch below, so it falls to the else branch without a NullPointerException.
        String typeValue = String.valueOf(type);
        if (typeValue.equals(StringDecoderA.decode(new byte[]{}, 216))) {
            ReportHelper2.reportEvent(activity, StringDecoderB.decode(new byte[]{}, 75), new String[0]);
            dialog = new PayTipDialog(activity);
        } else if (typeValue.equals(StringDecoderB.decode(new byte[]{}, 250))) {
            ReportHelper2.reportEvent(activity, StringDecoderA.decode(new byte[]{}, 47), new String[0]);
            dialog = new PayConfirmDialog(activity);
        } else {
            finish();
            // Fails with code 107. dialog stays null, so the block below shows nothing.
            AuthManager.getInstance().onVerifyFailed(107);
        }

        if (dialog != null) {
            // cancel() fires this listener and finishes the presenter. The button handlers call
            // it, and so does the default Dialog back handling. dismiss() alone does not fire it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoderB.decode(new byte[]{}, 102), StringDecoderB.decode(new byte[]{}, 153));
        return super.onBackPressed();
    }

    /**
     * Wraps status as the single element of the extra-values array passed to ReportHelper2.
     */
    public static void reportEvent(Context context, String eventId, String status) {
        ReportHelper2.reportEvent(context, eventId, new String[]{status});
    }

    /**
     * A two-button dialog. The right button opens a URL in the browser, and the left button or
     * back key fails the verification with code 101.
     */
    public static class PayTipDialog extends BaseDialog {

        public PayTipDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoderA.decode(new byte[]{}, 226));
            setContentText(StringDecoderA.decode(new byte[]{}, 219));
            setRightButtonText(StringDecoderB.decode(new byte[]{}, 85)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check-and-set lets only one browser launch happen per resume, so
                    // repeated taps are ignored until onResume clears the flag.
                    if (actionTaken) return;
                    actionTaken = true;

                    reportEvent(getContext(), StringDecoderB.decode(new byte[]{}, 118), StringDecoderA.decode(new byte[]{}, 96));

                    // The cast holds because the presenter builds this dialog with its Activity.
                    Helpers.openByBrowser((Activity) getHostContext(), StringDecoderA.decode(new byte[]{}, 255));
                }
            });
            setLeftButtonText(StringDecoderA.decode(new byte[]{}, 175)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoderA.decode(new byte[]{}, 176), StringDecoderB.decode(new byte[]{}, 154));
                    // The failure is reported first; cancel() then finishes the presenter through
                    // the cancel listener.
                    AuthManager.getInstance().onVerifyFailed(101);
                    cancel();
                }
            });

            LOG.d(StringDecoderB.decode(new byte[]{}, 129), StringDecoderB.decode(new byte[]{}, 226));
        }

        @Override
        public void onBackPressed() {
            // The default Dialog back handling cancels the dialog, which finishes the presenter.
            // The same failure code as the left button is then reported.
            super.onBackPressed();

            reportEvent(getContext(), StringDecoderB.decode(new byte[]{}, 214), StringDecoderA.decode(new byte[]{}, 69));

            AuthManager.getInstance().onVerifyFailed(101);
        }
    }

    /**
     * A two-button dialog. The right button starts a payment through UnionSdkManager and the proxy
     * client, and the left button or back key fails the verification with code 106.
     */
    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoderB.decode(new byte[]{}, 5));
            setContentText(StringDecoderB.decode(new byte[]{}, 180));
            setRightButtonText(StringDecoderA.decode(new byte[]{}, 225)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoderA.decode(new byte[]{}, 158), StringDecoderA.decode(new byte[]{}, 208));

                    // dismiss rather than cancel hides the dialog without firing the cancel
                    // listener, so the presenter stays alive while the pay request runs. The
                    // cancel() calls in the callbacks below fire the listener later.
                    dismiss();

                    PayRequest request = new PayRequest();
                    // The request carries the parameters held by AuthManager.
                    request.setParams(AuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().sendCommandWithPayListener(request, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // No pay info means the payment cannot start: it reports 105 and
                            // cancels, which finishes the presenter.
                            if (vivoPayInfo == null) {
                                AuthManager.getInstance().onVerifyFailed(105);
                                cancel();
                            } else {
                                Activity activity = (Activity) getHostContext();
                                LOG.d(StringDecoderA.decode(new byte[]{}, 197), StringDecoderB.decode(new byte[]{}, 74));
                                SdkInitManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                    @Override
                                    public void onVivoPayResult(int code, OrderResultInfo info) {
                                        // A code of 0 means success. Any other code is passed
                                        // unchanged as the failure code; for example, a result of
                                        // 3 becomes onVerifyFailed(3).
                                        if (code == 0)
                                            AuthManager.getInstance().onVerifySuccess();
                                        else
                                            AuthManager.getInstance().onVerifyFailed(code);
                                        cancel();
                                    }
                                });
                            }
                        }
                    }, getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoderB.decode(new byte[]{}, 51)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoderB.decode(new byte[]{}, 30), StringDecoderA.decode(new byte[]{}, 58));

                    // Here cancel comes before the failure report, the reverse of PayTipDialog's
                    // left button.
                    cancel();

                    AuthManager.getInstance().onVerifyFailed(106);
                }
            });

            LOG.d(StringDecoderA.decode(new byte[]{}, 98), StringDecoderB.decode(new byte[]{}, 182));
        }

        @Override
        public void onBackPressed() {
            // Back cancels the dialog, as in PayTipDialog, but reports code 106 to match this
            // dialog's left button.
            super.onBackPressed();

            reportEvent(getContext(), StringDecoderA.decode(new byte[]{}, 231), StringDecoderA.decode(new byte[]{}, 169));

            AuthManager.getInstance().onVerifyFailed(106);
        }
    }
}
