/*
 * Draws the coordinates received from the intent as numbered markers over a background image that
 * fills the screen below the title bar. onCreate reads the list and precomputes, for each
 * coordinate, a height and a horizontal value through CoordinateCalculator into a two-row matrix;
 * onDraw then paints the background and places every marker from that matrix. Positions share one
 * scale factor so the picture keeps its proportions, are offset by a fixed margin, and the
 * vertical axis is flipped so larger heights appear higher.
 */
package com.fenvinex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.fenvinex.util.Coordinate;
import com.fenvinex.util.CoordinateCalculator;

import java.util.ArrayList;

public class CordGraph extends Activity {

	/**
	 * Pixel gap kept between the outermost markers and each screen edge.
	 */
	private static final float DISPLAY_MARGIN = 70;
	GraphView mGraphView;
	/**
	 * Row 0 holds getHeight and row 1 getRight, column i matching index i of mCoordinates; drawing
	 * reads positions only from here.
	 */
	double[][] mCoordinateHeightWidthMatrix;
	ArrayList<Coordinate> mCoordinates;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mGraphView = new GraphView(this);
		setContentView(mGraphView);
		mCoordinates = getIntent().getParcelableArrayListExtra(
				CordList.CORD_LIST_KEY);
		// Must follow the read of mCoordinates, since the matrix is sized from that list.
		initializeHeightWidthMatrix();
	}

	private void initializeHeightWidthMatrix() {
		mCoordinateHeightWidthMatrix = new double[2][mCoordinates.size()];
		for (int i = 0; i < mCoordinates.size(); i++) {
			mCoordinateHeightWidthMatrix[0][i] = CoordinateCalculator
					.getHeight(mCoordinates.get(i));
			mCoordinateHeightWidthMatrix[1][i] = CoordinateCalculator
					.getRight(mCoordinates.get(i));
		}
	}

	private class GraphView extends View {

		public GraphView(Context pContext) {
			super(pContext);
		}

		@Override
		protected void onDraw(Canvas pCanvas) {
			super.onDraw(pCanvas);

			Paint lPaint = new Paint();
			lPaint.setStyle(Paint.Style.FILL);

			pCanvas.drawPaint(lPaint);

			// The content view's top equals the space used above it, subtracted so the drawing
			// height matches the visible area.
			int lSizeOfTitleBar = CordGraph.this.getWindow().findViewById(
					android.R.id.content).getTop();
			Display lDisplay = getWindowManager().getDefaultDisplay();
			int lDisplayWidth = lDisplay.getWidth();
			int lDisplayHeight = lDisplay.getHeight() - lSizeOfTitleBar;
			lPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			lPaint.setColor(Color.RED);

			
			drawBackground(pCanvas, lDisplayHeight, lDisplayWidth);
			
			drawCoordinates(pCanvas, lPaint, lDisplayHeight,
					lDisplayWidth);

		}

		private void drawCoordinates(Canvas pCanvas, Paint pPaint,
				int pDisplayHeight, int pDisplayWidth) {
			Bitmap lCoordinateBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.coordinate);

			// draw coordinate to display center if only one coordinate is saved
			if (mCoordinates.size() == 1) {
				// A single coordinate has zero extent on both axes, so it is centred instead of
				// scaled.
				drawSingleCoordinate(pCanvas, pDisplayWidth / 2,
						pDisplayHeight / 2, lCoordinateBitmap, "1");
				return;
			}

			double lSmallestWidth = getWidthOfVeryLeftCoordinate();
			double lBiggestWidth = getWidthOfVeryRightCoordinate();
			double lHorizontalDistance = lBiggestWidth - lSmallestWidth;

			double lSmallestHeight = getHeightOfVeryBottomCoordinate();
			double lBiggestHeight = getHeightOfVeryTopCoordinate();
			double lVerticalDistance = lBiggestHeight - lSmallestHeight;

			// Example: width 500 with horizontal spread 10 gives (500 - 140) / 10 = 36; height 800
			// with vertical spread 20 gives (800 - 140) / 20 = 33; factor 33 is used for both
			// axes, so the vertical spread fills its space and the horizontal one ends 30 pixels
			// short.
			double lWidthRatio = (pDisplayWidth - 2 * DISPLAY_MARGIN)
					/ lHorizontalDistance;
			double lHeightRatio = (pDisplayHeight - 2 * DISPLAY_MARGIN)
					/ lVerticalDistance;
			// the minimum is choosen so that the distance rations are always
			// correct
			double lScaleFactor = lWidthRatio < lHeightRatio ? lWidthRatio
					: lHeightRatio;
			// coordinates that all share one position have no extent to scale
			if (Double.isInfinite(lScaleFactor))
				lScaleFactor = 0;

			// If only one spread is zero its ratio is infinite and the minimum takes the other,
			// lining markers up on one axis; if both are zero every marker lands at (margin,
			// height - margin).
			for (int i = 0; i < mCoordinates.size(); i++) {
				float lCoordX = (float) (mCoordinateHeightWidthMatrix[1][i] - (float) lSmallestWidth) * (float) lScaleFactor
						+ DISPLAY_MARGIN;
				// Subtracting from the drawing height flips the axis: the lowest coordinate sits
				// margin pixels above the bottom edge.
				float lCoordY = pDisplayHeight
						- ((float) (mCoordinateHeightWidthMatrix[0][i] - (float) lSmallestHeight)
								* (float) lScaleFactor + DISPLAY_MARGIN);
				drawSingleCoordinate(pCanvas, lCoordX, lCoordY,
						lCoordinateBitmap, String.valueOf(i + 1));
			}

		}

		/**
		 * Centres the bitmap on the point and writes the label right of it, with the text baseline
		 * at the point's y.
		 */
		private void drawSingleCoordinate(Canvas pCanvas, float pPositionX,
				float pPositionY, Bitmap pBitmap, String pDescription) {

			// devide by 2 because the position of the coordinate represents the
			// middle of the bitmap
			pCanvas.drawBitmap(pBitmap, pPositionX - pBitmap.getWidth() / 2,
					pPositionY - pBitmap.getHeight() / 2, null);

			Paint lPaint = new Paint();
			lPaint.setColor(Color.WHITE);
			// distance the text by the width of the bitmap (without /2 to make
			// it look nice
			pCanvas.drawText(pDescription, pBitmap.getWidth() + pPositionX,
					pPositionY, lPaint);
		}

		/**
		 * Stretches the image over the rectangle from the top-left corner, without keeping its
		 * aspect ratio.
		 */
		private void drawBackground(Canvas pCanvas, int pHeight, int pWidth) {
			Bitmap lBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.lake);
			Rect lRect = new Rect();
			lRect.set(0, 0, pWidth, pHeight);
			pCanvas.drawBitmap(lBitmap, null, lRect, null);
		}

		/**
		 * Each of the four extent helpers returns 0 for a null or empty list and otherwise the
		 * minimum or maximum of one matrix row, starting from column 0.
		 */
		private double getWidthOfVeryLeftCoordinate() {
			if (mCoordinates == null || mCoordinates.size() == 0)
				return 0;
			double lWidth = mCoordinateHeightWidthMatrix[1][0];
			for (int i = 0; i < mCoordinates.size(); i++) {
				if (mCoordinateHeightWidthMatrix[1][i] < lWidth)
					lWidth = mCoordinateHeightWidthMatrix[1][i];
			}
			return lWidth;
		}

		private double getWidthOfVeryRightCoordinate() {
			if (mCoordinates == null || mCoordinates.size() == 0)
				return 0;
			double lWidth = mCoordinateHeightWidthMatrix[1][0];
			for (int i = 0; i < mCoordinates.size(); i++) {
				if (mCoordinateHeightWidthMatrix[1][i] > lWidth)
					lWidth = mCoordinateHeightWidthMatrix[1][i];
			}
			return lWidth;
		}

		private double getHeightOfVeryBottomCoordinate() {
			if (mCoordinates == null || mCoordinates.size() == 0)
				return 0;
			double lHeight = mCoordinateHeightWidthMatrix[0][0];
			for (int i = 0; i < mCoordinates.size(); i++) {
				if (mCoordinateHeightWidthMatrix[0][i] < lHeight)
					lHeight = mCoordinateHeightWidthMatrix[0][i];
			}
			return lHeight;
		}

		private double getHeightOfVeryTopCoordinate() {
			if (mCoordinates == null || mCoordinates.size() == 0)
				return 0;
			double lHeight = mCoordinateHeightWidthMatrix[0][0];
			for (int i = 0; i < mCoordinates.size(); i++) {
				if (mCoordinateHeightWidthMatrix[0][i] > lHeight)
					lHeight = mCoordinateHeightWidthMatrix[0][i];
			}
			return lHeight;
		}

	}
}
