package app.fragments;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment
{
    /**
     * Posts an update to the ui thread while attached to an activity.
     */
    public void postUiUpdate(final int kind, final boolean enabled) {
        // If no activity is returned, nothing is posted.
        Activity activity = getActivity();
        if (activity == null)
            return;
        // The posted runnable makes no change, whatever kind or enabled is passed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // no display change is made for any kind
            }
        });
    }
}
