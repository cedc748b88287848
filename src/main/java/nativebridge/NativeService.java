package nativebridge;

import android.view.View;

import ads.api.ViewBridge;

/**
 * The ViewBridge that com.service.ServiceRegistry registers: it holds the one view attached to it,
 * with the layout and the id and type it was attached under, until detach.
 */
public class NativeService implements ViewBridge {
    private View view;
    private int layoutId;
    private String viewId;
    private String viewType;

    /** The orientation of the attached view's configuration, or 0 (undefined) with no view. */
    @Override
    public int getOrientation() {
        return view == null ? 0 : view.getResources().getConfiguration().orientation;
    }

    /** Whether a view is attached and shown. */
    @Override
    public boolean isVisible() {
        return view != null && view.isShown();
    }

    /** Whether the attached view is the one of this id and type, and the caller says it is active. */
    @Override
    public boolean checkState(String viewId, String viewType, boolean isActive, boolean index, boolean min) {
        return view != null && isActive && viewId != null && viewId.equals(this.viewId)
                && viewType != null && viewType.equals(this.viewType);
    }

    @Override
    public void attachView(View view, int layoutId, String viewId, String viewType) {
        this.view = view;
        this.layoutId = layoutId;
        this.viewId = viewId;
        this.viewType = viewType;
    }

    @Override
    public void detach() {
        view = null;
        layoutId = 0;
        viewId = null;
        viewType = null;
    }
}
