/*
 * Stores the token from a completed task as the session's registration id. The activity passed to
 * the constructor is not kept.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kr.co.dorvetix.Activity.SplashActivity;
import app.auth.UserSession;

public class TokenTaskCompleteListener implements OnCompleteListener<String>
{
    public TokenTaskCompleteListener(final SplashActivity activity)
    {
    }

    @Override
    public void onComplete(final Task<String> task)
    {
        // When isSuccessful() returns false, nothing is stored.
        if(!task.isSuccessful()) {
            return;
        }

        // getResult is called only after the success check, so it returns the token rather than
        // throwing the task's failure.
        final String token = task.getResult();

        // A successful task can still yield null, so the marker string "tokenNull" is stored in
        // its place.
        if(token == null) {
            UserSession.getInstance().setRegistrationId("tokenNull");
        } else {
            UserSession.getInstance().setRegistrationId(token);
        }
    }
}
