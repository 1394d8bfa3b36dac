package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Stand-in for the binding the data-binding compiler generates for layout/activity_error.xml (its
 * runtime is not served): binds the layout's root view.
 */
public class ActivityErrorBindingImpl extends ViewDataBinding {
    public ActivityErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
