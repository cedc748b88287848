package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar over a landing page: a back button (shown once there is history), the page title and a
 * close button.
 */
public class TitleBar extends LinearLayout {

    public final Button back;
    public final TextView title;
    public final Button close;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new Button(context);
        back.setText("<");
        back.setVisibility(GONE);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        close = new Button(context);
        close.setText("X");
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void showBackButton() {
        back.setVisibility(VISIBLE);
    }
}
