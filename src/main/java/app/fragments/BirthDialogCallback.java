/*
 * Ties the birth date handler slot of PendingSelection to one JoinUserFragment instance.
 */
package app.fragments;

import app.ui.listener.PendingSelection;

public class BirthDialogCallback implements PendingSelection.Handler2
{
    public final JoinUserFragment fragment;

    public BirthDialogCallback(JoinUserFragment fragment)
    {
        this.fragment = fragment;
    }
}
