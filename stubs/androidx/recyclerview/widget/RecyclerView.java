/*
 * Stand-in for androidx.recyclerview's RecyclerView (served only as an AAR, which Maven can't put
 * on the class path): only the Adapter and ViewHolder that app.ui3 extends, with the members it
 * overrides and calls. It lays out nothing.
 */
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

/** Holds the list's Adapter and ViewHolder types. */
public class RecyclerView {

    /** Makes and binds the holders of a list's items. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    /** One item's view and the sub-views looked up in it. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
