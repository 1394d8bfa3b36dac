/*
 * Shows a modal dialog that asks for a configuration name. The name either renames an existing
 * configuration or creates a new or duplicated one. newInstance packs the current name and a
 * duplicate flag into the arguments. onCreateDialog reads them to pick the title and prefill the
 * field, and onClick reads them again to choose which listener method to call. The hosting
 * activity must implement NewConfigurationListener; onAttach captures it and onDetach releases it.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kr.co.dorvetix.R;

public class NewConfigurationDialog extends DialogFragment implements View.OnClickListener {
	public static final int defaultCode = 0;

	public NewConfigurationListener listener;
	public EditText nameInput;

	public interface NewConfigurationListener {
		void onCreate(final String name, final boolean duplicate);
		void onRename(final String name);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Bundle args = requireArguments();
		final String currentName = args.getString("name");
		// The rename title is used only when not duplicating and a name was passed. For example,
		// name "A" with duplicate false gives the rename title, while a null name or duplicate
		// true gives the new-configuration title.
		final int titleRes = !args.getBoolean("duplicate") && currentName != null ? R.string.uart_rename_configuration_title : R.string.uart_new_configuration_title;

		final LayoutInflater inflater = LayoutInflater.from(requireContext());
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.feature_uart_dialog_new_configuration, null);

		nameInput = dialogView.findViewById(R.id.name);
		nameInput.setText(args.getString("name"));

		dialogView.findViewById(R.id.action_clear).setOnClickListener(new ClearTextListener(nameInput));

		// setCancelable(false) means back presses and outside taps do not close the dialog, so
		// only the buttons end it.
		final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
				.setTitle(titleRes)
				.setView(dialogView)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, null)
				.setCancelable(false);

		// show() creates the dialog so that getButton can return the OK button. The button's own
		// click listener replaces the builder's dismissing one, so an empty name can keep the
		// dialog open.
		final AlertDialog dialog = builder.show();
		Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clear reference to listener
		listener = null;
	}

	@Override
	public void onClick(final View v) {
		// The text is trimmed before the check, so a name of only spaces counts as empty and shows
		// an error on the field instead of closing.
		final String name = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			nameInput.setError(getString(R.string.uart_empty_name_error));
			return;
		}

		final Bundle args = requireArguments();
		final String oldName = args.getString("name");
		final boolean duplicate = args.getBoolean("duplicate");
		// This renames only when not duplicating and the original name is non-empty; otherwise it
		// creates, passing the duplicate flag on to the listener.
		if (!duplicate && !TextUtils.isEmpty(oldName)) {
			listener.onRename(name);
		} else {
			listener.onCreate(name, duplicate);
		}

		// The dialog closes only after a listener call has succeeded.
		dismiss();
	}

	public static DialogFragment newInstance(final String name, final boolean duplicate) {
		final NewConfigurationDialog dialog = new NewConfigurationDialog();

		final Bundle args = new Bundle();
		args.putString("name", name);
		args.putBoolean("duplicate", duplicate);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onAttach(@NonNull final Context context) {
		super.onAttach(context);

		// A host without the interface fails here on attach, before the OK button can be reached.
		if (context instanceof NewConfigurationListener)
			listener = (NewConfigurationListener) context;
		else
			throw new IllegalArgumentException("The parent activity must implement NewConfigurationDialogListener");
	}
}
