/*
 * Writes a list of coordinates to a semicolon-separated file under the external storage root, one
 * line per coordinate in list order. exportAsCSV prepares the folder and the file and turns I/O
 * failures into a false return. writeCoordinatesIntoCSVFile derives each row's height, right value
 * and distance to the previous row through CoordinateCalculator.
 */
package com.fenvinex.exporting;

import android.os.Environment;

import com.fenvinex.util.Coordinate;
import com.fenvinex.util.CoordinateCalculator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CoordinateExporter {

	/**
	 * Shared with CoordinateImporter, which lists and creates the same folder.
	 */
	public static final String EXPORT_FOLDER = "coordinates";
	public static final String CSV_FILE_ENDING = "csv";
	

	
	/**
	 * Returns false if the file could not be written.
	 */
	public static boolean exportAsCSV(ArrayList<Coordinate> pCoordinates, String pFilename){
		
		try {
			File lPath = Environment.getExternalStorageDirectory();
	
			// Create directory if necessary
			File lFolder = new File(lPath, EXPORT_FOLDER);
			if(!lFolder.exists()) {
			    lFolder.mkdir();
			}
			
			// Remove old file version if necessary
			File lOutputFile = new File(lPath, EXPORT_FOLDER + "/" + pFilename + "." + CSV_FILE_ENDING);
			if(lOutputFile.exists()){
				lOutputFile.delete();
			}
			
			lOutputFile.createNewFile();
			
			FileOutputStream lFileOutputStream = new FileOutputStream(lOutputFile);
			// The stream is closed in finally even when a write fails; the IOException then
			// reaches the catch blocks below and yields false.
			try {
				writeCoordinatesIntoCSVFile(pCoordinates, lFileOutputStream);
			
				lFileOutputStream.flush();
			} finally {
				lFileOutputStream.close();
			}
			return true;
		}
		catch (FileNotFoundException lException) {
			return false;
		}
		catch (IOException lException){
			System.out.println(lException.getMessage());
			return false;
		}
	
	}


	private static void writeCoordinatesIntoCSVFile(ArrayList<Coordinate> pCoordinates, FileOutputStream pFileOutputStream) throws IOException {
		Coordinate lLastCoordinate = null;
		String lCSVLine = "";
		double lLastHeight = 0;
		double lLastRight = 0;
		
		for(Coordinate lCoordinate : pCoordinates){
			
			double lHeight = CoordinateCalculator.getHeight(lCoordinate);
			double lRight = CoordinateCalculator.getRight(lCoordinate, lHeight);
			double lDistance = 0;
			if(lLastCoordinate != null)
				lDistance = CoordinateCalculator.getDistance(lHeight, lLastHeight, lRight, lLastRight);
			
			if(lLastCoordinate != null){
				lCSVLine = lCoordinate.getAlpha() + ";" + lCoordinate.getBeta() + ";" + lCoordinate.getBasis() + ";" + lHeight + ";" + lRight + ";" + lDistance + "\n"; 
			}
			else{
				// The first row has no predecessor, so its distance field is left empty and the
				// line ends in ";" directly before the newline.
				lCSVLine = lCoordinate.getAlpha() + ";" + lCoordinate.getBeta() + ";" + lCoordinate.getBasis() + ";" + lHeight + ";" + lRight + ";" + "\n";
			}
			
			// getBytes uses the platform default charset; an empty list leaves an empty file.
			pFileOutputStream.write(lCSVLine.getBytes());
			
			lLastHeight = lHeight;
			lLastRight = lRight;
			
			lLastCoordinate = lCoordinate;
		}
	}

}
