/*
 * A base class for ad views: it builds its View once, in the constructor, and re-renders it
 * through refreshView on every setData call.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

public abstract class BaseAdView<T> {

    protected Context context;

    private final View view;
    private T data;//every view can have data

    public BaseAdView(Context context) {
        this.context = context;
        // createView runs inside this constructor, before subclass field initializers, so an
        // override can rely only on context. If it returns null, the next line throws
        // NullPointerException.
        view = createView();
        // The tag lets code that holds only the View get back to this wrapper.
        view.setTag(this);
    }

    public abstract View createView();

    public abstract void refreshView();

    public void setData(T data) {
        this.data = data;
        refreshView();
    }

    public View getView() {
        return view;
    }

    public T getData() {
        return data;
    }
}
