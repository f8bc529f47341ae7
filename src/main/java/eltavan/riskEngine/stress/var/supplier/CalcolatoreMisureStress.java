/*
 * Computes VaR, CVaR and related risk measures from a scenario array that mixes historical and
 * stress scenarios, each weighted by GestoreStress. calcolaMisure keeps the last
 * historical-plus-stress entries, sorts them, finds a fractional percentile position from
 * cumulative weights, and derives VaR and weighted CVaR from that position. Results and optional
 * advanced and volatility measures are written into one Misure object. Most overrides forward to
 * CalcolatoreMisureRiskEngine unchanged.
 */
package eltavan.riskEngine.stress.var.supplier;

import java.util.Arrays;

import eltavan.riskEngine.dataObject.Statistiche;
import eltavan.riskEngine.rischio.ContatoreStatistiche;
import eltavan.riskEngine.stress.model.ScenarioIndice;
import eltavan.riskEngine.stress.supplier.GestoreStress;
import eltavan.riskEngine.var.IParametriCalcolo;
import eltavan.riskEngine.var.IRischioItem;
import eltavan.riskEngine.var.dataObject.Misure;
import eltavan.riskEngine.var.supplier.CalcolatoreMisureRegistry;
import eltavan.riskEngine.var.supplier.ICalcolatoreMisure;
import eltavan.riskEngine.var.supplier.impl.CalcolatoreMisureRiskEngine;

