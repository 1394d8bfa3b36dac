/*
 * Keeps the favorite-choice activity it was given and implements the category listener interface
 * without declaring any methods of its own.
 */
package app.ui.listeners;

import kr.co.dorvetix.Activity.FavoriteChoiceActivity;
import app.auth.task.CategoryTask;

public class FavoriteChoiceCallback implements CategoryTask.CategoryListener
{
    public final FavoriteChoiceActivity activity;
    public FavoriteChoiceCallback(final FavoriteChoiceActivity activity)
    {
        this.activity = activity;
    }


}
