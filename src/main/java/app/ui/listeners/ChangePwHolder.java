/*
 * Carries the change-password activity and the current and new password strings as final fields,
 * and is typed as a listener for the password-change task.
 */
package app.ui.listeners;

import app.auth.task.ChangePasswordTask;
import kr.co.dorvetix.Activity.ChangePWActivity;

public class ChangePwHolder implements ChangePasswordTask.ChangePasswordListener {
    public final ChangePWActivity activity;
    public final String currentPassword;
    public final String newPassword;
    public ChangePwHolder(ChangePWActivity activity, String currentPassword, String newPassword){this.activity=activity;this.currentPassword=currentPassword;this.newPassword=newPassword;}
}
