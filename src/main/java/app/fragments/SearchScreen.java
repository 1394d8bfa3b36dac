package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import kr.co.dorvetix.R;

/**
 * A text field with a send button. The button (HostClickListener) and the keyboard's send action
 * (EnterKeyListener) both submit the text to the host activity, which must implement
 * SubmitListener. Nothing in the app shows it.
 */
public class SearchScreen extends Fragment {
    public EditText inputField;

    public interface SubmitListener {
        void onSubmit(String text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_screen, container, false);
        inputField = view.findViewById(R.id.search_input);
        inputField.setOnEditorActionListener(new EnterKeyListener(this));
        view.findViewById(R.id.search_submit).setOnClickListener(new HostClickListener(this));
        return view;
    }

    /** Hands the typed text to the host and empties the field. */
    public void submit() {
        ((SubmitListener) requireActivity()).onSubmit(inputField.getText().toString());
        inputField.setText(null);
    }
}
