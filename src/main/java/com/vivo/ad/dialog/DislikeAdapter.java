/*
 * Supplies the rows of a ListView of AdItem entries in two modes: a top-level list loaded by
 * setItems, and a child list loaded by setGroupItems, which sets the shared grouped flag.
 * getItemViewType picks a row type from that flag and from each item's children and image URL.
 * getView then hands the row to one of three builders and hides the divider on the last row. Each
 * builder creates its views in code only when no recycled view is passed, and keeps them in a
 * ViewHolder tag so later binds can reuse them. Items must be set before the list asks for rows,
 * because positions index straight into the internal list.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.ad.model.AdItem;

import java.util.ArrayList;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DislikeAdapter extends BaseAdapter {

    /**
     * Holds a row's child views in the root view's tag so recycled rows skip the lookup; subtitle
     * stays null for rows built by createSimpleView.
     */
    public static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView divider;
    }

    private Context context;
    /**
     * The adapter's own copy of the current rows; it is refilled in place and never replaced, so
     * getCount and getItem read the list the setters filled.
     */
    private ArrayList<AdItem> items = new ArrayList<>();
    /**
     * True after setGroupItems and false after setItems; it forces every row to type 1 and changes
     * the padding of simple rows.
     */
    private boolean grouped = false;

    public DislikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Four types cover the codes 0 to 3 that getItemViewType returns, so the ListView keeps a
     * separate recycle pool for each layout; types 0 and 1 share createSimpleView.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The mode is checked before the item's content: in grouped mode every row is type 1, even if
     * it has children or an image URL. Otherwise children (type 3) win over a non-empty image URL
     * (type 2); for example, an item with two children and an image URL yields 3.
     */
    @Override
    public int getItemViewType(int position) {
        final AdItem item = getItem(position);
        if (grouped) {
            return 1;
        } else if (item.getChildren() != null && item.getChildren().size() > 0) {
            return 3;
        } else if (!TextUtils.isEmpty(item.getImageUrl())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // getItemViewType runs again for each branch, but grouped and the item do not change
        // during one call, so every evaluation gives the same type.
        if (getItemViewType(position) == 3) {
            view = createGroupView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createSubtitleView(position, convertView);
        } else {
            view = createSimpleView(position, convertView);
        }
        // Every builder sets a ViewHolder tag on the root it returns, so this cast finds one for
        // any view that this adapter created.
        ViewHolder holder = (ViewHolder) view.getTag();
        // No divider below the last row
        holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * Null or empty input is ignored and leaves the previous rows and mode in place. The items are
     * copied into the adapter's own list, so later changes to the caller's list do not show until
     * the next call.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        grouped = false;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Same guard and copying as setItems, but it switches to grouped mode, so all rows render as
     * type 1 simple rows with the tighter padding.
     */
    public void setGroupItems(ArrayList<AdItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        grouped = true;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Row for an item with children: title and subtitle on the left, a fixed-size icon on the
     * right, and a divider below. The RelativeLayout rules depend on the generated IDs. LEFT_OF
     * the icon keeps long text from running into it, and the text ellipsizes instead.
     */
    private View createGroupView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout container = new RelativeLayout(context);

            container.setPadding(DensityUtils.dp2px(context, 20.33F), 0, DensityUtils.dp2px(context, 20.33F), 0);

            ImageView rightIcon = new ImageView(context);
            rightIcon.setId(IdGenerator.generateViewId());
            Drawable drawable = ResourceUtils.getDrawable(context, StringDecoderB.decryptString(new byte[]{}, 82));
            rightIcon.setImageDrawable(drawable);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67F), DensityUtils.dp2px(context, 13.27F));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The icon's top and bottom margins set the row height, because the divider is placed
            // BELOW the icon rather than below the text.
            iconParams.topMargin = DensityUtils.dp2px(context, 25.67F);
            iconParams.bottomMargin = DensityUtils.dp2px(context, 29.73F);
            iconParams.leftMargin = DensityUtils.dp2px(context, 20.53F);
            container.addView(rightIcon, iconParams);

            TextView title = new TextView(context);
            title.setId(IdGenerator.generateViewId());
            title.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 11)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14.0F), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleParams.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
            container.addView(title, titleParams);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 221)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33F);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33F), 0, DensityUtils.dp2px(context, 14.67F));
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleParams.addRule(RelativeLayout.LEFT_OF, rightIcon.getId());
            subtitleParams.addRule(RelativeLayout.BELOW, title.getId());
            container.addView(subtitle, subtitleParams);

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 131)));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5F));
            // Anchored to the icon rather than the subtitle, so the divider's position follows the
            // icon margins.
            lineParams.addRule(RelativeLayout.BELOW, rightIcon.getId());
            container.addView(line, lineParams);

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = line;
            container.setTag(holder);
            convertView = container;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so any field that varies by item must be
        // set here, not in the creation branch.
        final AdItem item = getItem(position);
        holder.title.setText(item.getDescription());
        holder.subtitle.setText(item.getImageUrl());
        return convertView;
    }

    /**
     * Row for an item with an image URL and no children: a vertical stack of title, subtitle and
     * divider. Its height comes from the text paddings plus the 0.5 dp line.
     */
    private View createSubtitleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);

            container.setPadding(DensityUtils.dp2px(context, 20.33F), 0, DensityUtils.dp2px(context, 20.33F), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 145)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33F), 0, 0);
            container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 34)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33F);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33F), 0, DensityUtils.dp2px(context, 9.33F));
            container.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 102)));
            container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5F)));

            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = line;
            container.setTag(holder);
            convertView = container;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AdItem item = getItem(position);
        holder.title.setText(item.getDescription());
        // The image URL string is shown as plain text in the subtitle.
        holder.subtitle.setText(item.getImageUrl());
        return convertView;
    }

    /**
     * Row for types 0 and 1: only a title and a divider. holder.subtitle is never set, so no bind
     * step for these types may touch it.
     */
    private View createSimpleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);

            container.setPadding(DensityUtils.dp2px(context, 20.33F), 0, DensityUtils.dp2px(context, 20.33F), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 197)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 201)));
            container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5F)));

            holder = new ViewHolder();
            holder.title = title;
            holder.divider = line;
            container.setTag(holder);
            convertView = container;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AdItem item = getItem(position);
        holder.title.setText(item.getDescription());
        // Padding is set on every bind rather than at creation, so it always matches the current
        // mode: grouped rows get 14.33 dp top and bottom, top-level rows 19.33 dp top and 20.33 dp
        // bottom.
        if (grouped) {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 14.33F), 0, DensityUtils.dp2px(context, 14.33F));
        } else {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 19.33F), 0, DensityUtils.dp2px(context, 20.33F));
        }
        return convertView;
    }

}
