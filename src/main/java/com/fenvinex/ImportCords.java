/*
 * Lists saved coordinate files without their extensions; tapping one imports it through
 * CoordinateImporter and returns the list as the result for CordList. mFilenames is indexed like
 * the list rows, so the tap position picks the name and the path is rebuilt as export folder,
 * slash, name, dot and CSV ending. Any exception leaves no result set, and the screen closes
 * either way.
 */
package com.fenvinex;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fenvinex.exporting.CoordinateExporter;
import com.fenvinex.importing.CoordinateImporter;
import com.fenvinex.util.Coordinate;

import java.util.ArrayList;

public class ImportCords extends ListActivity {

	/**
	 * Names without extensions, in the same order as the list rows.
	 */
	String[] mFilenames;
	public static final String CORDLIST_RESULT_KEY = "cordlist";
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.import_cords);
		mFilenames = removeFileendings(CoordinateImporter.getCoordinateFileList());
		setListAdapter(new ArrayAdapter<String>(this, R.layout.file_list_item, mFilenames));
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> pParent, View pView, int pItemPosition, long pId) {
				// an unreadable file returns no result
				try {
					ArrayList<Coordinate> lCoordinates = CoordinateImporter.importCoordinatesFromFile(CoordinateExporter.EXPORT_FOLDER + "/"
							+ mFilenames[pItemPosition] + "." + CoordinateExporter.CSV_FILE_ENDING);
					Intent lResultIntent = new Intent();
					lResultIntent.putParcelableArrayListExtra(CORDLIST_RESULT_KEY, lCoordinates);
					// A null list is still sent with RESULT_OK; CordList reports it as an import
					// error.
					setResult(RESULT_OK, lResultIntent);
				} catch (Exception e) {
				}
				finish();
				
			}
		});
		
	}
	
	// strips the extension from every file name
	private String[] removeFileendings(String[] pFiles) {
		ArrayList<String> lFormatedFilenames = new ArrayList<String>();
		for (String lFile : pFiles) {
			// Only the last dot counts, so "a.b.csv" becomes "a.b".
			int lPositionOfLastDot = lFile.lastIndexOf(".");
			lFormatedFilenames.add(lFile.substring(0, lPositionOfLastDot));
		}
		return lFormatedFilenames.toArray(new String[lFormatedFilenames.size()]);
	}
	
}
