package eltavan.riskEngine.var.supplier;

import eltavan.riskEngine.GestoreProperties;
import eltavan.utility.NullLogger;

/**
 * Settings of the base calculator, read once when the class loads: hpMaxDrawDown, the scenarios
 * summed in a drawdown, and soglieRiskSize, the ascending VaR levels of the risk classes
 * separated by ';'. A missing key keeps the default; an unparsable one is logged.
 */
public class CalcolatoreMisureRiskEngineConstants {

	public static int hpMaxDrawDown = 1;
	public static double[] soglieRiskSize = new double[0];

	static {
		String value = GestoreProperties.getInstance().getProperty("hpMaxDrawDown");
		try {
			if (value != null){
				hpMaxDrawDown = Integer.parseInt(value);
			}
		} catch (NumberFormatException e) {
			NullLogger.getLogger("").error(e);
		}
		value = GestoreProperties.getInstance().getProperty("soglieRiskSize");
		if (value != null && value.length() > 0){
			try {
				String[] soglie = value.split(";");
				double[] valori = new double[soglie.length];
				for (int i = 0; i < soglie.length; i++) {
					valori[i] = Double.parseDouble(soglie[i]);
				}
				soglieRiskSize = valori;
			} catch (NumberFormatException e) {
				NullLogger.getLogger("").error(e);
			}
		}
	}

}
