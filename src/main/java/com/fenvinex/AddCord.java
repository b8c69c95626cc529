/*
 * Collects one coordinate as alpha, beta and basis and returns it to the activity that started it
 * for a result. On start, setContents prefills the fields from the intent: first any nonzero last
 * basis, then, when editing, all three values of the given coordinate. The add button parses the
 * fields, stores the coordinate and any received edit position as the result, then finishes.
 */
package com.fenvinex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvinex.util.Coordinate;

public class AddCord extends Activity {

	private EditText mEditTextAlpha;
	private EditText mEditTextBeta;
	private EditText mEditTextBasis;
	private Button mButtonAdd;
	/**
	 * Intent extra key for both the coordinate passed in for editing and the coordinate returned
	 * as the result.
	 */
	public static final String CORD_RESULT_KEY = "cord";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_cord);

		mEditTextAlpha = findViewById(R.id.editTextAlpha);
		mEditTextBeta = findViewById(R.id.editTextBeta);
		mEditTextBasis = findViewById(R.id.editTextBasis);
		mButtonAdd = findViewById(R.id.buttonAdd);

		setListeners();
		setContents();
	}

	private void setContents() {

		// A missing extra reads as 0.0, which cannot be told apart from a real basis of 0.0, so
		// neither prefills the field.
		double lLastBasis = getIntent().getDoubleExtra(
				CordList.LAST_BASIS_KEY, 0.0);
		// only set last basis, if there were already coordinates in the cord
		// list
		if (lLastBasis != 0.0) {
			((EditText) findViewById(R.id.editTextBasis)).setText(String
					.valueOf(lLastBasis));
		}

		// Runs after the last-basis step, so when editing, the edited coordinate's own basis wins.
		Coordinate lCoordinate = getIntent().getParcelableExtra(CORD_RESULT_KEY);
		if(lCoordinate != null){
			((EditText) findViewById(R.id.editTextAlpha)).setText(String.valueOf(lCoordinate.getAlpha()));
			((EditText) findViewById(R.id.editTextBeta)).setText(String.valueOf(lCoordinate.getBeta()));
			((EditText) findViewById(R.id.editTextBasis)).setText(String.valueOf(lCoordinate.getBasis()));
			
		}
	}

	private void setListeners() {

		mButtonAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setReturnCoordinate();
				// finish runs even when setReturnCoordinate returned early; with no result set,
				// the caller receives RESULT_CANCELED and ignores it.
				finish();
			}

		});

		// Only alpha and beta clear on tap; the basis field keeps its prefilled value.
		mEditTextAlpha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				mEditTextAlpha.setText("");
			}
		});

		mEditTextBeta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				mEditTextBeta.setText("");
			}
		});

	}

	private void setReturnCoordinate() {
		double lAlpha;
		double lBeta;
		double lBasis;
		try {
			// One unparsable field abandons the whole result: alpha "12.5", beta "" and basis "3"
			// return nothing.
			lAlpha = Double.valueOf(mEditTextAlpha.getText().toString());
			lBeta = Double.valueOf(mEditTextBeta.getText().toString());
			lBasis = Double.valueOf(mEditTextBasis.getText().toString());
		} catch (NumberFormatException nfe) {
			// if input is empty or not valid do not return coordinate
			return;
		}

		Coordinate lCoordinate = new Coordinate();
		lCoordinate.setAlpha(lAlpha);
		lCoordinate.setBeta(lBeta);
		lCoordinate.setBasis(lBasis);

		Intent lResultIntent = new Intent();
		lResultIntent.putExtra(CORD_RESULT_KEY, lCoordinate);
		//if this is an edit pass the position of the edited cord to the result
		if(getIntent().hasExtra(CordList.POSITION_OF_EDIT_CORD)){
			// The -1 default is never used here, since the extra was just checked to exist.
			lResultIntent.putExtra(CordList.POSITION_OF_EDIT_CORD, getIntent().getIntExtra(CordList.POSITION_OF_EDIT_CORD, -1));
		}

		setResult(RESULT_OK, lResultIntent);
		
	}

}