public class CalcolatoreMisureStress extends CalcolatoreMisureRiskEngine implements
		ICalcolatoreMisure {

	/**
	 * Like the other overrides here that only call super, this keeps the inherited risk-engine
	 * behaviour.
	 */
	@Override
	public double calcolaFattorePerModificaScenari(String assetClass, float[] scenari, double rsp) {
		return super.calcolaFattorePerModificaScenari(assetClass, scenari, rsp);
	}

	@Override
	public Statistiche calcolaStatistiche(Misure misure, ContatoreStatistiche conteggi) {
		return super.calcolaStatistiche(misure, conteggi);
	}

	@Override
	public double calcolaMarginalPerc(IRischioItem parametri, double totMarginal) {
		return super.calcolaMarginalPerc(parametri, totMarginal);
	}

	@Override
	public double calcolaMarginalPercAggr(IRischioItem parametri, double totMarginalPerc) {
		return super.calcolaMarginalPercAggr(parametri, totMarginalPerc);
	}

	@Override
	public double calcolaMCVarp(double mCVar, double effectGen) {
		return super.calcolaMCVarp(mCVar, effectGen);
	}

	@Override
	public double calcolaMarginal(IRischioItem scenariAttivo, IRischioItem scenariAggregato, IParametriCalcolo parametri) {
		return super.calcolaMarginal(scenariAttivo, scenariAggregato, parametri);
	}
	
	@Override
	public double getAlfaVar(IParametriCalcolo parametri){
		return super.getAlfaVar(parametri);
	}
	
	@Override
	public double getAlfaCVar(IParametriCalcolo parametri){
		return super.getAlfaCVar(parametri);
	}

	@Override
	public float calcolaVolaMin(float[] scenari, IParametriCalcolo parametri, double effectGen, double varMin){
		return super.calcolaVolaMin(scenari, parametri, effectGen,varMin);
	}
	@Override
	public int getHPMaxDrawDown(){
		return super.getHPMaxDrawDown();
	}
	
	@Override
	public double calcolaCVarp(double cVar, double effectGen) {
		return super.calcolaCVarp(cVar, effectGen);
	}

	@Override
	public double calcolaVarp(double var, double effectGen) {
		return super.calcolaVarp(var, effectGen);
	}

	@Override
	public double calcolaCVar(int ind, float[] scenari, double rspAlfaCVar, double fattoreT) {
		return super.calcolaCVar(ind, scenari, rspAlfaCVar, fattoreT);
	}

	@Override
	@Deprecated
	public double calcolaCVar(int ind, double percInd, float[] scenari, double rspAlfaCVar, double fattoreT) {
		return super.calcolaCVar(ind, percInd, scenari, rspAlfaCVar, fattoreT);
	}
	
	
	/**
	 * Weighted mean of the tail: the scenario just past ind contributes with weight pesi·percInd,
	 * then scenarios 0..ind are added with full weight until the first non-negative one stops the
	 * loop. For example, with values -5, -3, -2, equal weight w, ind=1 and percInd=0.5, the mean
	 * is (-5w-3w-1w)/2.5w = -3.6.
	 */
	private double calcolaCVar(int ind, double percInd, ScenarioIndice[] scenari, IParametriCalcolo par, double rspAlfaCVar, double fattoreT) {
		double mediaMinori = 0;
		double sommaW = 0;
		// Weights come from the GestoreStress singleton, indexed by each scenario's slice
		// position, not by its sorted position.
		int numScenariStorici = getNumScenariStoriciUsati(scenari.length, par.getNumScenari(), GestoreStress.getInstance().getNumScenariStress());
		double[] pesiScenari = GestoreStress.getInstance().getPesiScenari(numScenariStorici);
		
		if (ind != scenari.length - 1){
			double peso = pesiScenari[scenari[ind+1].getIndice()]*percInd;
			mediaMinori = scenari[ind+1].getScenario()*peso;
			sommaW = peso;
		}
		for (int i=0; i<=ind ; i++){
			if (scenari[i].getScenario() < 0) {
				mediaMinori +=   scenari[i].getScenario() * pesiScenari[scenari[i].getIndice()];
				sommaW += pesiScenari[scenari[i].getIndice()];
			}
			else 
				break;
		}
		
		mediaMinori /= sommaW;
		
		// The squared mean plus the rsp term is scaled by the horizon factor before the square
		// root.
		return Math.sqrt((Math.pow(mediaMinori,2)+rspAlfaCVar)*fattoreT);
	}
	
	@Override
	public double calcolaVar(float rendimento, double rspAlfaVar, double fattoreT) {
		return super.calcolaVar(rendimento, rspAlfaVar, fattoreT);
	}
	
	public Misure calcolaMisure(float[] scenari, IParametriCalcolo par, double effectGen, double rsp) {
		
		return calcolaMisure(new Misure(), scenari, par, effectGen, rsp);
	}

	public Misure calcolaMisure(IRischioItem param, IParametriCalcolo parametri){
		// The item supplies the scenarios, its valoreEsp as effectGen and its valoreRsp as rsp.
		return calcolaMisure(new Misure(),param.getScenari(), parametri,param.getValoreEsp(),param.getValoreRsp());
	}
	
	public Misure calcolaMisure(Misure misure, float[] scenari, IParametriCalcolo par, double effectGen, double rsp) {
		
		ScenarioIndice[] scenariOrdinati;
		// With no scenarios the result is only marked as not covered, and no measures are set.
		if (scenari == null){
			misure.setCoperto(false);
		}
		else {
			// Horizon ratio of par.getHp() to the registry's hpss, used under the square root in
			// the VaR and CVaR steps.
			double fattoreT = par.getHp()/CalcolatoreMisureRegistry.hpss;
			
			int ind;
			float rendimento;
			int numScenariStress = GestoreStress.getInstance().getNumScenariStress();
			int numScenariStorici = getNumScenariStoriciUsati(scenari.length, par.getNumScenari(), numScenariStress);
			
			// For example, 260 inputs, 10 stress and numScenari 0 give 250 historical and 260
			// total, so every input is kept.
			int numScenariTotali = Math.min(numScenariStorici + numScenariStress, scenari.length);
			scenariOrdinati = new ScenarioIndice[numScenariTotali];
			// Only the trailing numScenariTotali entries of the input are used.
			int start = scenari.length-numScenariTotali;
			for (int i=0; i<scenariOrdinati.length; i++) {
				// The stored index is the position within this trailing slice, which later selects
				// weights and the CVaR scenario indices.
				scenariOrdinati[i] = new ScenarioIndice(scenari[start+i], i); 
			}

			Arrays.sort(scenariOrdinati);
			
			double percentileSuScenario = calcolaPercentileSuScenario(scenariOrdinati, par, scenari.length);
			// The integer part of the fractional position chooses the lower scenario. percScenario
			// is derived from the same position, and CVaR gets percScenario as the weight of the
			// next scenario.
			ind = (int) percentileSuScenario;
			double percScenario = calcolaPercScenario(percentileSuScenario);
			
			double rspAlfaVar = calcolaRspAlfaVar(par, rsp);
			double rspAlfaCVar = calcolaRspAlfaCVar(par, rsp);
			
			// When ind is the last scenario there is no upper neighbour, so 0 is used for the
			// interpolation.
			float scenarioSupRendimento = 0;
			if (ind != scenariOrdinati.length -1)
				scenarioSupRendimento = scenariOrdinati[ind+1].getScenario(); 
			rendimento = calcolaRendimentoVar(scenariOrdinati[ind].getScenario(), scenarioSupRendimento, percScenario);
			
			misure.setCVar(calcolaCVar(ind, percScenario, scenariOrdinati, par, rspAlfaCVar, fattoreT));
			
			// Any tipoCalcoloVaR value other than TIPO_CALCOLO_VAR_DA_CVAR falls to the standard
			// branch.
			switch (CalcolatoreMisureStressConstants.tipoCalcoloVaR) {
				case CalcolatoreMisureStressConstants.TIPO_CALCOLO_VAR_DA_CVAR:{
					misure.setVar(misure.getCVar()*CalcolatoreMisureStressConstants.CVaR2VaR);
					break;
				}
				case CalcolatoreMisureStressConstants.TIPO_CALCOLO_VAR_STANDARD:
				default:{
					misure.setVar(calcolaVar(rendimento, rspAlfaVar, fattoreT));
				}
			}

			misure.setCVarp(calcolaCVarp(misure.getCVar(), effectGen));
			misure.setVarp(calcolaVarp(misure.getVar(), effectGen));
						
			// Passing ind+1 makes the list cover scenarios 0..ind+1, the same ones the CVaR step
			// may weight.
			misure.setIndScenariCvar(calcolaIndiciCVar(scenariOrdinati, ind+1));
			
			if(CalcolatoreMisureRegistry.calcolaMisureAvanzate || CalcolatoreMisureRegistry.calcolaMisureVola){
				float[] scenariOrdinatiFloat = new float[scenariOrdinati.length];
				for (int i=0; i<scenariOrdinati.length; i++) {
					scenariOrdinatiFloat[i] = scenariOrdinati[i].getScenario();
				}
				if (CalcolatoreMisureRegistry.calcolaMisureAvanzate){
					// Advanced measures receive both the full unsorted input array and the sorted
					// values of the kept slice.
					calcolaMisureAvanzate(misure, scenari, scenariOrdinatiFloat,effectGen);
				}
				if (CalcolatoreMisureRegistry.calcolaMisureVola){
					// rsp is rescaled by hpss/hprs before the volatility calculation.
					calcolaVola(misure, scenariOrdinatiFloat, effectGen, rsp*CalcolatoreMisureRegistry.hpss/CalcolatoreMisureRegistry.hprs, fattoreT);
				}
			}
			
			misure.setMCVar(1);
			misure.setCoperto(true);
			// calcola size di rischio

			calcolaRiskSize(misure);
		}
		return misure;
	}
	
	private int[] calcolaIndiciCVar(ScenarioIndice[] scenariOrdinati, int ind) {
		//cerca gli indici degli scenari usati per il CVar
		int dim = ind<scenariOrdinati.length ? ind+1 : scenariOrdinati.length;
		int[] indScenariCvar = new int[dim];
		for (int i = 0; i<dim; i++){
			indScenariCvar[i] = scenariOrdinati[i].getIndice();
		}
		return indScenariCvar;
	}
	
	private double calcolaPercentileSuScenario(ScenarioIndice[] scenariOrdinati, IParametriCalcolo par, int len) {
		//calcola la posizione (frazionaria) del percentile alfa sugli scenari ordinati, usando i pesi degli scenari

		int numScenariTotali = scenariOrdinati.length;
		int numScenariStress = GestoreStress.getInstance().getNumScenariStress();
		int numScenariDiCalcolo = par.getNumScenari();
		int numScenariStorici = getNumScenariStoriciUsati(numScenariTotali, numScenariDiCalcolo, numScenariStress);
		
		double[] pesiScenari = GestoreStress.getInstance().getPesiScenari(numScenariStorici);
		// Target tail probability, for example alfa 99 gives 0.01.
		double probA = (100 - par.getAlfa())/100d;
		
		int i =0; 
		double pSup = 0;
		double pInf = 0;
		// Cumulative weights are summed in sorted order until they reach probA. pInf keeps the sum
		// before the crossing scenario.
		for (i = 0; i<scenariOrdinati.length; i++){
			int indice = scenariOrdinati[i].getIndice();
			pInf = pSup;
			pSup += pesiScenari[indice];
			if (pSup >= probA )
				break;
		}
		
		double result = scenariOrdinati.length-1.;
		
			
			if (i< scenariOrdinati.length){
				 // Linear interpolation inside the crossing scenario, for example weights of 0.004
				 // each and probA 0.01 cross at i=2 with pInf 0.008, giving 1 + 0.002/0.004 = 1.5.
				 result = i - 1. + (probA - pInf)/(pSup - pInf);
			}
		// Clamps the position to 0..length-1. For example, a crossing at i=0 gives a value of at
		// most 0, which becomes 0.
		if (result < 0) result = 0;
		else if (result >= scenariOrdinati.length) result = scenariOrdinati.length - 1;
		
		return result;
	}
	

	private int getNumScenariStoriciUsati(int numScenariOrdinati, int numScenariDiCalcolo, int numScenariStress) {
		// A non-positive configured count means all sorted scenarios except the stress ones count
		// as historical.
		return (numScenariDiCalcolo <= 0) ? numScenariOrdinati-numScenariStress : numScenariDiCalcolo;
	}
	@Override
	public void calcolaRiskSize(Misure misure) {
		super.calcolaRiskSize(misure);
	}
}
