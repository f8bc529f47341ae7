/*
 * Builds stress measure calculators. The constructor passes the filePesi property, when present,
 * to GestoreStress before requesting its singleton, so the singleton is obtained during factory
 * construction. The create methods return a new calculator or constants object on each call,
 * inside a lock on the factory class.
 */
package eltavan.riskEngine.stress.var.supplier;

import org.apache.log4j.Logger;

import eltavan.riskEngine.GestoreProperties;
import eltavan.riskEngine.stress.supplier.GestoreStress;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureFactory;
import eltavan.riskEngine.var.supplier.ICalcolatoreMisure;
import eltavan.riskEngine.var.supplier.ICalcolatoreMisureConstants;

public class CalcolatoreMisureStressFactory extends CalcolatoreMisureFactory {
	
	static Logger logger = Logger.getLogger(CalcolatoreMisureStressFactory.class);
	
	public CalcolatoreMisureStressFactory(){
		super();
		if (GestoreProperties.getInstance().getProperty("filePesi") != null){
    		GestoreStress.setFilePesi(GestoreProperties.getInstance().getProperty("filePesi"));
			
		}
		// Called after setFilePesi, so the instance is first requested once any configured weights
		// path is in place.
		GestoreStress.getInstance();
	}
	
	public ICalcolatoreMisure createCalcolatoreMisure() {
		synchronized(CalcolatoreMisureStressFactory.class) {
			return  new CalcolatoreMisureStress();
		}
	}

	public ICalcolatoreMisureConstants createCalcolatoreMisureConstants() {
		synchronized(CalcolatoreMisureStressFactory.class) {
			return  new CalcolatoreMisureStressConstants();
		}
	}

}
