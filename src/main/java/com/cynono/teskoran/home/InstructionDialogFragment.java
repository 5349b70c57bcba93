/*
 * Shows the game instructions in a dialog fragment; onCreateView inflates the dialog_instruction
 * layout and sets its instruction text in Roboto Black from EasyFonts.
 */
package com.cynono.teskoran.home;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynono.teskoran.R;
import com.vstechlab.easyfonts.EasyFonts;

public class InstructionDialogFragment extends DialogFragment {

	private TextView txtInstruction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated without attaching it to container, because the dialog adds the
		// returned view itself.
		View view = inflater.inflate(R.layout.dialog_instruction, container,
				false);

		txtInstruction = (TextView) view.findViewById(R.id.txtInstruction);
		txtInstruction.setTypeface(EasyFonts.robotoBlack(getActivity()));

		return view;

	}

}
