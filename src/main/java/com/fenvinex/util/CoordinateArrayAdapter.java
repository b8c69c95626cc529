/*
 * Fills each list row with a coordinate's raw inputs, its derived height and right value, and its
 * distance to the previous list entry, all computed through CoordinateCalculator. Rows are built
 * from the layout given to the constructor and reused when the list hands back an earlier row.
 * Alpha, beta and basis are shown unrounded, and the row number is one-based.
 */
package com.fenvinex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.R;

import java.text.DecimalFormat;
import java.util.List;

public class CoordinateArrayAdapter extends ArrayAdapter<Coordinate> {
	
	/**
	 * Kept so that getView can inflate the row layout itself.
	 */
	int mLayoutResourceId = 0;

	public CoordinateArrayAdapter(Context pContext, int pLayoutResourceId, List<Coordinate> pItems) {
		super(pContext, pLayoutResourceId, pItems);
		
		mLayoutResourceId = pLayoutResourceId;
		
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		
		LinearLayout lResultLayout = null;
		if(pConvertView == null){
			
			// A new LinearLayout wraps the inflated layout, so every row this adapter creates is a
			// LinearLayout, which the cast of recycled views below relies on.
			lResultLayout = new LinearLayout(getContext());
			LayoutInflater lLayoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			lLayoutInflater.inflate(mLayoutResourceId, lResultLayout, true);
		}
		else{
			lResultLayout = (LinearLayout)pConvertView;
		}
		
		Coordinate lCurrentCoordinate = getItem(pPosition);
		
		// Shows two decimals, for example 3.14159 as 3.14 and 0.5 as 0.50.
		DecimalFormat lDecimalFormat = new DecimalFormat("0.00");
		
		double lHeightOfCurrentCoordinate = CoordinateCalculator.getHeight(lCurrentCoordinate);
		double lRightOfCurrentCoordinate = CoordinateCalculator.getRight(lCurrentCoordinate, lHeightOfCurrentCoordinate);
		
		// The distance needs the previous item. With alpha 50, beta 50 and basis 10, both height
		// and right come to about 5, so a predecessor at height 5 and right 2 gives a distance of
		// about 3.
		if(pPosition > 0){
			double lHeightOfLastCoordinate = CoordinateCalculator.getHeight(getItem(pPosition - 1));
			double lRightOfLastCoordinate = CoordinateCalculator.getRight(getItem(pPosition - 1), lHeightOfLastCoordinate);
				
			double lDistance = CoordinateCalculator.getDistance(lHeightOfLastCoordinate, lHeightOfCurrentCoordinate, lRightOfLastCoordinate, lRightOfCurrentCoordinate);
			((TextView) lResultLayout.findViewById(R.id.distanceOfCoordinate)).setText(lDecimalFormat.format(lDistance));
		}
		else {
			((TextView) lResultLayout.findViewById(R.id.distanceOfCoordinate)).setText(R.string.noDistanceSet);
		}

		((TextView) lResultLayout.findViewById(R.id.numberOfCoordinate)).setText(String.valueOf(pPosition + 1));
		((TextView) lResultLayout.findViewById(R.id.alphaOfCoordinate)).setText(String.valueOf(lCurrentCoordinate.getAlpha()));
		((TextView) lResultLayout.findViewById(R.id.betaOfCoordinate)).setText(String.valueOf(lCurrentCoordinate.getBeta()));
		((TextView) lResultLayout.findViewById(R.id.basisOfCoordinate)).setText(String.valueOf(lCurrentCoordinate.getBasis()));
		((TextView) lResultLayout.findViewById(R.id.heightOfCoordinate)).setText(lDecimalFormat.format(lHeightOfCurrentCoordinate));
		((TextView) lResultLayout.findViewById(R.id.rightOfCoordinate)).setText(lDecimalFormat.format(lRightOfCurrentCoordinate));
		
		return lResultLayout;
	}
	
}
