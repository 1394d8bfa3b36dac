/*
 * Declares an empty interface with no methods or constants for implementers to provide.
 */
package app.ui.adapter;

public interface AdapterCallback {
}
