package eltavan.riskEngine.dataObject;

/**
 * Measures counted so far, those covered, and the covered share in percent.
 */
public class Statistiche {

	private final int numMisure;
	private final int numCoperte;
	private final double percCoperte;

	public Statistiche(int numMisure, int numCoperte, double percCoperte) {
		this.numMisure = numMisure;
		this.numCoperte = numCoperte;
		this.percCoperte = percCoperte;
	}

	public int getNumMisure() {
		return numMisure;
	}

	public int getNumCoperte() {
		return numCoperte;
	}

	public double getPercCoperte() {
		return percCoperte;
	}

}
