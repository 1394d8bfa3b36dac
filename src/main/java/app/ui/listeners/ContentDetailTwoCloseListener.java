/*
 * Closes the detail activity on click and reports result code 4 with an empty intent to the
 * activity that started it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import kr.co.dorvetix.Activity.ContentDetailTwoActivity;

public class ContentDetailTwoCloseListener implements View.OnClickListener
{
    public final ContentDetailTwoActivity activity;
    public ContentDetailTwoCloseListener(final ContentDetailTwoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The result is set before finish so that the caller receives code 4 and not a cancelled
        // result.
        this.activity.setResult(4, new Intent());
        this.activity.finish();
    }
}
