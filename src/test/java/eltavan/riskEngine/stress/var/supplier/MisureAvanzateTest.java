package eltavan.riskEngine.stress.var.supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import eltavan.riskEngine.stress.ParametriCalcoloEsempio;
import eltavan.riskEngine.stress.RischioItemEsempio;
import eltavan.riskEngine.stress.supplier.GestoreStress;
import eltavan.riskEngine.var.dataObject.Misure;

/**
 * Settings of avanzato.properties, in a JVM of its own: 4 scenarios with exponential weights
 * (lambda 0.5), VaR = 1.5 * CVaR, advanced and vola measures, drawdown over 2 scenarios, and
 * risk levels 0.01, 0.03, 0.05.
 */
public class MisureAvanzateTest {

	static {
		System.setProperty("riskEngine.conf", "src/test/resources/avanzato.properties");
	}

	@Test
	public void misureConPesiEsponenzialiEAvanzate() {
		assertArrayEquals(new double[] {1/15d, 2/15d, 4/15d, 8/15d}, GestoreStress.getInstance().getPesiScenari(), 1e-12);

		float[] scenari = {-0.04f, 0.01f, -0.02f, 0.03f};
		Misure misure = new CalcolatoreMisureStressFactory().createCalcolatoreMisure()
				.calcolaMisure(new RischioItemEsempio(scenari, 1000, 0, 0, 0), new ParametriCalcoloEsempio(80, 1, 0));

		// sorted: -0.04 (1/15), -0.02 (4/15): 0.2 is reached at 0.5; CVaR = (0.04 + 0.02*2) / 3
		assertEquals(0.08/3, misure.getCVar(), 1e-6);
		assertEquals(0.04, misure.getVar(), 1e-6);
		assertEquals(3, misure.getRiskSize());
		assertEquals(0.03, misure.getMaxDrawDown(), 1e-6);
		assertEquals(40, misure.getPerditaMassima(), 1e-4);
		assertEquals(Math.sqrt(0.000725), misure.getVola(), 1e-6);
		assertEquals(Math.sqrt(0.000725)*1000, misure.getVolap(), 1e-3);
	}

}
