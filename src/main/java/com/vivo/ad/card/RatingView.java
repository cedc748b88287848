/*
 * Draws a horizontal row of five star images whose full, half or empty state follows a rating
 * clamped to between 4 and 5. The constructor loads the three star bitmaps, takes the initial star
 * size from the empty star bitmap and builds the row at rating 5. setRating and setStarSize
 * discard the child ImageViews and rebuild them from the current size, margin and rating, and
 * onMeasure sizes the view from those same fields.
 */
package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class RatingView extends LinearLayout {

    // 星星图标的间距
    private int starMargin;

    // 星星图标的宽度
    private int starWidth;

    // 星星图标的高度
    private int starHeight;

    // 用户可打的分值
    private int starCount;

    // 当前分值(应该被用户可打的分值约束)
    private float rating;

    /**
     * When true the first star gets no left margin; this only takes effect the next time
     * setStarSize or setRating rebuilds the stars.
     */
    private boolean firstNoMargin = false;

    private Bitmap emptyStar;
    private Bitmap fullStar;
    private Bitmap halfStar;


    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        Context backupContext = context;
        emptyStar = ResourceUtils.getBitmap(context, StringDecoderB.decode(new byte[]{}, 136)
                );
        fullStar = ResourceUtils.getBitmap(backupContext, StringDecryptor.decryptString(new byte[]{}, 146));
        halfStar = ResourceUtils.getBitmap(backupContext, StringDecoderB.decode(new byte[]{}, 208));
        // Until setStarSize is called, each star is sized to the empty star bitmap's own pixel
        // dimensions.
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        starMargin = DensityUtils.dip2px(context, 3);//设置间距
        addStarViews(getContext());
    }

    /**
     * Width and height are in dp; if either is zero or negative the size and children stay as they
     * are, but a layout pass is still requested.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            starWidth = DensityUtils.dip2px(getContext(), width);
            starHeight = DensityUtils.dip2px(getContext(), height);
            removeAllViews();
            addStarViews(getContext());
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: for example five 20px stars with a 6px margin give 5*20 +
        // 4*6 + 10 = 134px wide, and the height is exactly one star.
        int width = starWidth * starCount + starMargin * (starCount - 1) + 10;
        setMeasuredDimension(width, starHeight);
    }

    private void addStarViews(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            if (!firstNoMargin || i > 0) {
                params.leftMargin = starMargin;
            }
            Bitmap src = emptyStar;
            // Star i is full when rating exceeds i+1 or reaches i+0.7, half when it lies in
            // [i+0.3, i+0.7], and otherwise empty; e.g. 4.5 gives four full stars and one half
            // star, while 4.2 gives four full stars and one empty one.
            if (rating > i + 1) {
                src = fullStar;
            } else if (rating >= i + 0.3F && rating <= i + 0.7F) {
                src = halfStar;
            } else if (rating >= i + 0.7F) {
                src = fullStar;
            }
            imageView.setImageBitmap(src);
            addView(imageView, params);
        }
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    /**
     * @param rating 最终value必须在[4.0,5]数值区间
     */
    public void setRating(float rating) {
        // 对传入的rating进行修正
        if (rating > starCount) {
            rating = starCount;
        } else if (rating < 4.0f) {
            rating = 4.0f;
        }
        // After clamping, e.g. 3.2 is stored as 4.0 and 6 as 5, so the row always shows at least
        // four full stars.
        this.rating = rating;
        removeAllViews();
        addStarViews(getContext());
    }
}
