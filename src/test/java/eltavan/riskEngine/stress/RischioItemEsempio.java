/*
 * Returns exactly what its constructor received. The scenario array is kept by reference, so later
 * changes the caller makes to it show through getScenari.
 */
package eltavan.riskEngine.stress;

import eltavan.riskEngine.var.IRischioItem;

/**
 * An item as the engine's caller hands it in, for the example and the tests.
 */
public class RischioItemEsempio implements IRischioItem {

	private final float[] scenari;
	private final double valoreEsp;
	private final double valoreRsp;
	private final double marginal;
	private final double marginalPerc;

	/**
	 * The order is scenarios, exposure, rsp variance, marginal, marginalPerc; the tests pass
	 * marginal 0.06 and marginalPerc 50 to check the percentage methods.
	 */
	public RischioItemEsempio(float[] scenari, double valoreEsp, double valoreRsp, double marginal, double marginalPerc) {
		this.scenari = scenari;
		this.valoreEsp = valoreEsp;
		this.valoreRsp = valoreRsp;
		this.marginal = marginal;
		this.marginalPerc = marginalPerc;
	}

	public float[] getScenari() {
		return scenari;
	}

	public double getValoreEsp() {
		return valoreEsp;
	}

	public double getValoreRsp() {
		return valoreRsp;
	}

	public double getMarginal() {
		return marginal;
	}

	public double getMarginalPerc() {
		return marginalPerc;
	}

}
