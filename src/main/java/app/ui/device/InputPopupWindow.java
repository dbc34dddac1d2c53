/*
 * PopupWindow that only stores the option list, the EditText it serves, an index and a
 * SelectionListener. Nothing here shows the window or calls the listener.
 */
package app.ui.device;

import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.List;

public class InputPopupWindow extends PopupWindow {
    public List<String> items;
    public Context context;
    public EditText inputView;
    /**
     * A boxed Integer, so unlike the primitive fields it can be null.
     */
    public Integer index;
    public SelectionListener listener;

    public InputPopupWindow(Integer index,List<String> items, EditText inputView, Context context, SelectionListener listener) {
        super(context);
        this.index = index;
        this.items = items;
        this.inputView = inputView;
        this.context = context;
        this.listener = listener;
    }
    /**
     * Told the option the user tapped.
     */
    public interface SelectionListener {
        void onItemSelected(String item);
    }
}
