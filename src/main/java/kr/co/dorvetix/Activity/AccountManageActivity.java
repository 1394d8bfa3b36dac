package kr.co.dorvetix.Activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.network.task.ChangePasswordTask;

/**
 * The legacy account screen as app.network.task.ChangePasswordTask reaches it when it ends. Nothing
 * in the app starts it; the password is changed on ChangePWActivity.
 */
public class AccountManageActivity extends AppCompatActivity {
    public Context context;

    /**
     * A password change on this screen.
     */
    public static class PasswordChangeHandler {
        public AccountManageActivity activity;

        /**
         * ChangePasswordTask's listener; the task reaches the screen through parent.activity.
         */
        public static class ViewPagerAccountManageCallback implements ChangePasswordTask.ChangePasswordListener {
            public PasswordChangeHandler parent;
        }
    }
}
