/*
 * A BaseJumpView subclass typed as S4View that reports clicks to the inherited
 * widgetClickListener. Only when a listener is set does it run getJumpCoordinate on the inherited
 * coordinate. It then builds an AdClickInfo marked with fixed slide and trigger values and
 * forwards it, using an empty info if building throws.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseJumpView;

import app.crypto.StringDecryptor;

public class JumpClickView extends BaseJumpView implements S4View {
    /**
     * Three private strings from StringDecryptor, set at creation and never read here.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 106);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 11);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 67);
    public JumpClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // With no listener, nothing is computed, including getJumpCoordinate.
        if (widgetClickListener != null) {
            // This runs before the info is built, and it works on the inherited coordinate field.
            getJumpCoordinate(coordinate);
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                // The flag is true, the slide values are fixed at -1.0 and the trigger type at 1
                // whatever the touch was. Area and jump handling come from NativeManager for the
                // view.
                clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                        .setSlideX(-1.0)
                        .setSlideY(-1.0)
                        .setTriggerType(1)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable t) {
            }
            // Reached even after a caught Throwable, in which case the listener receives the empty
            // AdClickInfo from above.
            widgetClickListener.onClick(view, clickInfo);
        }
    }
}
