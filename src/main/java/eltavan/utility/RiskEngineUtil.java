/*
 * Compares doubles within an absolute tolerance of 1e-10.
 */
package eltavan.utility;

public class RiskEngineUtil {

	public static final double TOLLERANZA = 1e-10;

	public static boolean areEqual(double a, double b) {
		return Math.abs(a - b) < TOLLERANZA;
	}

}
