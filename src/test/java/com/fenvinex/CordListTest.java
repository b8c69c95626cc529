/*
 * Robolectric tests that drive CordList the way a user does, through its options menu, row context
 * menu and the activities it starts for AddCord, CordGraph, ExportCords and ImportCords.
 * Robolectric records each started intent without running it, so every helper builds the next
 * activity from that intent, works its views and, for requests that return a result, hands the
 * outcome back through CordList.onActivityResult. Export and import share a "coordinates" folder
 * on external storage. That lets one test write a CSV file and read it back, or break the folder
 * on purpose.
 */
package com.fenvinex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CordListTest {

	/**
	 * Checks that the package's launch intent resolves to CordList, so the manifest entry is
	 * covered too; setup() runs the activity through create, start and resume.
	 */
	private ActivityController<CordList> startFromLauncher() {
		Context lContext = RuntimeEnvironment.getApplication();
		Intent lLaunchIntent = lContext.getPackageManager().getLaunchIntentForPackage(lContext.getPackageName());
		assertEquals(CordList.class.getName(), lLaunchIntent.getComponent().getClassName());
		return Robolectric.buildActivity(CordList.class, lLaunchIntent).setup();
	}

	private static String text(Activity pActivity, int pId) {
		return ((TextView) pActivity.findViewById(pId)).getText().toString();
	}

	/**
	 * Asks the adapter for a fresh row view instead of reading the ListView's children, so row
	 * text can be checked whether or not the list has been laid out.
	 */
	private static String rowText(CordList pActivity, int pPosition, int pId) {
		return ((TextView) pActivity.getListAdapter().getView(pPosition, null, pActivity.getListView())
				.findViewById(pId)).getText().toString();
	}

	/** Feeds what the started activity set as its result back into CordList. */
	private static void returnResult(CordList pCordList, IntentForResult pRequest, Activity pStarted) {
		// The started activity's result code and intent are passed on with the original request
		// code, as the framework would deliver them.
		pCordList.onActivityResult(pRequest.requestCode, shadowOf(pStarted).getResultCode(),
				shadowOf(pStarted).getResultIntent());
	}

	/** Opens AddCord from the menu, types the three values and taps Add; returns that AddCord. */
	private static AddCord add(CordList pCordList, String pAlpha, String pBeta, String pBasis) {
		// The result is returned even when AddCord rejected the input, so callers can check that
		// CordList adds no row for such a result.
		shadowOf(pCordList).clickMenuItem(R.id.newCoordinateButton);
		IntentForResult lRequest = shadowOf(pCordList).getNextStartedActivityForResult();
		AddCord lAddCord = Robolectric.buildActivity(AddCord.class, lRequest.intent).setup().get();
		((EditText) lAddCord.findViewById(R.id.editTextAlpha)).setText(pAlpha);
		((EditText) lAddCord.findViewById(R.id.editTextBeta)).setText(pBeta);
		((EditText) lAddCord.findViewById(R.id.editTextBasis)).setText(pBasis);
		lAddCord.findViewById(R.id.buttonAdd).performClick();
		returnResult(pCordList, lRequest, lAddCord);
		return lAddCord;
	}

	/** Heights 10, 20, 20 and rights 0, 20, 0. */
	private static void addThree(CordList pCordList) {
		// Rows 1 to 2 differ by 10 in height and 20 in right, so row 2's distance is sqrt(10² +
		// 20²) = sqrt(500) ≈ 22.36; rows 2 to 3 differ only in right, giving 20.
		add(pCordList, "0", "50", "10");
		add(pCordList, "50", "50", "40");
		add(pCordList, "0", "50", "20");
	}

	@Test
	public void startShowsHintAndMenu() {
		CordList lActivity = startFromLauncher().get();
		assertEquals(lActivity.getString(R.string.newCoordinateInfo), text(lActivity, R.id.infoTextField));
		assertEquals(0, lActivity.getListAdapter().getCount());
		Menu lMenu = new RoboMenu(lActivity);
		lActivity.onCreateOptionsMenu(lMenu);
		assertEquals(5, lMenu.size());
		assertEquals("New coordinate", lMenu.findItem(R.id.newCoordinateButton).getTitle().toString());
		assertEquals("Quit", lMenu.getItem(4).getTitle().toString());
	}

	@Test
	public void addAppendsNumberedRowsAndPrefillsLastBasis() {
		CordList lCordList = startFromLauncher().get();
		addThree(lCordList);
		assertEquals(3, lCordList.getListAdapter().getCount());
		assertEquals(lCordList.getString(R.string.yourCoordinates), text(lCordList, R.id.infoTextField));
		// The first row has no previous coordinate to measure from, so it shows the no-distance
		// text instead of a number.
		assertEquals(lCordList.getString(R.string.noDistanceSet), rowText(lCordList, 0, R.id.distanceOfCoordinate));
		assertEquals("2", rowText(lCordList, 1, R.id.numberOfCoordinate));
		assertEquals("50.0", rowText(lCordList, 1, R.id.alphaOfCoordinate));
		assertEquals("50.0", rowText(lCordList, 1, R.id.betaOfCoordinate));
		assertEquals("40.0", rowText(lCordList, 1, R.id.basisOfCoordinate));
		// Angles and basis appear with one decimal, while computed height, right and distance
		// appear with two.
		assertEquals("20.00", rowText(lCordList, 1, R.id.heightOfCoordinate));
		assertEquals("20.00", rowText(lCordList, 1, R.id.rightOfCoordinate));
		assertEquals("22.36", rowText(lCordList, 1, R.id.distanceOfCoordinate));
		assertEquals("20.00", rowText(lCordList, 2, R.id.distanceOfCoordinate));

		shadowOf(lCordList).clickMenuItem(R.id.newCoordinateButton);
		AddCord lNext = Robolectric.buildActivity(AddCord.class,
				shadowOf(lCordList).getNextStartedActivityForResult().intent).setup().get();
		// The new AddCord is prefilled with the basis of the last row (20), not the one typed
		// first.
		assertEquals("20.0", text(lNext, R.id.editTextBasis));
		((EditText) lNext.findViewById(R.id.editTextAlpha)).setText("5");
		((EditText) lNext.findViewById(R.id.editTextBeta)).setText("5");
		// Tapping the alpha and beta fields clears them, as the two checks below show.
		lNext.findViewById(R.id.editTextAlpha).performClick();
		lNext.findViewById(R.id.editTextBeta).performClick();
		assertEquals("", text(lNext, R.id.editTextAlpha));
		assertEquals("", text(lNext, R.id.editTextBeta));
		// An empty alpha and a non-numeric alpha each leave the list at three rows.
		add(lCordList, "", "50", "20");
		add(lCordList, "x", "50", "20");
		assertEquals(3, lCordList.getListAdapter().getCount());
	}

	/** Long-presses a row and taps the context menu entry with the given text. */
	private static void contextMenu(CordList pCordList, int pPosition, String pEntry) {
		ListView lListView = pCordList.getListView();
		// Idling the main looper lets the ListView lay out its rows; getChildAt counts only
		// visible children, so the position matches the row only while every row fits on screen.
		shadowOf(Looper.getMainLooper()).idle();
		lListView.getChildAt(pPosition).performLongClick();
		AlertDialog lDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView lEntries = lDialog.getListView();
		for (int i = 0; i < lEntries.getCount(); i++) {
			// Entries are matched on their displayed text, so a caller passes the label exactly as
			// the menu shows it.
			if (pEntry.equals(lEntries.getItemAtPosition(i).toString()))
				lEntries.performItemClick(null, i, i);
		}
	}

	@Test
	public void editReplacesTheRowInPlace() {
		CordList lCordList = startFromLauncher().get();
		addThree(lCordList);
		contextMenu(lCordList, 1, "Edit");
		IntentForResult lRequest = shadowOf(lCordList).getNextStartedActivityForResult();
		AddCord lAddCord = Robolectric.buildActivity(AddCord.class, lRequest.intent).setup().get();
		assertEquals("50.0", text(lAddCord, R.id.editTextAlpha));
		assertEquals("40.0", text(lAddCord, R.id.editTextBasis));
		((EditText) lAddCord.findViewById(R.id.editTextBasis)).setText("30");
		lAddCord.findViewById(R.id.buttonAdd).performClick();
		returnResult(lCordList, lRequest, lAddCord);
		assertEquals(3, lCordList.getListAdapter().getCount());
		// Rows 1 and 3 keep their old basis, which shows the edited row was replaced in place
		// rather than removed and appended.
		assertEquals("10.0", rowText(lCordList, 0, R.id.basisOfCoordinate));
		assertEquals("30.0", rowText(lCordList, 1, R.id.basisOfCoordinate));
		assertEquals("15.00", rowText(lCordList, 1, R.id.heightOfCoordinate));
		assertEquals("20.0", rowText(lCordList, 2, R.id.basisOfCoordinate));
	}

	@Test
	public void deleteRenumbersRowsAndBringsTheHintBack() {
		CordList lCordList = startFromLauncher().get();
		addThree(lCordList);
		contextMenu(lCordList, 0, "Delete");
		assertEquals(2, lCordList.getListAdapter().getCount());
		// The former second row becomes number 1 and, now first, loses its distance; the former
		// third row still measures 20 to it.
		assertEquals("1", rowText(lCordList, 0, R.id.numberOfCoordinate));
		assertEquals("40.0", rowText(lCordList, 0, R.id.basisOfCoordinate));
		assertEquals(lCordList.getString(R.string.noDistanceSet), rowText(lCordList, 0, R.id.distanceOfCoordinate));
		assertEquals("20.00", rowText(lCordList, 1, R.id.distanceOfCoordinate));
		// Deleting position 1 before position 0 keeps each long-pressed child inside the shrinking
		// list.
		contextMenu(lCordList, 1, "Delete");
		contextMenu(lCordList, 0, "Delete");
		assertEquals(0, lCordList.getListAdapter().getCount());
		assertEquals(lCordList.getString(R.string.newCoordinateInfo), text(lCordList, R.id.infoTextField));
	}

	/** Keeps where each bitmap and label is drawn: marker centres as {x, y}, labels by text. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * Each entry is the centre of a bitmap drawn at a point, in call order, so index i belongs
		 * to coordinate i + 1.
		 */
		final List<float[]> mMarkers = new ArrayList<float[]>();
		/**
		 * Keyed by label text, so a repeated label keeps only its last position.
		 */
		final Map<String, float[]> mLabels = new HashMap<String, float[]>();
		Bitmap mBackground;
		Rect mBackgroundRect;

		@Override
		public void drawBitmap(Bitmap pBitmap, float pLeft, float pTop, Paint pPaint) {
			// The centre is left/top plus half the bitmap size, with integer halving of the width
			// and height.
			mMarkers.add(new float[] { pLeft + pBitmap.getWidth() / 2, pTop + pBitmap.getHeight() / 2 });
		}

		@Override
		public void drawBitmap(Bitmap pBitmap, Rect pSource, Rect pDestination, Paint pPaint) {
			// Only the last bitmap drawn into a rectangle is kept, which the tests treat as the
			// background.
			mBackground = pBitmap;
			mBackgroundRect = pDestination;
		}

		@Override
		public void drawText(String pText, float pX, float pY, Paint pPaint) {
			mLabels.put(pText, new float[] { pX, pY });
		}
	}

	private static RecordingCanvas drawGraph(CordList pCordList) {
		shadowOf(pCordList).clickMenuItem(R.id.viewGraphButton);
		CordGraph lGraph = Robolectric.buildActivity(CordGraph.class,
				shadowOf(pCordList).getNextStartedActivity()).setup().get();
		RecordingCanvas lCanvas = new RecordingCanvas();
		((View) lGraph.mGraphView).draw(lCanvas);
		return lCanvas;
	}

	@Test
	public void graphScalesMarkersIntoTheMargins() {
		CordList lCordList = startFromLauncher().get();
		addThree(lCordList);
		RecordingCanvas lCanvas = drawGraph(lCordList);
		Display lDisplay = lCordList.getWindowManager().getDefaultDisplay();
		int lWidth = lDisplay.getWidth();
		int lBottom = lCanvas.mBackgroundRect.bottom;
		// The background spans the full display width from the top-left corner; its bottom edge is
		// read back and used as the graph's lower bound.
		assertEquals(new Rect(0, 0, lWidth, lBottom), lCanvas.mBackgroundRect);
		assertEquals(64, lCanvas.mBackground.getWidth());
		// rights 0..20 fill the width between the margins, so one unit is (width - 140) / 20 px
		float lUnit = (lWidth - 140) / 20f;
		// Coordinate 1 (height 10, right 0) sits at the bottom-left margin corner, coordinate 2
		// (height 20, right 20) at the right margin raised 10 units, and coordinate 3 directly
		// above coordinate 1.
		float[][] lExpected = { { 70, lBottom - 70 }, { lWidth - 70, lBottom - 70 - 10 * lUnit },
				{ 70, lBottom - 70 - 10 * lUnit } };
		assertEquals(3, lCanvas.mMarkers.size());
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(lExpected[i], lCanvas.mMarkers.get(i), 0.5f);
			// Each number label is drawn 24 px to the right of its marker's centre, at the same y.
			assertArrayEquals(new float[] { lExpected[i][0] + 24, lExpected[i][1] },
					lCanvas.mLabels.get(String.valueOf(i + 1)), 0.5f);
		}

		contextMenu(lCordList, 2, "Delete");
		contextMenu(lCordList, 1, "Delete");
		lCanvas = drawGraph(lCordList);
		assertEquals(1, lCanvas.mMarkers.size());
		// A single coordinate is centred in the view instead of being put at a margin.
		assertArrayEquals(new float[] { lWidth / 2, lCanvas.mBackgroundRect.bottom / 2 },
				lCanvas.mMarkers.get(0), 0.5f);

		// two coordinates on the same spot have no extent to scale by
		add(lCordList, "0", "50", "10");
		lCanvas = drawGraph(lCordList);
		assertEquals(2, lCanvas.mMarkers.size());
		for (float[] lMarker : lCanvas.mMarkers)
			assertArrayEquals(new float[] { 70, lBottom - 70 }, lMarker, 0.5f);
	}

	private static ExportCords openExport(CordList pCordList) {
		shadowOf(pCordList).clickMenuItem(R.id.exportCordsButton);
		return Robolectric.buildActivity(ExportCords.class, shadowOf(pCordList).getNextStartedActivity()).setup().get();
	}

	private static void export(CordList pCordList, String pName) {
		ExportCords lExport = openExport(pCordList);
		// ExportCords offers "coordinates" as the default file name; after Save it finishes and
		// shows the confirmation toast.
		assertEquals("coordinates", text(lExport, R.id.editTextFilename));
		((EditText) lExport.findViewById(R.id.editTextFilename)).setText(pName);
		lExport.findViewById(R.id.buttonSave).performClick();
		assertTrue(lExport.isFinishing());
		assertEquals(lExport.getString(R.string.exportConfirmationMessage), ShadowToast.getTextOfLatestToast());
	}

	private static File exportFolder() {
		// The folder that export writes to and import lists files from.
		return new File(Environment.getExternalStorageDirectory(), "coordinates");
	}

	@Test
	public void exportWritesOneCsvLinePerCoordinate() throws IOException {
		CordList lCordList = startFromLauncher().get();
		addThree(lCordList);
		export(lCordList, "trip");
		List<String> lLines = Files.readAllLines(new File(exportFolder(), "trip.csv").toPath());
		assertEquals(3, lLines.size());
		// Fields are separated by ";" and the line ends with one; the first three fields are
		// alpha, beta and basis exactly as shown in the list.
		assertTrue(lLines.get(0), lLines.get(0).startsWith("0.0;50.0;10.0;") && lLines.get(0).endsWith(";"));
		// Field 3 is the height, field 4 the right and field 5 the distance.
		assertEquals(10, Double.parseDouble(lLines.get(0).split(";")[3]), 1e-9);
		String[] lSecond = lLines.get(1).split(";");
		assertEquals("50.0;50.0;40.0", lSecond[0] + ";" + lSecond[1] + ";" + lSecond[2]);
		assertEquals(20, Double.parseDouble(lSecond[3]), 1e-9);
		assertEquals(20, Double.parseDouble(lSecond[4]), 1e-9);
		// Compared at 1e-9, so the file keeps full precision rather than the two decimals shown in
		// the list.
		assertEquals(Math.sqrt(500), Double.parseDouble(lSecond[5]), 1e-9);
		assertEquals(20, Double.parseDouble(lLines.get(2).split(";")[5]), 1e-9);
	}

	@Test
	public void exportNeedsCoordinatesANameAndAFolder() throws IOException {
		CordList lCordList = startFromLauncher().get();
		// With no coordinates the Save button starts disabled.
		assertFalse(openExport(lCordList).findViewById(R.id.buttonSave).isEnabled());
		addThree(lCordList);
		ExportCords lExport = openExport(lCordList);
		((EditText) lExport.findViewById(R.id.editTextFilename)).setText("");
		lExport.findViewById(R.id.buttonSave).performClick();
		// An empty file name keeps the activity open, and no folder is created for it.
		assertFalse(lExport.isFinishing());
		assertFalse(exportFolder().exists());

		// a plain file where the folder belongs leaves nowhere to write
		assertTrue(exportFolder().createNewFile());
		openExport(lCordList).findViewById(R.id.buttonSave).performClick();
		assertEquals(lCordList.getString(R.string.exportError), ShadowToast.getTextOfLatestToast());
	}

	/** Opens ImportCords from the menu and taps the named file. */
	private static void importFile(CordList pCordList, String pName) {
		shadowOf(pCordList).clickMenuItem(R.id.importCordsButton);
		IntentForResult lRequest = shadowOf(pCordList).getNextStartedActivityForResult();
		ImportCords lImport = Robolectric.buildActivity(ImportCords.class, lRequest.intent).setup().get();
		ListView lFiles = lImport.getListView();
		for (int i = 0; i < lFiles.getCount(); i++) {
			// The file list shows names without the ".csv" extension, so "trip" matches the file
			// "trip.csv".
			if (pName.equals(lFiles.getItemAtPosition(i)))
				lFiles.performItemClick(null, i, i);
		}
		// Tapping a file must finish ImportCords before its result is handed back.
		assertTrue(lImport.isFinishing());
		returnResult(pCordList, lRequest, lImport);
	}

	@Test
	public void importReplacesTheListWithAnExportedFile() {
		CordList lCordList = startFromLauncher().get();
		add(lCordList, "0", "50", "10");
		add(lCordList, "50", "50", "40");
		export(lCordList, "trip");
		// The third row is added after the export, so an import that replaces the list rather than
		// appending leaves two rows.
		add(lCordList, "0", "50", "20");
		importFile(lCordList, "trip");
		assertEquals(lCordList.getString(R.string.importOk), ShadowToast.getTextOfLatestToast());
		assertEquals(2, lCordList.getListAdapter().getCount());
		assertEquals("10.0", rowText(lCordList, 0, R.id.basisOfCoordinate));
		assertEquals("40.0", rowText(lCordList, 1, R.id.basisOfCoordinate));
		// The distance is recomputed from the imported rows, giving the same 22.36 as before the
		// export.
		assertEquals("22.36", rowText(lCordList, 1, R.id.distanceOfCoordinate));
	}

	@Test
	public void importOfAFileWithAShortLineKeepsTheList() throws IOException {
		CordList lCordList = startFromLauncher().get();
		addThree(lCordList);
		exportFolder().mkdir();
		// The second line has only two fields, so the whole import fails and the three rows
		// already listed stay.
		Files.write(new File(exportFolder(), "bad.csv").toPath(), "0;50;10\n1;2\n".getBytes());
		importFile(lCordList, "bad");
		assertEquals(lCordList.getString(R.string.importError), ShadowToast.getTextOfLatestToast());
		assertEquals(3, lCordList.getListAdapter().getCount());
	}

	@Test
	public void quitClosesTheList() {
		CordList lCordList = startFromLauncher().get();
		shadowOf(lCordList).clickMenuItem(R.id.quitButton);
		assertTrue(lCordList.isFinishing());
	}

	@Test
	public void recreationKeepsRowsAndHeading() {
		ActivityController<CordList> lController = startFromLauncher();
		add(lController.get(), "0", "50", "10");
		add(lController.get(), "50", "50", "40");
		CordList lCordList = lController.recreate().get();
		// After recreation the rows must be laid out again before their child views can be
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, lCordList.getListView().getCount());
		// Both rows exist as child views, not only in the adapter, so the restored list is
		// displayed as well as stored.
		assertEquals(2, lCordList.getListView().getChildCount());
		assertEquals("40.0", rowText(lCordList, 1, R.id.basisOfCoordinate));
		assertEquals(lCordList.getString(R.string.yourCoordinates), text(lCordList, R.id.infoTextField));
	}
}
