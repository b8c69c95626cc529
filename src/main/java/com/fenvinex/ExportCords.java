/*
 * Asks for a file name, prefilled with a default, and writes the received coordinates as CSV
 * through CoordinateExporter when save is pressed. Saving is disabled when no coordinates arrived,
 * and an empty name makes the press do nothing. After an export attempt the screen closes and a
 * toast reports success or failure.
 */
package com.fenvinex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinex.exporting.CoordinateExporter;
import com.fenvinex.util.Coordinate;

import java.util.ArrayList;

public class ExportCords extends Activity {

	private static final String DEFAULT_FILENAME = "coordinates";
	public ArrayList<Coordinate> mCoordinates;
	private EditText mEditTextFilename;
	private Button mSaveButton;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		setContentView(R.layout.export_cords);
		mEditTextFilename = findViewById(R.id.editTextFilename);
		mSaveButton = findViewById(R.id.buttonSave);
		mEditTextFilename.setText(DEFAULT_FILENAME);
		mCoordinates = getIntent().getParcelableArrayListExtra(
				CordList.CORD_LIST_KEY);
		
		//disable save button if there are no coordinates -> no information to export
		if ( mCoordinates == null || mCoordinates.size() == 0)
			mSaveButton.setEnabled(false);
		
		setListeners();
	}

	private void setListeners() {
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View pView) {
				//only export if a filename is given
				if(mEditTextFilename.getText().toString().length() != 0){
					// finish only schedules the close, so the toast shown next still appears.
					boolean lExported = CoordinateExporter.exportAsCSV(mCoordinates, mEditTextFilename.getText().toString());
					finish();
					if (lExported)
						showExportConfirmation();
					else
						Toast.makeText(ExportCords.this, R.string.exportError, Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}

	private void showExportConfirmation() {
		Toast.makeText(this, R.string.exportConfirmationMessage, Toast.LENGTH_LONG).show();
		
	}
}
