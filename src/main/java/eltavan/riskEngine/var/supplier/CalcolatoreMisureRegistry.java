package eltavan.riskEngine.var.supplier;

import org.apache.log4j.Logger;

import eltavan.riskEngine.GestoreProperties;

/**
 * The engine's calculator factory and the settings that every calculator shares: hpss and hprs,
 * the holding periods in days of the scenarios and of rsp, and the optional measures.
 */
public class CalcolatoreMisureRegistry {

	static Logger logger = Logger.getLogger(CalcolatoreMisureRegistry.class);

	public static double hpss = 1d;
	public static double hprs = 1d;
	public static boolean calcolaMisureAvanzate = false;
	public static boolean calcolaMisureVola = false;

	private static CalcolatoreMisureFactory factory = null;

	static {
		String value = null;

		try {
			if ( (value = GestoreProperties.getInstance().getProperty("hpss")) != null){
				hpss = Double.parseDouble(value);
			}
			if ( (value = GestoreProperties.getInstance().getProperty("hprs")) != null){
				hprs = Double.parseDouble(value);
			}
		} catch (NumberFormatException nfe) {
			logger.error(nfe,nfe);
		}

		if ( (value = GestoreProperties.getInstance().getProperty("calcolaMisureAvanzate")) != null){
			calcolaMisureAvanzate = "1".equals(value);
		}

		if ( (value = GestoreProperties.getInstance().getProperty("calcolaMisureVola")) != null){
			calcolaMisureVola = "1".equals(value);
		}
	}

	public static synchronized CalcolatoreMisureFactory getFactory() {
		return factory;
	}

	public static synchronized void setFactory(CalcolatoreMisureFactory factory) {
		CalcolatoreMisureRegistry.factory = factory;
	}

}
