/*
 * Keeps a reference to a JoinUserFragment in an object that serves as an SmsAuthTask listener.
 */
package app.fragments;

import app.network.task.SmsAuthTask.SmsAuthListener;

public class ModelHolder implements SmsAuthListener {
    public final JoinUserFragment fragment;

    public ModelHolder(JoinUserFragment joinUserFragment) {
        this.fragment = joinUserFragment;
    }
}
