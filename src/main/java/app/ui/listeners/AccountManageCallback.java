/*
 * Wraps a nested pager callback of the account-manage activity as a login-expiry listener; the
 * constructor only stores that callback in a final field.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.AccountManageActivity;

import app.auth.task.LoginExpireTask;

public class AccountManageCallback implements LoginExpireTask.ExpireListener {
    public final AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback account;

    public AccountManageCallback(AccountManageActivity.PasswordChangeHandler.ViewPagerAccountManageCallback accountA) {
        this.account = accountA;
    }
}
