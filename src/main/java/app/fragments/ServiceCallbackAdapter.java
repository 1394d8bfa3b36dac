package app.fragments;

import app.network.task.SmsAuthTask2;

/**
 * Binds an SMS auth listener to the join fragment. It adds nothing beyond keeping the owning
 * fragment.
 */
public class ServiceCallbackAdapter implements SmsAuthTask2.SmsAuthListener {
    public final JoinUserFragment owner;

    public ServiceCallbackAdapter(JoinUserFragment owner) { this.owner = owner;
    }
}
