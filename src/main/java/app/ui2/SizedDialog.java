/*
 * Creates a dialog with the given style and content layout, then sizes its window from dp values
 * and centers it. Width is always converted to pixels. Height is converted only when it is
 * non-negative and is otherwise passed through unchanged. The changed attributes take effect
 * through setAttributes.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.image.ViewUtils;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutId, int styleId) {
        super(context, styleId);
        this.setContentView(layoutId);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams menuParams = dialogWindow.getAttributes();
        menuParams.width = ViewUtils.dpToPx(context, widthDp);

        // negative heights are layout constants and are used as they are
        if (heightDp < 0) {
            menuParams.height = (int)heightDp;
        } else {
            menuParams.height = ViewUtils.dpToPx(context, heightDp);
        }
        menuParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(menuParams);
    }
}
