/*
 * Checks the calculation and import rules outside any activity. Angles are in grad, and height,
 * right and distance come from the triangle over the basis. The importer returns null for a file
 * with a non-numeric field.
 */
package com.fenvinex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.fenvinex.importing.CoordinateImporter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoordinateRulesTest {

	private static Coordinate coordinate(double pAlpha, double pBeta, double pBasis) {
		Coordinate lCoordinate = new Coordinate();
		lCoordinate.setAlpha(pAlpha);
		lCoordinate.setBeta(pBeta);
		lCoordinate.setBasis(pBasis);
		return lCoordinate;
	}

	@Test
	public void heightRightAndDistanceFollowTheTriangle() {
		// 50 grad is 45 degrees (tan 1) and 100 grad a right angle (cot 0): height = 30 / (0 + 1)
		Coordinate lCoordinate = coordinate(50, 100, 30);
		assertEquals(30, CoordinateCalculator.getHeight(lCoordinate), 1e-9);
		assertEquals(30, CoordinateCalculator.getRight(lCoordinate), 1e-9);
		// Passing the height explicitly gives the same right as letting getRight compute it from
		// the coordinate.
		assertEquals(30, CoordinateCalculator.getRight(lCoordinate, 30), 1e-9);
		// beta 0 sees the point at infinite cotangent, so it lies on the baseline
		assertEquals(0, CoordinateCalculator.getHeight(coordinate(0, 0, 30)), 1e-9);
		// heights 1 and 4, rights 2 and 6
		assertEquals(5, CoordinateCalculator.getDistance(1, 4, 2, 6), 1e-9);
	}

	@Test
	public void importerRejectsNonNumericLines() throws IOException {
		// a short line is the import job's own bad file
		File lFile = new File(Environment.getExternalStorageDirectory(), "letters.csv");
		// The second line has the letter "b" where a number belongs.
		Files.write(lFile.toPath(), "1;2;3\n4;b;6\n".getBytes());
		assertNull(CoordinateImporter.importCoordinatesFromFile("letters.csv"));
	}
}
