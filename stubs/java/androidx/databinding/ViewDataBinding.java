package androidx.databinding;

import android.view.View;

/**
 * Stand-in for ViewDataBinding of the data-binding runtime (androidx.databinding), which no
 * registry serves: the base of the binding generated for a layout, holding the layout's root view.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
