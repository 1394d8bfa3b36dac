package androidx.databinding;

/**
 * Stand-in for the DataBindingComponent that the data-binding compiler generates into the app (the
 * runtime from the registry does not hold it): the holder of binding adapters handed to each
 * binding. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
