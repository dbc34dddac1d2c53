/*
 * Adapts the data-binding OnItemSelected hook to ActionHost and adds the sourceId given at
 * construction, so one host can tell which selector fired.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.adapters.AdapterViewBindingAdapter;

public final class ForwardingListener implements AdapterViewBindingAdapter.OnItemSelected {
    public interface ActionHost {
        void onItemSelected(int sourceId, AdapterView<?> parent, View view, int position, long id);
    };

    public final ActionHost host;

    public final int sourceId;

    /**
     * The filter argument is stored unchanged as sourceId and is passed first in every forwarded
     * selection.
     */
    public ForwardingListener(ActionHost host, int filter) {
        this.host = host;
        this.sourceId = filter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        host.onItemSelected(sourceId, parent, view, position, id);
    }

}
