package app.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * A text field whose text the send button (HostClickListener) and the keyboard's send action
 * (EnterKeyListener) both submit to the host activity, which must implement SubmitListener.
 * Nothing in the app shows it.
 */
public class SearchScreen extends Fragment {
    public EditText inputField;

    public interface SubmitListener {
        void onSubmit(String text);
    }

    /** Hands the typed text to the host and empties the field. */
    public void submit() {
        ((SubmitListener) requireActivity()).onSubmit(inputField.getText().toString());
        inputField.setText(null);
    }
}
