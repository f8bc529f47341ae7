package eltavan.utility;

import org.apache.log4j.Logger;

/**
 * Error of the risk engine: the message is logged with its code on the caller's logger, and the
 * cause is kept.
 */
public class RiskEngineException extends Exception {

	private static final long serialVersionUID = 1L;

	public RiskEngineException(Logger logger, int codice, String messaggio, Throwable causa) {
		super(messaggio, causa);
		logger.error("[" + codice + "] " + messaggio);
	}

}
