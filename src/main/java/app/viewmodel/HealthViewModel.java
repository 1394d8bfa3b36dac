package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State the hub activity shares with its home fragments: the liked-only toggle and the search text
 * typed in the top bar.
 */
public class HealthViewModel extends ViewModel {
    /** "Y" while the liked-only button is on, "N" otherwise. */
    public final MutableLiveData<String> likeListYn = new MutableLiveData<>();
    /** The search box text; "" shows every content. */
    public final MutableLiveData<String> searchName = new MutableLiveData<>();
}
