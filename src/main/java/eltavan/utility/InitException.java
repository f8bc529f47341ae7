/*
 * Module start-up error; constructing one already logs "[codice] messaggio" on the given logger.
 */
package eltavan.utility;

import org.apache.log4j.Logger;

/**
 * Error while a module initialises.
 */
public class InitException extends RiskEngineException {

	private static final long serialVersionUID = 1L;

	public InitException(Logger logger, int codice, String messaggio, Throwable causa) {
		super(logger, codice, messaggio, causa);
	}

}
