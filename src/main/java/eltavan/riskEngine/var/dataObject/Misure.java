/*
 * Mutable holder of one item's risk measures, filled by the measures calculator through its
 * setters. Every field keeps its Java default (false, 0 or null) until it is set, so a measure
 * that was never computed reads as zero.
 */
package eltavan.riskEngine.var.dataObject;

/**
 * The measures of one item.
 */
public class Misure {

	/**
	 * The stress test shows it false when no scenarios are given; ContatoreStatistiche counts the
	 * items where it is true as covered.
	 */
	private boolean coperto;
	/**
	 * VaR as a return; varp is this times effectGen, so 0.096789 on exposure 1000 gives 96.789.
	 */
	private double var;
	private double cVar;
	private double varp;
	private double cVarp;
	private double mCVar;
	/**
	 * Positions, in the unsorted scenario array, of the scenarios in the CVaR tail, worst first:
	 * {8, 6, 7} in the stress test.
	 */
	private int[] indScenariCvar;
	private double vola;
	private double volap;
	private double maxDrawDown;
	/**
	 * Minus the worst scenario times effectGen, so -0.04 on exposure 1000 gives 40.
	 */
	private double perditaMassima;
	/**
	 * Starts at 1 and adds one for each soglieRiskSize level that var reaches, so var must be set
	 * first.
	 */
	private int riskSize;

	public boolean isCoperto() {
		return coperto;
	}

	public void setCoperto(boolean coperto) {
		this.coperto = coperto;
	}

	public double getVar() {
		return var;
	}

	public void setVar(double var) {
		this.var = var;
	}

	public double getCVar() {
		return cVar;
	}

	public void setCVar(double cVar) {
		this.cVar = cVar;
	}

	public double getVarp() {
		return varp;
	}

	public void setVarp(double varp) {
		this.varp = varp;
	}

	public double getCVarp() {
		return cVarp;
	}

	public void setCVarp(double cVarp) {
		this.cVarp = cVarp;
	}

	public double getMCVar() {
		return mCVar;
	}

	public void setMCVar(double mCVar) {
		this.mCVar = mCVar;
	}

	public int[] getIndScenariCvar() {
		return indScenariCvar;
	}

	public void setIndScenariCvar(int[] indScenariCvar) {
		this.indScenariCvar = indScenariCvar;
	}

	public double getVola() {
		return vola;
	}

	public void setVola(double vola) {
		this.vola = vola;
	}

	public double getVolap() {
		return volap;
	}

	public void setVolap(double volap) {
		this.volap = volap;
	}

	public double getMaxDrawDown() {
		return maxDrawDown;
	}

	public void setMaxDrawDown(double maxDrawDown) {
		this.maxDrawDown = maxDrawDown;
	}

	public double getPerditaMassima() {
		return perditaMassima;
	}

	public void setPerditaMassima(double perditaMassima) {
		this.perditaMassima = perditaMassima;
	}

	public int getRiskSize() {
		return riskSize;
	}

	public void setRiskSize(int riskSize) {
		this.riskSize = riskSize;
	}

}
