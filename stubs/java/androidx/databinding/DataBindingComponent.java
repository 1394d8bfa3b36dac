package androidx.databinding;

/**
 * Stand-in for DataBindingComponent of the data-binding runtime (androidx.databinding), which no
 * registry serves: the holder of binding adapters handed to each binding. The app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
