/*
 * Holds one measured point as two angles and a basis length, and implements Parcelable so it can
 * be written into a Parcel and rebuilt from one.
 */
package com.fenvinex.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alpha and beta are angles counted at 400 per full turn, as gradToRad expects. Basis is the length
 * that scales the result.
 */
public class Coordinate implements Parcelable {
	
	double mAlpha = 0;
	double mBeta = 0;
	double mBasis = 0;
	
	public Coordinate(){
		
	}
	
	/**
	 * Reads in the same order that writeToParcel writes; changing one order without the other
	 * would swap fields.
	 */
	public Coordinate(Parcel pParcel){
		mAlpha = pParcel.readDouble();
		mBeta  = pParcel.readDouble();
		mBasis = pParcel.readDouble();
	}
	
	public double getAlpha() {
		return mAlpha;
	}

	public void setAlpha(double alpha) {
		mAlpha = alpha;
	}

	public double getBeta() {
		return mBeta;
	}

	public void setBeta(double beta) {
		mBeta = beta;
	}

	public double getBasis() {
		return mBasis;
	}

	public void setBasis(double basis) {
		mBasis = basis;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pParcel, int pFlags) {
		pParcel.writeDouble(mAlpha);
		pParcel.writeDouble(mBeta);
		pParcel.writeDouble(mBasis);
	}
	
	/**
	 * Lets Android rebuild Coordinate objects and arrays from a Parcel through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		@Override
		public Object[] newArray(int pSize) {
			return new Coordinate[pSize];
		}
		
		@Override
		public Object createFromParcel(Parcel pParcel) {
			
			return new Coordinate(pParcel);
		}
	};
}
