package eltavan.riskEngine.rischio;

/**
 * Init of a feed: how many scenarios it has and the type of its tracks.
 */
public class Init {

	private int nScenari;
	private String tipoTracciati;

	public int getNScenari() {
		return nScenari;
	}

	public void setNScenari(int nScenari) {
		this.nScenari = nScenari;
	}

	public String getTipoTracciati() {
		return tipoTracciati;
	}

	public void setTipoTracciati(String tipoTracciati) {
		this.tipoTracciati = tipoTracciati;
	}

}
