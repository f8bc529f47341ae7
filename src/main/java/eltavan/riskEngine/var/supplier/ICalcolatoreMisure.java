/*
 * Contract of the engine's measures calculator. The example and the tests obtain it from
 * CalcolatoreMisureRegistry's factory after starting the stress module. The three calcolaMisure
 * overloads take raw scenarios, an item, or an existing Misure to fill. The other methods expose
 * the single steps: quantiles, VaR and CVaR, marginals, statistics and the risk class.
 */
package eltavan.riskEngine.var.supplier;

import eltavan.riskEngine.dataObject.Statistiche;
import eltavan.riskEngine.rischio.ContatoreStatistiche;
import eltavan.riskEngine.var.IParametriCalcolo;
import eltavan.riskEngine.var.IRischioItem;
import eltavan.riskEngine.var.dataObject.Misure;

/**
 * The engine's measures calculator, as the registry's factory makes it.
 */
public interface ICalcolatoreMisure {

	Misure calcolaMisure(float[] scenari, IParametriCalcolo par, double effectGen, double rsp);

	Misure calcolaMisure(IRischioItem param, IParametriCalcolo parametri);

	/**
	 * Fills the given Misure; with null scenarios the stress test sees coperto false and a pre-set
	 * var left unchanged.
	 */
	Misure calcolaMisure(Misure misure, float[] scenari, IParametriCalcolo par, double effectGen, double rsp);

	double calcolaFattorePerModificaScenari(String assetClass, float[] scenari, double rsp);

	Statistiche calcolaStatistiche(Misure misure, ContatoreStatistiche conteggi);

	/**
	 * Minus the active item's mean return in the aggregate's worst 100-alfa percent, scaled by
	 * sqrt(hp/hpss); the stress test gets 0.06 from a 50 percent tail with hp 4.
	 */
	double calcolaMarginal(IRischioItem scenariAttivo, IRischioItem scenariAggregato, IParametriCalcolo parametri);

	double calcolaMarginalPerc(IRischioItem parametri, double totMarginal);

	double calcolaMarginalPercAggr(IRischioItem parametri, double totMarginalPerc);

	double getAlfaVar(IParametriCalcolo parametri);

	double getAlfaCVar(IParametriCalcolo parametri);

	float calcolaVolaMin(float[] scenari, IParametriCalcolo parametri, double effectGen, double varMin);

	int getHPMaxDrawDown();

	/**
	 * CalcolatoreMisureRiskEngine computes sqrt((rendimento² + rspAlfaVar) × fattoreT).
	 */
	double calcolaVar(float rendimento, double rspAlfaVar, double fattoreT);

	double calcolaCVar(int ind, float[] scenari, double rspAlfaCVar, double fattoreT);

	@Deprecated
	double calcolaCVar(int ind, double percInd, float[] scenari, double rspAlfaCVar, double fattoreT);

	double calcolaVarp(double var, double effectGen);

	double calcolaCVarp(double cVar, double effectGen);

	double calcolaMCVarp(double mCVar, double effectGen);

	void calcolaRiskSize(Misure misure);

}
