/*
 * Builds the current data feed once from the engine settings. The static block copies datafeedKey
 * and exportPath, keeping empty strings when they are absent, and makes an Init only when nScenari
 * is set. The singleton's DataFeed is created with that Init when the instance is constructed.
 * That happens after class initialisation, so it sees the configured value.
 */
package eltavan.riskEngine.rischio.supplier;

import org.apache.log4j.Logger;

import eltavan.riskEngine.GestoreProperties;
import eltavan.riskEngine.rischio.DataFeed;
import eltavan.riskEngine.rischio.Init;

/**
 * The current data feed, from the settings datafeedKey, exportPath (a folder, with its trailing
 * separator), nScenari and tipoTracciati. Without nScenari the feed has no init.
 */
public class GestoreDataFeed {

	static Logger logger = Logger.getLogger(GestoreDataFeed.class);

	private static GestoreDataFeed instance = null;

	private static String datafeedKey = "";
	private static String exportPath = "";
	private static Init praInit = null;

	private final DataFeed dataFeed = new DataFeed(praInit);

	static {
		String value = null;

		if ( (value = GestoreProperties.getInstance().getProperty("datafeedKey")) != null){
			datafeedKey = value;
		}

		if ( (value = GestoreProperties.getInstance().getProperty("exportPath")) != null){
			exportPath = value;
		}

		try {
			if ( (value = GestoreProperties.getInstance().getProperty("nScenari")) != null){
				Init init = new Init();
				// A non-integer nScenari throws here, before praInit is assigned, so the error is
				// logged and the feed has no init; tipoTracciati may still be null.
				init.setNScenari(Integer.parseInt(value));
				init.setTipoTracciati(GestoreProperties.getInstance().getProperty("tipoTracciati"));
				praInit = init;
			}
		} catch (NumberFormatException nfe) {
			logger.error(nfe,nfe);
		}
	}

	public static synchronized GestoreDataFeed getInstance() {
		if (instance == null) {
			instance = new GestoreDataFeed();
		}
		return instance;
	}

	public static String getExportPath() {
		return exportPath;
	}

	public String getDatafeedKey() {
		return datafeedKey;
	}

	public DataFeed getDataFeed() {
		return dataFeed;
	}

}
