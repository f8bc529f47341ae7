package eltavan.riskEngine.var.supplier.impl;

import java.util.Arrays;

import org.apache.commons.math3.distribution.NormalDistribution;

import eltavan.riskEngine.dataObject.Statistiche;
import eltavan.riskEngine.rischio.ContatoreStatistiche;
import eltavan.riskEngine.var.IParametriCalcolo;
import eltavan.riskEngine.var.IRischioItem;
import eltavan.riskEngine.var.dataObject.Misure;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRegistry;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRiskEngineConstants;
import eltavan.utility.RiskEngineUtil;

/**
 * Base measures calculator of the risk engine: every scenario weighs the same. Scenarios are
 * returns over hpss days; rsp is the variance of the specific risk over hprs days.
 */
public class CalcolatoreMisureRiskEngine {

	private static final NormalDistribution NORMALE = new NormalDistribution();

	/**
	 * Standard normal quantile at alfa/100.
	 */
	public double getAlfaVar(IParametriCalcolo parametri){
		return NORMALE.inverseCumulativeProbability(parametri.getAlfa()/100d);
	}

	/**
	 * Normal density at the alfa quantile over the tail probability.
	 */
	public double getAlfaCVar(IParametriCalcolo parametri){
		return NORMALE.density(getAlfaVar(parametri))/(1 - parametri.getAlfa()/100d);
	}

	protected double calcolaRspAlfaVar(IParametriCalcolo par, double rsp) {
		return Math.pow(getAlfaVar(par), 2)*rsp*CalcolatoreMisureRegistry.hpss/CalcolatoreMisureRegistry.hprs;
	}

	protected double calcolaRspAlfaCVar(IParametriCalcolo par, double rsp) {
		return Math.pow(getAlfaCVar(par), 2)*rsp*CalcolatoreMisureRegistry.hpss/CalcolatoreMisureRegistry.hprs;
	}

	public double calcolaVar(float rendimento, double rspAlfaVar, double fattoreT) {
		return Math.sqrt((Math.pow(rendimento,2)+rspAlfaVar)*fattoreT);
	}

	public double calcolaCVar(int ind, float[] scenari, double rspAlfaCVar, double fattoreT) {
		return calcolaCVar(ind, 0d, scenari, rspAlfaCVar, fattoreT);
	}

	/**
	 * Mean of the sorted scenarios up to position ind, stopping at the first non-negative one;
	 * scenario ind+1, when there is one, weighs percInd.
	 */
	@Deprecated
	public double calcolaCVar(int ind, double percInd, float[] scenari, double rspAlfaCVar, double fattoreT) {
		double mediaMinori = 0;
		double sommaW = 0;
		if (ind != scenari.length - 1){
			mediaMinori = scenari[ind+1]*percInd;
			sommaW = percInd;
		}
		for (int i=0; i<=ind && scenari[i] < 0; i++){
			mediaMinori += scenari[i];
			sommaW++;
		}
		mediaMinori /= sommaW;
		return Math.sqrt((Math.pow(mediaMinori,2)+rspAlfaCVar)*fattoreT);
	}

	/**
	 * Fractional part of a position.
	 */
	protected double calcolaPercScenario(double percentileSuScenario) {
		return percentileSuScenario - Math.floor(percentileSuScenario);
	}

	protected float calcolaRendimentoVar(float scenarioInf, float scenarioSup, double percScenario) {
		return (float) (scenarioInf + (scenarioSup - scenarioInf)*percScenario);
	}

	public double calcolaVarp(double var, double effectGen) {
		return var*effectGen;
	}

	public double calcolaCVarp(double cVar, double effectGen) {
		return cVar*effectGen;
	}

	public double calcolaMCVarp(double mCVar, double effectGen) {
		return mCVar*effectGen;
	}

	protected void calcolaVola(Misure misure, float[] scenariOrdinati, double effectGen, double rsp, double fattoreT) {
		misure.setVola(Math.sqrt((varianza(scenariOrdinati)+rsp)*fattoreT));
		misure.setVolap(misure.getVola()*effectGen);
	}

