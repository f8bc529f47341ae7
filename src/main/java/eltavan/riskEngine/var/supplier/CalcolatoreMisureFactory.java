package eltavan.riskEngine.var.supplier;

/**
 * Makes the engine's measures calculator and its settings.
 */
public abstract class CalcolatoreMisureFactory {

	public abstract ICalcolatoreMisure createCalcolatoreMisure();

	public abstract ICalcolatoreMisureConstants createCalcolatoreMisureConstants();

}
