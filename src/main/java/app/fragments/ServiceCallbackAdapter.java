/*
 * Acts as the SMS code request listener and only holds a reference to the join fragment.
 */
package app.fragments;

import app.network.task.SmsCodeRequestTask;

public class ServiceCallbackAdapter implements SmsCodeRequestTask.SmsAuthListener {
    public final JoinUserFragment owner;

    public ServiceCallbackAdapter(JoinUserFragment owner) { this.owner = owner;
    }
}
