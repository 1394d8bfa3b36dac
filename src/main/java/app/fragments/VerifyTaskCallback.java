/*
 * Holds the join fragment as the listener handed to SignUpTask when joining.
 */
package app.fragments;

import app.auth.task.SignUpTask;

public class VerifyTaskCallback implements SignUpTask.SignUpListener
{
    public final JoinUserFragment fragment;

    public VerifyTaskCallback(JoinUserFragment fragment)
    {
        this.fragment = fragment;
    }
}
