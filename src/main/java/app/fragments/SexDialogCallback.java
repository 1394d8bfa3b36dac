/*
 * Ties the gender dialog listener slot of PendingSelection to one JoinUserFragment instance.
 */
package app.fragments;

import app.ui.listener.PendingSelection;

public class SexDialogCallback implements PendingSelection.Observer
{
    public final JoinUserFragment fragment;

    public SexDialogCallback(JoinUserFragment fragment)
    {
        this.fragment = fragment;
    }
}
