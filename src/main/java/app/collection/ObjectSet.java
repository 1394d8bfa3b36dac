package app.collection;

/**
 * A set of objects that can be counted and walked (implemented by app.util.ObjectHashSet).
 */
public interface ObjectSet<E> extends Iterable<E> {

    int size();
}
