package eltavan.riskEngine.var;

/**
 * An item whose risk is measured, handed in by the engine's caller.
 */
public interface IRischioItem {

	/** Scenario returns in time order, oldest first. */
	float[] getScenari();

	/** Exposure. */
	double getValoreEsp();

	/** Variance of the specific risk over hprs days. */
	double getValoreRsp();

	double getMarginal();

	double getMarginalPerc();

}
