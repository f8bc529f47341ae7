package eltavan.riskEngine.rischio;

import eltavan.riskEngine.dataObject.Statistiche;

/**
 * Counts the measures seen and those covered.
 */
public class ContatoreStatistiche {

	private int numMisure = 0;
	private int numCoperte = 0;

	/**
	 * Counts one measure and returns the statistics so far.
	 */
	public synchronized Statistiche conta(boolean coperta) {
		numMisure++;
		if (coperta)
			numCoperte++;
		return new Statistiche(numMisure, numCoperte, numCoperte * 100d / numMisure);
	}

}
