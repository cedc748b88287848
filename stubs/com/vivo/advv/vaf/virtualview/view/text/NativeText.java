/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template text shown by a TextView. */
public class NativeText extends ViewBase {
    /** Text laid out at a fixed line height. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        /** Replaces the text with {@code content}, each line {@code lineHeight} pixels high. */
        public void setContent(CharSequence content, float lineHeight) {
            clear();
            clearSpans();
            append(content);
            setSpan(new LineHeightSpan.Standard(Math.max(1, (int) lineHeight)), 0, length(), SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public void setText(String text) {
        ((TextView) __mNative).setText(text);
    }
}
