/*
 * Runs the calculator that the stress module installs against the weights of the test settings. It
 * covers weighted VaR and CVaR with the positions of the tail scenarios, and the case with no
 * scenarios. It also covers marginals and their percentages, coverage statistics, and the
 * quantile, minimum-volatility and scenario-scaling helpers. All the tests share the one
 * calculator created in avvia.
 */
package eltavan.riskEngine.stress.var.supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import eltavan.riskEngine.dataObject.Statistiche;
import eltavan.riskEngine.rischio.ContatoreStatistiche;
import eltavan.riskEngine.stress.InizializzazioneStress;
import eltavan.riskEngine.stress.ParametriCalcoloEsempio;
import eltavan.riskEngine.stress.RischioItemEsempio;
import eltavan.riskEngine.var.dataObject.Misure;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRegistry;
import eltavan.riskEngine.var.supplier.ICalcolatoreMisure;

/**
 * The engine's calculator after the module starts, with the weights of GestoreStressTest:
 * 0.8/6 for each historical scenario, 0.08 and 0.12 for stress scenarios 6 and 7, 0 for 8 and 9.
 */
public class CalcolatoreMisureStressTest {

	private static ICalcolatoreMisure calcolatore;

	/**
	 * Runs once before every test; getFactory() starts null, so the module's init must come before
	 * createCalcolatoreMisure.
	 */
	@BeforeClass
	public static void avvia() {
		new InizializzazioneStress().init();
		calcolatore = CalcolatoreMisureRegistry.getFactory().createCalcolatoreMisure();
	}

	@Test
	public void misurePesateDalloStress() {
		// The factory installed by the module's init yields the stress calculator, so the weighted
		// formulas below apply.
		assertTrue(calcolatore instanceof CalcolatoreMisureStress);
		float[] scenari = {0.01f, -0.02f, 0.03f, -0.01f, 0.02f, 0f, -0.05f, -0.03f, -0.10f, 0.04f};

		// The item has exposure 1000 and rsp 0.0001; the parameters are alfa 90, so a tail of 0.1,
		// hp 4, which gives the factor 2 in the formulas above, and numScenari 0, meaning all the
		// non-stress scenarios.
		Misure misure = calcolatore.calcolaMisure(new RischioItemEsempio(scenari, 1000, 0.0001, 0, 0), new ParametriCalcoloEsempio(90, 4, 0));

		// sorted: -0.10 (w 0), -0.05 (0.08), -0.03 (0.12): 0.1 is reached at 1 + 0.02/0.12
		// VaR = 2 * sqrt((0.05 - 0.02/6)^2 + 1.28155^2 * rsp)
		// CVaR = 2 * sqrt(((0.05*0.08 + 0.03*0.02) / 0.1)^2 + 1.75499^2 * rsp)
		assertTrue(misure.isCoperto());
		// The interpolated return is -0.05 + 0.02/6 ≈ -0.046667, so 2 × sqrt(0.0021778 +
		// 0.00016424) ≈ 0.096789.
		assertEquals(0.096789, misure.getVar(), 1e-6);
		assertEquals(0.098468, misure.getCVar(), 1e-6);
		// Varp and CVarp are VaR and CVaR times the exposure 1000.
		assertEquals(96.789, misure.getVarp(), 1e-3);
		assertEquals(98.468, misure.getCVarp(), 1e-3);
		// -0.10 comes from position 8, -0.05 from 6 and -0.03 from 7; position 8 is listed even
		// though its weight is 0.
		assertArrayEquals(new int[] {8, 6, 7}, misure.getIndScenariCvar());
		// A VaR of 0.0968 reaches none of the configured risk levels, so the class stays at 1.
		assertEquals(1, misure.getRiskSize());
	}

	@Test
	public void senzaScenariNonCoperto() {
		Misure misure = new Misure();
		misure.setVar(5);

		// Passes the Misure to be filled, so the test can see that a pre-set VaR of 5 survives
		// when there are no scenarios.
		calcolatore.calcolaMisure(misure, null, new ParametriCalcoloEsempio(99, 1, 0), 1, 0);

		assertFalse(misure.isCoperto());
		assertEquals(5, misure.getVar(), 0);
	}

	@Test
	public void marginaleESuePercentuali() {
		RischioItemEsempio attivo = new RischioItemEsempio(new float[] {-0.01f, -0.02f, 0.03f, -0.04f}, 1000, 0, 0.06, 50);
		RischioItemEsempio aggregato = new RischioItemEsempio(new float[] {0.5f, -1f, 0.2f, -2f}, 1, 0, 0, 0);

		// the aggregate's worst half is at 3 and 1, where the active item loses 0.03 on average
		assertEquals(0.06, calcolatore.calcolaMarginal(attivo, aggregato, new ParametriCalcoloEsempio(50, 4, 0)), 1e-6);
		// 0.06 × exposure 1000 / 120 × 100 = 50.
		assertEquals(50, calcolatore.calcolaMarginalPerc(attivo, 120), 1e-9);
		// marginalPerc 50 / 200 × 100 = 25.
		assertEquals(25, calcolatore.calcolaMarginalPercAggr(attivo, 200), 1e-9);
	}

	@Test
	public void statisticheContanoLeCoperte() {
		// Uses a fresh counter, since the counts build up across calls.
		ContatoreStatistiche conteggi = new ContatoreStatistiche();
		Misure coperta = new Misure();
		coperta.setCoperto(true);

		calcolatore.calcolaStatistiche(coperta, conteggi);
		// A new Misure is uncovered, so it counts as a measure but not as a covered one.
		calcolatore.calcolaStatistiche(new Misure(), conteggi);
		Statistiche statistiche = calcolatore.calcolaStatistiche(coperta, conteggi);

		assertEquals(3, statistiche.getNumMisure());
		assertEquals(2, statistiche.getNumCoperte());
		// 2 covered out of 3 gives 66.67 percent.
		assertEquals(200/3d, statistiche.getPercCoperte(), 1e-9);
	}

	@Test
	public void quantiliVolaMinimaEFattoreScenari() {
		ParametriCalcoloEsempio par = new ParametriCalcoloEsempio(99, 4, 0);
		float[] scenari = {-0.01f, 0.01f};

		assertEquals(2.3263, calcolatore.getAlfaVar(par), 1e-4);
		// The normal density at 2.3263 is about 0.026652, which divided by the tail of 0.01 gives
		// 2.6652.
		assertEquals(2.6652, calcolatore.getAlfaCVar(par), 1e-4);
		// deviation 0.01 over 4 days, unless the minimum VaR implies more
		assertEquals(0.02, calcolatore.calcolaVolaMin(scenari, par, 1000, 1), 1e-6);
		// Here 100 / (2.3263 × 1000) ≈ 0.043 exceeds 0.02, so the implied volatility wins.
		assertEquals(0.1/2.3263, calcolatore.calcolaVolaMin(scenari, par, 1000, 100), 1e-5);
		// The scenario variance 0.0001 plus rsp 0.0003 is 4 times the variance, so the factor is
		// sqrt(4) = 2.
		assertEquals(2, calcolatore.calcolaFattorePerModificaScenari("AZ", scenari, 0.0003), 1e-6);
		// Equal scenarios have zero variance, so the factor is 1 whatever the rsp.
		assertEquals(1, calcolatore.calcolaFattorePerModificaScenari("AZ", new float[] {0.02f, 0.02f}, 0.0003), 0);
	}

}
