/*
 * Mutable holder for one row of the stress scenario weights file: a numeric scenario id, four text
 * attributes and a weight. GestoreStress fills it from the CSV columns in constructor order, then
 * reads the id to place the weight and the type to decide whether the weight counts.
 */
package eltavan.riskEngine.stress.model;

public class PesoScenarioStress {
	
	private int idScenario;
	private String origineScenario;
	private String tipoScenario;
	private String descrizioneScenario;
	/**
	 * Raw weight as read from file; GestoreStress treats negatives as zero and rescales the
	 * selected weights so they sum to the configured stress share.
	 */
	private double peso;
	private String attributoScenario;
	
	public PesoScenarioStress(){
		super();
	}
	
	public PesoScenarioStress(int idScenario, String origineScenario, String tipoScenario, String descrizioneScenario, double peso, String attributoScenario) {
		super();
		this.idScenario = idScenario;
		this.origineScenario = origineScenario;
		this.tipoScenario = tipoScenario;
		this.descrizioneScenario = descrizioneScenario;
		this.peso = peso;
		this.attributoScenario = attributoScenario;
	}
	public int getIdScenario() {
		return idScenario;
	}
	public void setIdScenario(int idScenario) {
		this.idScenario = idScenario;
	}
	public String getOrigineScenario() {
		return origineScenario;
	}
	public void setOrigineScenario(String origineScenario) {
		this.origineScenario = origineScenario;
	}
	public String getTipoScenario() {
		return tipoScenario;
	}
	public void setTipoScenario(String tipoScenario) {
		this.tipoScenario = tipoScenario;
	}
	public String getDescrizioneScenario() {
		return descrizioneScenario;
	}
	public void setDescrizioneScenario(String descrizioneScenario) {
		this.descrizioneScenario = descrizioneScenario;
	}
	public double getPeso() {
		return peso;
	}
	public void setPeso(double peso) {
		this.peso = peso;
	}
	public String getAttributoScenario() {
		return attributoScenario;
	}
	public void setAttributoScenario(String attributoScenario) {
		this.attributoScenario = attributoScenario;
	}

}
