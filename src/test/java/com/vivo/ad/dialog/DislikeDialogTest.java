package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {

    /**
     * The dislike dialog lists the ad's reasons; picking one closes it, tells the callback and
     * marks the ad disliked, so the next open only shows the toast.
     */
    @Test
    public void pickingAReasonDislikesTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo();
        AdItem reason = new AdItem();
        reason.setTitle("Seen it too often");
        ArrayList<AdItem> reasons = new ArrayList<>();
        reasons.add(reason);
        ad.setImages(reasons);
        AtomicReference<String> picked = new AtomicReference<>();

        new DislikeDialog.Builder(activity).setData(ad).setAdSource("banner")
                .setCallback(picked::set).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // The rows' colours are hidden strings (blanked here), which Color can't parse, so the rows
        // aren't drawn; the pick goes straight to the list.
        list.performItemClick(null, 0, 0);

        assertEquals("Seen it too often", picked.get());
        assertTrue(ad.getExtra().isDisliked());
        assertFalse(dialog.isShowing());

        new DislikeDialog.Builder(activity).setData(ad).show();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** An ad without its extra block still shows the dialog, and picking a reason just closes it. */
    @Test
    public void pickingAReasonWithoutExtraCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo();
        ad.setExtra(null);
        ArrayList<AdItem> reasons = new ArrayList<>();
        reasons.add(new AdItem());
        ad.setImages(reasons);

        new DislikeDialog.Builder(activity).setData(ad).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
