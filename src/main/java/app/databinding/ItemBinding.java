/*
 * Abstract binding for an editor item layout that declares no view references and carries two
 * variables, a name string and an EditorItemAdapter, set through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.playlist.EditorItemAdapter;

public abstract class ItemBinding extends ViewDataBinding {
    public String name;
    public EditorItemAdapter adapter;

    public ItemBinding(Object bindingComponent, View View, int localFieldCount) {
        super(bindingComponent, View, localFieldCount);
    }

    public abstract void setAdapter(EditorItemAdapter adapter);

    public abstract void setName(String name);
}
