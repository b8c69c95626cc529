package com.fenvinex.util;

public class CoordinateCalculator {

	/**
	 * Calculates the height of a given coordinate 
	 * 
	 * @param pCoordinate
	 * @return height of the Coordinate
	 */
	public static double getHeight(Coordinate pCoordinate){

		double lTanAlpha 	= Math.tan(gradToRad(pCoordinate.getAlpha()));
		double lCosBeta 	= Math.cos(gradToRad(pCoordinate.getBeta()));
		double lSinBeta 	= Math.sin(gradToRad(pCoordinate.getBeta()));
		
		// height = basis / (cot beta + tan alpha). Example: alpha 0, beta 50 gives cot 1 and tan
		// 0, so height equals basis. Beta 0 makes the cotangent infinite, so the height is 0.
		return pCoordinate.getBasis() / 
		  ((lCosBeta / lSinBeta) + lTanAlpha );
	}
	
	/**
	 * Calculates the distance from the center axis of a given coordinate 
	 * 
	 * @param pCoordinate
	 * @return the right value of a coordinate
	 */
	public static double getRight(Coordinate pCoordinate){

		double lTanAlpha 	= Math.tan(gradToRad(pCoordinate.getAlpha()));
		
		return lTanAlpha * getHeight(pCoordinate);
	}
	
	/**
	 * Calculates the distance from the center axis of a given coordinate with a given height
	 * 
	 * @param pCoordinate
	 * @param pHeight
	 * @return the right value of a coordinate
	 */
	public static double getRight(Coordinate pCoordinate, double pHeight){

		double lTanAlpha 	= Math.tan(gradToRad(pCoordinate.getAlpha()));
		
		return lTanAlpha * pHeight;
	}
	
	/**
	 * Euclidean distance in the height/right plane. Arguments are both heights, then both rights.
	 * Example: heights 0,3 and rights 0,4 give 5.
	 */
	public static double getDistance(double pHeightCoordinate1, double pHeightCoordinate2, double pRightCoordinate1, double pRightCoordinate2){

		return Math.pow(
				Math.pow(pHeightCoordinate2 - pHeightCoordinate1, 2) + 
				Math.pow(pRightCoordinate2 - pRightCoordinate1, 2), 0.5);
	}
	
	/**
	 * Converts an angle in grad into an rad value
	 * 
	 * @param pGradValue
	 * @return the angle in rad
	 */
	private static double gradToRad(double pGradValue){
	   // 400 units per full turn, so 100 gives 100/400·2π = π/2.
	   return (pGradValue / 400.0) * Math.PI * 2;  
	}
}
