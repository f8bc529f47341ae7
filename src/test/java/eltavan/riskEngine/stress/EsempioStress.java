/*
 * Command-line driver that reads one float per line from the scenario file. It runs
 * InizializzazioneStress.init() before getFactory(), because the registry's factory starts as
 * null; the tests rely on the same order. It then builds the item and the parameters from the
 * arguments and prints each measure.
 */
package eltavan.riskEngine.stress;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import eltavan.riskEngine.var.IParametriCalcolo;
import eltavan.riskEngine.var.IRischioItem;
import eltavan.riskEngine.var.dataObject.Misure;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRegistry;
import eltavan.riskEngine.var.supplier.ICalcolatoreMisure;

/**
 * The engine's part, and no more: starts the stress module, takes the engine's calculator and
 * prints the measures of one item whose scenarios (one return a line, oldest first) are in a file.
 */
public class EsempioStress {

	public static void main(String[] args) throws IOException {
		// Six arguments are needed; with fewer it prints the usage and returns without reading any
		// file.
		if (args.length < 6) {
			System.out.println("Uso: EsempioStress <file scenari> <alfa> <hp> <numScenari> <esposizione> <rsp>");
			return;
		}
		List<String> righe = Files.readAllLines(Paths.get(args[0]));
		float[] scenari = new float[righe.size()];
		for (int i = 0; i < scenari.length; i++) {
			// trim strips surrounding spaces only, so a blank or non-numeric line makes parseFloat
			// throw NumberFormatException.
			scenari[i] = Float.parseFloat(righe.get(i).trim());
		}

		new InizializzazioneStress().init();
		ICalcolatoreMisure calcolatore = CalcolatoreMisureRegistry.getFactory().createCalcolatoreMisure();
		// args[4] is the exposure and args[5] the rsp variance; marginal and marginalPerc are 0
		// because no aggregate is involved.
		IRischioItem item = new RischioItemEsempio(scenari, Double.parseDouble(args[4]), Double.parseDouble(args[5]), 0, 0);
		// The constructor's order is alfa, hp, numScenari, taken from args[1], args[2] and
		// args[3]; for example, 99 10 0 means 99 percent over 10 days with all non-stress
		// scenarios.
		IParametriCalcolo par = new ParametriCalcoloEsempio(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Integer.parseInt(args[3]));
		Misure misure = calcolatore.calcolaMisure(item, par);

		System.out.println("VaR:            " + misure.getVar());
		System.out.println("CVaR:           " + misure.getCVar());
		System.out.println("VaRp:           " + misure.getVarp());
		System.out.println("CVaRp:          " + misure.getCVarp());
		// Arrays.toString prints "null" when no CVaR indices were set.
		System.out.println("Indici CVaR:    " + Arrays.toString(misure.getIndScenariCvar()));
		System.out.println("Vola:           " + misure.getVola());
		System.out.println("Volap:          " + misure.getVolap());
		System.out.println("MaxDrawDown:    " + misure.getMaxDrawDown());
		System.out.println("PerditaMassima: " + misure.getPerditaMassima());
		System.out.println("Classe rischio: " + misure.getRiskSize());
	}

}
