/*
 * Builds the rows of a list of AdItem entries in code, without layout XML. Each row has an
 * optional 20dp icon, a one-line title over a one-line subtitle, a chevron when the item has
 * children, and a bottom divider. The list view asks for rows through getView, which hands off to
 * bindView. bindView builds a row's view tree only when no row is being recycled, caches the
 * children in a ViewHolder stored as the row's tag, and then resets every field for the current
 * position. Icons load asynchronously through ResourceLoader, and the URL kept as the image view's
 * tag decides whether a late result still applies.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class AdListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: setItems copies the caller's elements into it, so later changes to the
     * caller's list only show after another setItems.
     */
    private ArrayList<AdItem> items = new ArrayList<AdItem>();
    private Context context;

    /**
     * Icon placeholder rule used by bindView: 0 makes the icon INVISIBLE (it keeps its space), and
     * any other value makes it GONE (it takes none).
     */
    private int mode;

    private boolean endCardEnabled;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input keeps the current rows and sends no change notice, but mode is still
     * replaced, so the old rows use the new mode on their next bind.
     */
    public void setItems(ArrayList<AdItem> items, int mode) {
        this.mode = mode;

        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Only read in bindView; this setter does not notify the list, so the change shows when rows
     * are next bound.
     */
    public void setEndCardEnabled(boolean endCardEnabled) {
        this.endCardEnabled = endCardEnabled;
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
        // Positions serve as IDs, so an ID names a different item after setItems replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }


    /**
     * Holds a row's child views so a recycled row can be rebound without rebuilding or searching
     * its tree; set as the root view's tag.
     */
    public static class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
        ImageView divider;
        ImageView arrow;
        View rootView;
    }

    /**
     * A recycled convertView still shows the previous position's text, visibility, tint and
     * clickability, so everything after the build branch sets each of these on every call.
     */
    private View bindView(final int position, View convertView) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            RelativeLayout root = new RelativeLayout(context);
            convertView = root;
            // Fixed row height of 67.6dp, converted to pixels for the current screen density.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f));
            convertView.setLayoutParams(params);


            // The chevron is pinned to the right edge and centred vertically, with 20.53dp on each
            // side, so its column is about 48.7dp wide (7.67 + 2 × 20.53).
            ImageView arrow = new ImageView(context);
            arrow.setId(IdGenerator.generateId());
            arrow.setImageDrawable(ResourceUtils.getDrawable(context,
                    StringDecoderB.decryptString(new byte[]{}, 114)));
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 7.67f),
                    DensityUtils.dp2px(context, 13.27f));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            arrowParams.rightMargin = DensityUtils.dp2px(context, 20.53f);
            root.addView(arrow, arrowParams);

            ImageView image = new ImageView(context);
            image.setId(IdGenerator.generateId());
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageParams.leftMargin = DensityUtils.dp2px(context, 19);
            // Hidden until a bitmap arrives, but it still takes space, so the text block starts
            // after it.
            image.setVisibility(View.INVISIBLE);
            root.addView(image, imageParams);

            // A vertical LinearLayout stacks the title over the subtitle and centres the pair in
            // the row's height.
            LinearLayout textRoot = new LinearLayout(context);
            textRoot.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textRoot.setLayoutParams(rootParams);
            textRoot.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(context);
            title.setId(IdGenerator.generateId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();

            textRoot.addView(title);

            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 50)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);

            textRoot.addView(subtitle);


            // The parent is a RelativeLayout, so the MATCH_PARENT sizes are copied into
            // RelativeLayout params. This lets the block sit right of the icon with a 46dp right
            // margin next to the chevron column.
            RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(textRoot.getLayoutParams());
            textLayoutParams.addRule(RelativeLayout.RIGHT_OF, image.getId());
            textLayoutParams.leftMargin = DensityUtils.dip2px(context, 17);
            textLayoutParams.rightMargin = DensityUtils.dip2px(context, 46);

            root.addView(textRoot, textLayoutParams);


            // A 0.5dp full-width line along the row's bottom edge.
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 13)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(divider, dividerParams);


            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            holder.arrow = arrow;
            holder.rootView = convertView;
            holder.image = image;

            // The root's tag holds the holder, and the image view's own tag is kept free for the
            // icon URL check below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AdItem item = getItem(position);
        // Resets the icon by the mode rule before any new load, so a recycled row never shows the
        // last item's bitmap while this one loads.
        if (mode == 0) {
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // The title takes getDescription, which returns AdItem's imageUrl field. Its colour is
        // reset to black because the end-card branch may have recoloured this view for another
        // position.
        holder.title.setText(item.getDescription());
        holder.title.setTextColor(Color.BLACK);

        // The subtitle takes getImageUrl, which returns AdItem's link field. It is hidden when
        // that value is null or empty, since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            holder.subtitle.setText(item.getImageUrl());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // getLink returns AdItem's title field, which only setLink writes. The JSON constructor
        // never fills it, so a parsed item gets no icon load unless setLink was called.
        final String imageUrl = item.getLink();
        if (!TextUtils.isEmpty(imageUrl)) {
            // the tag lets late results be ignored once the view is recycled for another url
            holder.image.setTag(imageUrl);
            holder.image.setVisibility(View.INVISIBLE);
            ResourceLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(final String basePath, final Bitmap bitmap) {
                    // Example: this row is bound for URL A, then recycled for URL B. When A's load
                    // finishes, the tag is B, the check fails, and A's bitmap is dropped.
                    Object tag = holder.image.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, imageUrl)) {
                        holder.image.setVisibility(View.VISIBLE);
                        holder.image.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed(GalbeTecError error) {
                    Object tag = holder.image.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, imageUrl)) {
                        // On a failed load the icon falls back to the same mode rule used before
                        // loading.
                        if (mode == 0) {
                            holder.image.setVisibility(View.INVISIBLE);
                        } else {
                            holder.image.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // With the tag cleared, a load still pending for this view's earlier URL fails the
            // instanceof check and cannot show its bitmap here.
            holder.image.setTag(null);
        }

        // The chevron appears only when the item has at least one child. INVISIBLE keeps its
        // space, so the text width stays the same on every row.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
        }

        // The last row draws no divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Reset on every bind because the end-card branch below turns clickability on for
        // whichever view holds the last row.
        holder.rootView.setClickable(false);
        // End card: with the flag set, the last position keeps its icon load but replaces the
        // title text and colour and the icon tint, and hides the subtitle, chevron and divider.
        if (position == getCount() - 1 && endCardEnabled) {
            holder.rootView.setClickable(true);
            holder.image.setColorFilter(ColorUtils2.parseColor(StringDecryptor.decryptString(new byte[]{}, 230)));
            holder.title.setText(StringDecryptor.decryptString(new byte[]{}, 205));
            holder.title.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 40)));

            holder.subtitle.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // setColorFilter(int) tints with SRC_ATOP, so on ordinary rows any loaded bitmap draws
            // as a black shape in its own outline.
            holder.image.setColorFilter(Color.BLACK);
        }

        return convertView;
    }
}