	/**
	 * maxDrawDown: the largest loss of getHPMaxDrawDown() consecutive scenarios, in time order
	 * (0 without a loss); perditaMassima: the loss of the worst scenario on the exposure.
	 */
	protected void calcolaMisureAvanzate(Misure misure, float[] scenari, float[] scenariOrdinati, double effectGen) {
		int hp = getHPMaxDrawDown();
		double somma = 0;
		double maxDrawDown = 0;
		for (int i = 0; i < scenari.length; i++) {
			somma += scenari[i];
			if (i >= hp)
				somma -= scenari[i-hp];
			if (i >= hp-1)
				maxDrawDown = Math.max(maxDrawDown, -somma);
		}
		misure.setMaxDrawDown(maxDrawDown);
		misure.setPerditaMassima(-scenariOrdinati[0]*effectGen);
	}

	public int getHPMaxDrawDown(){
		return CalcolatoreMisureRiskEngineConstants.hpMaxDrawDown;
	}

	/**
	 * Risk class: 1 plus the number of soglieRiskSize levels that the VaR reaches.
	 */
	public void calcolaRiskSize(Misure misure) {
		int riskSize = 1;
		for (double soglia : CalcolatoreMisureRiskEngineConstants.soglieRiskSize) {
			if (misure.getVar() >= soglia)
				riskSize++;
		}
		misure.setRiskSize(riskSize);
	}

	/**
	 * The larger of the scenarios' volatility over hp and the one that the minimum VaR implies.
	 */
	public float calcolaVolaMin(float[] scenari, IParametriCalcolo parametri, double effectGen, double varMin){
		double volaScenari = Math.sqrt(varianza(scenari)*parametri.getHp()/CalcolatoreMisureRegistry.hpss);
		return (float) Math.max(volaScenari, varMin/(getAlfaVar(parametri)*effectGen));
	}

	/**
	 * Scales the scenarios so that their variance also carries the specific risk; 1 when they
	 * have none.
	 */
	public double calcolaFattorePerModificaScenari(String assetClass, float[] scenari, double rsp) {
		double v = varianza(scenari);
		if (RiskEngineUtil.areEqual(v, 0))
			return 1;
		return Math.sqrt((v + rsp*CalcolatoreMisureRegistry.hpss/CalcolatoreMisureRegistry.hprs)/v);
	}

	/**
	 * Minus the mean of the active item's scenarios where the aggregate has its worst ones, the
	 * tail of 100-alfa percent (at least one scenario), over hp.
	 */
	public double calcolaMarginal(IRischioItem scenariAttivo, IRischioItem scenariAggregato, IParametriCalcolo parametri) {
		float[] attivo = scenariAttivo.getScenari();
		float[] aggregato = scenariAggregato.getScenari();
		Integer[] ordine = new Integer[aggregato.length];
		for (int i = 0; i < ordine.length; i++) {
			ordine[i] = i;
		}
		Arrays.sort(ordine, (a, b) -> Float.compare(aggregato[a], aggregato[b]));
		int coda = Math.max(1, (int) Math.ceil(ordine.length*(100 - parametri.getAlfa())/100d));
		double somma = 0;
		for (int i = 0; i < coda; i++) {
			somma += attivo[ordine[i]];
		}
		return -somma/coda*Math.sqrt(parametri.getHp()/CalcolatoreMisureRegistry.hpss);
	}

	/**
	 * The item's marginal on its exposure, in percent of totMarginal.
	 */
	public double calcolaMarginalPerc(IRischioItem parametri, double totMarginal) {
		return parametri.getMarginal()*parametri.getValoreEsp()/totMarginal*100;
	}

	public double calcolaMarginalPercAggr(IRischioItem parametri, double totMarginalPerc) {
		return parametri.getMarginalPerc()/totMarginalPerc*100;
	}

	public Statistiche calcolaStatistiche(Misure misure, ContatoreStatistiche conteggi) {
		return conteggi.conta(misure.isCoperto());
	}

	private static double varianza(float[] scenari) {
		double media = 0;
		for (float s : scenari) {
			media += s;
		}
		media /= scenari.length;
		double varianza = 0;
		for (float s : scenari) {
			varianza += (s - media)*(s - media);
		}
		return varianza/scenari.length;
	}

}
