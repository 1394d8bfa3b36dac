/*
 * Implements LoginTask's listener by holding a login activity and a message; it adds nothing
 * beyond storing both.
 */
package app.ui.listeners;

import app.auth.task.LoginTask;
import kr.co.dorvetix.Activity.LoginActivity;

public class LoginCallbackAdapter implements LoginTask.LoginListener {

    public final LoginActivity activity;
    public final String message;

    public LoginCallbackAdapter(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
