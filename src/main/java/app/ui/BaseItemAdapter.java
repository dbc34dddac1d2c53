/*
 * A generic list adapter backed by a caller-supplied List. getView inflates a ViewHolder for a new
 * row or reuses the one tagged on a recycled view, then the subclass fills it in bindView with the
 * item at that position. The count and items come straight from the list, and the position serves
 * as the id.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public final int layoutId;

    public BaseItemAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder constructor tags itself onto its root view, so a recycled convertView
        // from this adapter carries its holder.
        ViewHolder viewHolder = convertView == null ? new ViewHolder(context, parent, layoutId, position) :
                (ViewHolder) convertView.getTag();
        bindView(viewHolder, items.get(position), position);
        return viewHolder.rootView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void bindView(ViewHolder viewHolder, T item, int i);
}
