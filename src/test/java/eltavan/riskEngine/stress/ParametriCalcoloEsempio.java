package eltavan.riskEngine.stress;

import eltavan.riskEngine.var.IParametriCalcolo;

/**
 * Calculation parameters as the engine's caller hands them in, for the example and the tests.
 */
public class ParametriCalcoloEsempio implements IParametriCalcolo {

	private final double alfa;
	private final double hp;
	private final int numScenari;

	public ParametriCalcoloEsempio(double alfa, double hp, int numScenari) {
		this.alfa = alfa;
		this.hp = hp;
		this.numScenari = numScenari;
	}

	public int getNumScenari() {
		return numScenari;
	}

	public double getHp() {
		return hp;
	}

	public double getAlfa() {
		return alfa;
	}

}
