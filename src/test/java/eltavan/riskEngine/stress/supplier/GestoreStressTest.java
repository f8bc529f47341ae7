/*
 * Checks how GestoreStress turns the feed's weights file into one weight per scenario. It also
 * checks that a missing or malformed file falls back to equal historical weights, and how the file
 * name is built from the folder path and the feed key.
 */
package eltavan.riskEngine.stress.supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eltavan.riskEngine.rischio.Init;

/**
 * Weights with the settings of src/test/resources/riskEngine.properties: 10 scenarios of which 4
 * stress, stress weight 0.2 shared by the types A and B.
 */
public class GestoreStressTest {

	/**
	 * Each of the 6 historical scenarios gets an equal share of the weight left after stress, 1 -
	 * 0.2 = 0.8.
	 */
	private static final double STORICO = 0.8/6;

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Test
	public void pesiDalFileDelFeed() {
		GestoreStress gestore = new GestoreStress();

		// ids 6 and 7 weigh 2 and 3 of 5; type C, a negative weight and id 10 count nothing
		double[] attesi = {STORICO, STORICO, STORICO, STORICO, STORICO, STORICO, 0.08, 0.12, 0, 0};
		assertEquals(4, gestore.getNumScenariStress());
		assertArrayEquals(attesi, gestore.getPesiScenari(), 1e-12);
	}

	@Test
	public void fileMancanteOErratoTieneIPesiStorici() throws Exception {
		// Builds its own Init, with 10 scenarios of type S, so these cases don't depend on the
		// settings file.
		Init init = new Init();
		init.setNScenari(10);
		init.setTipoTracciati("S");
		// Without usable weights, the 6 historical scenarios share the whole weight equally and
		// the 4 stress ones get 0.
		double[] attesi = {1/6d, 1/6d, 1/6d, 1/6d, 1/6d, 1/6d, 0, 0, 0, 0};
		// The folder keeps its trailing separator because getFilePesi joins the path and the name
		// directly.
		String path = cartella.getRoot().getPath() + File.separator;

		assertArrayEquals(attesi, new GestoreStress(path, "MANCANTE", init).getPesiScenari(), 1e-12);

		// The line has words where the weights should be numbers, so the file cannot be read as
		// weights.
		Files.write(new File(cartella.getRoot(), "prapesiERR.txt").toPath(), "6;storico;A;crisi;due;x\n".getBytes());
		assertArrayEquals(attesi, new GestoreStress(path, "ERR", init).getPesiScenari(), 1e-12);
	}

	@Test
	public void nomeDelFilePesi() {
		// The name is path + "prapesi" + key + ".txt"; a null path or key counts as empty.
		assertEquals("p/prapesiABC.txt", GestoreStress.getFilePesi("p/", "ABC"));
		assertEquals("p/prapesi.txt", GestoreStress.getFilePesi("p/", ""));
		assertEquals("prapesi.txt", GestoreStress.getFilePesi(null, null));
	}

}
