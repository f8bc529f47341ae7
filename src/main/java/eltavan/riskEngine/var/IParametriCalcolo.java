package eltavan.riskEngine.var;

/**
 * Parameters of a calculation, handed in by the engine's caller.
 */
public interface IParametriCalcolo {

	/** Historical scenarios used; zero or less means all but the stress ones. */
	int getNumScenari();

	/** Holding period in days. */
	double getHp();

	/** Confidence in percent, e.g. 99. */
	double getAlfa();

}
