package eltavan.riskEngine.var.supplier;

/**
 * Settings of a measures calculator.
 */
public interface ICalcolatoreMisureConstants {

}
