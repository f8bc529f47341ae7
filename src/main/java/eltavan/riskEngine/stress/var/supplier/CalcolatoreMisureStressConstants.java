/*
 * Holds the VaR-calculation switch and the CVaR-to-VaR factor as public static fields. They
 * default to standard VaR and a factor of 1, and a static block overrides them at class load from
 * the properties tipoCalcoloVaR and CVaR2VaR. A value that fails to parse is logged and the
 * default stays. CalcolatoreMisureStress reads both fields on each calcolaMisure call.
 */
package eltavan.riskEngine.stress.var.supplier;

import eltavan.riskEngine.GestoreProperties;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRiskEngineConstants;
import eltavan.riskEngine.var.supplier.ICalcolatoreMisureConstants;
import eltavan.utility.NullLogger;

public class CalcolatoreMisureStressConstants extends CalcolatoreMisureRiskEngineConstants implements ICalcolatoreMisureConstants {
	
	/**
	 * Multiplier applied to CVaR when VaR is taken from CVaR.
	 */
	public static double CVaR2VaR = 1D;
	public static final int TIPO_CALCOLO_VAR_STANDARD = 0;
	public static final int TIPO_CALCOLO_VAR_DA_CVAR = TIPO_CALCOLO_VAR_STANDARD + 1;
	public static int tipoCalcoloVaR = TIPO_CALCOLO_VAR_STANDARD;
	
	
	static {
		String value = GestoreProperties.getInstance().getProperty("tipoCalcoloVaR");
		try {
			if (value != null){
				tipoCalcoloVaR = Integer.parseInt(value);
			}
		} catch (NumberFormatException e) {
			NullLogger.getLogger("").error(e);
		}
		value = GestoreProperties.getInstance().getProperty("CVaR2VaR");
		if (value != null){
			try {
				CVaR2VaR = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				NullLogger.getLogger("").error(e);
			}
		}
	}

}
