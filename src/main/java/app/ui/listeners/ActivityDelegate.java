/*
 * Token-extension callback whose constructor takes an account-manage callback but keeps no
 * reference to it.
 */
package app.ui.listeners;

import app.network.task.TokenExtendTask;

public class ActivityDelegate implements TokenExtendTask.TokenCallback {

    public ActivityDelegate(AccountManageCallback accountManageCallback) {
    }
}
