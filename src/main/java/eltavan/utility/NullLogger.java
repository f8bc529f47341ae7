package eltavan.utility;

import org.apache.log4j.Logger;

/**
 * Logger for code that has none of its own: what it is given goes to the log4j log.
 */
public class NullLogger {

	public static Logger getLogger(String nome) {
		return Logger.getLogger(nome);
	}

}
