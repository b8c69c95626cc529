/*
 * Lists the files in the shared export folder and reads coordinates back from a
 * semicolon-separated file. Only the first three fields of each line are used, as alpha, beta and
 * basis, so the height, right and distance columns written by the exporter are ignored.
 */
package com.fenvinex.importing;

import android.os.Environment;

import com.fenvinex.exporting.CoordinateExporter;
import com.fenvinex.util.Coordinate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CoordinateImporter {

	public static String[] getCoordinateFileList(){


		File lPath = Environment.getExternalStorageDirectory();

		// Create directory if necessary
		File lFolder = new File(lPath, CoordinateExporter.EXPORT_FOLDER);
		if(!lFolder.exists()) {
			lFolder.mkdir();
		}

		// Returns the bare names of every file in the folder, with no filtering by the csv ending.
		return lFolder.list();

	}


	public static ArrayList<Coordinate> importCoordinatesFromFile(String pFilename) throws IOException {

		ArrayList<Coordinate> lResultValue = null;

		File lPath = Environment.getExternalStorageDirectory();
		// The name is resolved against the storage root, not against the export folder.
		File lFile = new File(lPath, pFilename);

		BufferedReader lReader = new BufferedReader(new InputStreamReader(new FileInputStream(lFile)));
		
		try {
			lResultValue = new ArrayList<Coordinate>();

			String lLine;
			while((lLine = lReader.readLine()) != null){

				String[] lValues = lLine.split(";");

				// Any line with fewer than three fields, including a blank one, makes the whole
				// result null rather than a partial list; an empty file gives an empty list.
				if(lValues == null || lValues.length < 3){

					lResultValue = null;
					break;
				}

				try{
				
					Coordinate lCoordinate = new Coordinate();
					lCoordinate.setAlpha(Double.parseDouble(lValues[0].trim()));
					lCoordinate.setBeta(Double.parseDouble(lValues[1].trim()));
					lCoordinate.setBasis(Double.parseDouble(lValues[2].trim()));
					lResultValue.add(lCoordinate);

				} catch (Exception e){
				
					lResultValue = null;
					break;
				}
			}
		} finally {
			lReader.close();
		}

		return lResultValue;
	}

}
