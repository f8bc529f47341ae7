package eltavan.riskEngine.rischio;

/**
 * A data feed, with the init of its scenarios (null when the feed has none).
 */
public class DataFeed {

	private final Init praInit;

	public DataFeed(Init praInit) {
		this.praInit = praInit;
	}

	public Init getPraInit() {
		return praInit;
	}

}
