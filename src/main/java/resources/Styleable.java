package resources;

import com.jh.smmfgmj.vivo.R;

/**
 * The attribute sets that the app's custom views read in their constructors, as aapt lays them out
 * from res/values.
 */
public final class Styleable {
    /** com.miralor.AspectFrameLayout's attributes. */
    public static final int[] AspectFrameLayout = R.styleable.AspectFrameLayout;
    /** Index of aspectRatio (float) in {@link #AspectFrameLayout}. */
    public static final int AspectFrameLayout_aspectRatio = R.styleable.AspectFrameLayout_aspectRatio;
    /** Index of mode (integer) in {@link #AspectFrameLayout}. */
    public static final int AspectFrameLayout_mode = R.styleable.AspectFrameLayout_mode;
}
