/*
 * Spinner selection listener whose callbacks have empty bodies. Selecting an item or clearing the
 * selection runs no code here, and the activity argument is not kept.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

public class TrainingSpinnerListener implements AdapterView.OnItemSelectedListener
{
    public TrainingSpinnerListener(final TrainingModifiedActivity activity)
    {
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {
    }
}
