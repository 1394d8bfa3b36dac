package kr.co.dorvetix.Activity;

import app.network.task.ResetPasswordTask;

/**
 * Reset result listener of NewPwdActivity. ResetPasswordTask reaches the screen through
 * outer.activity to show the result and move to the login screen.
 */
public abstract class ResetPasswordActivityListener implements ResetPasswordTask.ResetPasswordListener {
    public final Outer outer;

    public ResetPasswordActivityListener(NewPwdActivity activity) {
        this.outer = new Outer(activity);
    }

    /** The reset request of the screen. */
    public static class Outer {
        public final NewPwdActivity activity;

        public Outer(NewPwdActivity activity) {
            this.activity = activity;
        }
    }
}
