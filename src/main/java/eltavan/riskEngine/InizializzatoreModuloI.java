package eltavan.riskEngine;

/**
 * Start of a module of the risk engine.
 */
public interface InizializzatoreModuloI {

	void init();

}
