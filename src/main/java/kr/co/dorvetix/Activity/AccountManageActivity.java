package kr.co.dorvetix.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.network.task.ChangePasswordTask;
import kr.co.dorvetix.R;

/**
 * The legacy account screen: the old and new password fields that app.network.task.ChangePasswordTask
 * clears when it ends. Nothing in the app starts it; the password is changed on ChangePWActivity.
 */
public class AccountManageActivity extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_account_manage);
    }

    /**
     * A password change on this screen.
     */
    public static class PasswordChangeHandler {
        public final AccountManageActivity activity;

        public PasswordChangeHandler(AccountManageActivity activity) {
            this.activity = activity;
        }

        /**
         * ChangePasswordTask's listener; the task reaches the screen through parent.activity.
         */
        public static class ViewPagerAccountManageCallback implements ChangePasswordTask.ChangePasswordListener {
            public final PasswordChangeHandler parent;

            public ViewPagerAccountManageCallback(PasswordChangeHandler parent) {
                this.parent = parent;
            }
        }
    }
}
