/*
 * Loads the engine's settings once into a shared, lazily created Properties: from the file named
 * by the riskEngine.conf system property when that is set, else from riskEngine.properties on the
 * classpath. Read errors are logged rather than thrown, so a key that could not be read simply
 * comes back null.
 */
package eltavan.riskEngine;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings of the risk engine: riskEngine.properties, read from the file named by the system
 * property riskEngine.conf, else from the classpath. With neither, every key is missing.
 */
public class GestoreProperties {

	static Logger logger = Logger.getLogger(GestoreProperties.class);

	public static final String CONF = "riskEngine.conf";
	public static final String FILE_PROPERTIES = "riskEngine.properties";

	private static GestoreProperties instance = null;

	private final Properties properties = new Properties();

	/**
	 * A missing conf file makes FileInputStream throw FileNotFoundException, which is an
	 * IOException, so it is logged like any other read error.
	 */
	private GestoreProperties() {
		String conf = System.getProperty(CONF);
		try (InputStream is = conf != null ? new FileInputStream(conf)
				: GestoreProperties.class.getClassLoader().getResourceAsStream(FILE_PROPERTIES)) {
			if (is != null) {
				properties.load(is);
			} else {
				logger.warn("File " + FILE_PROPERTIES + " non trovato: si usano i valori di default");
			}
		} catch (IOException e) {
			logger.error("Errore nella lettura del file " + conf + ": si usano i valori di default", e);
		}
	}

	public static synchronized GestoreProperties getInstance() {
		if (instance == null) {
			instance = new GestoreProperties();
		}
		return instance;
	}

	public String getProperty(String chiave) {
		return properties.getProperty(chiave);
	}

}
