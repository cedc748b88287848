package template;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.data.AdData;
import ads.config.FlowConfig;
import app.image.ViewUtils;
import app.ui.HasView;
import com.qq.e.comm.plugin.download.oo0ooOO_2;
import imageloader.ImageLoader2;

/**
 * The template view of an ad that has a title icon: the icon, the title and the action button in
 * one row. It is its own view and holds the ad SDK's handle for the ad.
 */
public class Observer extends LinearLayout implements HasView {
    private final oo0ooOO_2 adapter = new oo0ooOO_2();

    public Observer(Context context, AdData data, FlowConfig flowConfig) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = ViewUtils.dpToPx(context, 46);
        ImageView icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        ImageLoader2.getInstance().displayImage(data.getIconUrl(), icon, null, null);
        TextView title = new TextView(context);
        title.setText(TextUtils.isEmpty(data.getAdTitle()) ? data.getAdDesc() : data.getAdTitle());
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button action = new Button(context);
        action.setText(data.getButtonText());
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    public oo0ooOO_2 getAdapter() {
        return adapter;
    }
}
