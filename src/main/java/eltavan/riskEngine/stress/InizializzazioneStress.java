/*
 * Registers a CalcolatoreMisureStressFactory in CalcolatoreMisureRegistry, so measure calculators
 * are afterwards obtained through the stress factory.
 */
package eltavan.riskEngine.stress;

import java.util.HashSet;

import org.apache.log4j.Logger;

import eltavan.riskEngine.InizializzatoreModuloI;
import eltavan.riskEngine.stress.var.supplier.CalcolatoreMisureStressFactory;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRegistry;

public class InizializzazioneStress implements InizializzatoreModuloI {
	
	public static String CONF_PATH = "";
	
	static Logger logger = Logger.getLogger(InizializzazioneStress.class);
	
	
	public InizializzazioneStress(){
	}
	
	@Override
	public void init() {
		init(null);
	}

	/**
	 * The set of titles is not used; both overloads only install the stress factory into the
	 * shared registry.
	 */
	public void init(HashSet<String> listaTitoli){
		CalcolatoreMisureRegistry.setFactory(new CalcolatoreMisureStressFactory());
	}

}
