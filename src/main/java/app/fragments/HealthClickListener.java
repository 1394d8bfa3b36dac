/*
 * Adapter callback bound to its owning HealthFragment; it declares no methods of its own.
 */
package app.fragments;

import app.ui.adapter.AdapterCallback;

public class HealthClickListener implements AdapterCallback {

    public final HealthFragment owner;

    public HealthClickListener(HealthFragment owner){
        this.owner = owner;
    }
}
