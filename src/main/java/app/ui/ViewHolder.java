/*
 * Holds one inflated row and caches its child views by id, so the findViewById lookup for each id
 * runs once per row. The holder tags itself onto the root view so that adapters can get it back
 * from a recycled view.
 */
package app.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    public final SparseArray<View> views;
    public View rootView;

    public ViewHolder(Context context, ViewGroup group, int layoutId, int position) {
        this.views = new SparseArray<View>();
        this.rootView = LayoutInflater.from(context).inflate(layoutId, group, false);
        this.rootView.setTag(this);
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
