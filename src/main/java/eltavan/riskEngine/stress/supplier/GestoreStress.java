/*
 * Builds the per-scenario weight arrays for the risk engine, mixing historical scenarios with
 * optional stress scenarios read from a semicolon-separated weights file. Settings come from
 * GestoreProperties once, in the static block, and are shared by all instances. The constructor
 * picks the Init, loads the file when stressing is on and computes the array for the Init's
 * scenario count; arrays for other sizes are built on demand and cached by length. Stress weights
 * occupy the tail of each array and historical weights share what the tail leaves.
 */
package eltavan.riskEngine.stress.supplier;

import com.Ostermiller.util.BadDelimiterException;
import com.Ostermiller.util.CSVParser;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;

import eltavan.riskEngine.GestoreProperties;
import eltavan.riskEngine.rischio.Init;
import eltavan.riskEngine.rischio.supplier.GestoreDataFeed;
import eltavan.riskEngine.stress.model.PesoScenarioStress;
import eltavan.utility.InitException;
import eltavan.utility.NullLogger;
import eltavan.utility.RiskEngineException;
import eltavan.utility.RiskEngineUtil;

public class GestoreStress {
	
	static Logger logger = Logger.getLogger(GestoreStress.class);	
	
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built object.
	 */
	private static volatile GestoreStress instance = null;

	private Init init;
	
	private static final Init INIT_DEFAULT = creaInitDefault();

	private String dataFeedKey;

	public static final String PATH_DEFAULT = "";

	private List<PesoScenarioStress> pesiScenariStress = new ArrayList<PesoScenarioStress>(); //lista degli scenari di stress

	private double[] pesiScenari; //array dei pesi degli scenari storici e dei pesi degli scenari stress (per il numero di scenari dell'init)

	/**
	 * Keyed by total array length, so each size is computed once per instance.
	 */
	private ConcurrentMap<Integer, double[]> pesiScenariMap = new ConcurrentHashMap<>(); //mappa dei pesi degli scenari storici e dei pesi degli scenari stress

	/**
	 * Tail length of each array; creaPesiScenari sets it from numScenariStressIni only when the
	 * Init's tracciato type is S, otherwise it stays 0, and getPesiScenari(int) reads it before
	 * that call.
	 */
	private int numScenariStress = 0;

	public static final String TIPO_TRACCIATO_STRESS = "S";

	private static int numScenariStressIni = 0;

	private static boolean isStressed = false;
	private static double pesoScenariStress = 0;

	public static final String TIPO_SCENARI_ALL = "ALL";
	private static boolean allTipoScenariStress = false;
	/**
	 * Stress types whose weights count; ALL in the list accepts every type.
	 */
	private static List<String> tipoScenariStress = new ArrayList<>();

	private static double lambdaPesiExponentiallyWeighted = 0d;
	private static boolean isExponentiallyWeighted = false;

	private static String filePesi = "prapesi.txt";


	static {

		String value = null;

		// A missing key keeps the defaults: no stress scenarios, stressing off, zero stress share,
		// equal weighting.
		if ( (value = GestoreProperties.getInstance().getProperty("numScenariStress")) != null){
			numScenariStressIni = Integer.parseInt(value);
		}

		if ( (value = GestoreProperties.getInstance().getProperty("isStressed")) != null){
			isStressed = "1".equals(value);
		}

		try {
			String str;
			// The share is clamped into [0,1], so 1.5 becomes 1 and -0.2 becomes 0; a non-numeric
			// value is logged and leaves it at 0.
			if ((str = GestoreProperties.getInstance().getProperty("pesoScenariStress"))!=null && str.length()>0){			
				pesoScenariStress = Math.min(Math.max(Double.parseDouble(str),0),1);			
			}
		} catch (NumberFormatException nfe) {
			logger.error(nfe,nfe);
		}

		tipoScenariStress = new ArrayList<String>();
		if ( (value = GestoreProperties.getInstance().getProperty("tipoScenariStress")) != null){
			// For example A;B selects types A and B.
			tipoScenariStress = Arrays.asList(value.split(";"));
		}
		allTipoScenariStress = tipoScenariStress.contains(TIPO_SCENARI_ALL);

		try {
			String str;
			if ((str = GestoreProperties.getInstance().getProperty("lambdaPesiExponentiallyWeighted"))!=null && str.length()>0){			
				lambdaPesiExponentiallyWeighted = Double.parseDouble(str);			
			}
		} catch (NumberFormatException nfe) {
			logger.error(nfe,nfe);
		}

		if ( (value = GestoreProperties.getInstance().getProperty("isExponentiallyWeighted")) != null){
			isExponentiallyWeighted = "1".equals(value);
		}	

	}

	public GestoreStress(){
		this(PATH_DEFAULT, GestoreDataFeed.getInstance().getDatafeedKey(), GestoreDataFeed.getInstance().getDataFeed().getPraInit());
	}

	public GestoreStress(String dataFeedKey, Init praInit){
		this(PATH_DEFAULT, dataFeedKey, praInit);		
	}

	/**
	 * Scenario count and tracciato type come from the chosen Init; an empty path makes the weights
	 * file be looked up under the data feed export path.
	 */
	public GestoreStress(String path, String dataFeedKey, Init praInit){

		logger.info("Start inizializzazione del GestoreStress");

		if (praInit==null) {
			init = INIT_DEFAULT;
			logger.warn("Si utilizza il PRAInit di default poiche' non e' disponibile nel feed");
		} else {
			if (praInit.getNScenari()<=0) {
				init = INIT_DEFAULT;
				logger.warn("Si utilizza il PRAInit di default poiche' non e' disponibile valido nel feed (NScenari <= 0)");					
			} else {
				init = praInit;
			}
		}

		this.dataFeedKey = dataFeedKey;

		try {
			// A RiskEngineException from loading is logged and construction goes on with an empty
			// stress list, so tail slots stay 0 and historical scenarios take the full weight.
			try {
				if (isStressed){
					loadPesiScenariStress(path, dataFeedKey);
				}
			} catch (RiskEngineException e) {
				NullLogger.getLogger("").error(e);
				logger.error("Errore nell'inizializzazione del GestoreStress", e.getCause());
				logger.warn("Non si utilizzano gli scenari di stress perche' il file dei pesi " + getFilePesi(path, dataFeedKey) + " non e' disponibile");
			}
			// Runs even when loading failed, computing the array for the Init's scenario count and
			// seeding the cache with it.
			valorizzaPesiScenari();
		} catch (RiskEngineException e) {
			NullLogger.getLogger("").error(e);
			logger.error("Errore nell'inizializzazione del GestoreStress", e.getCause());
		}		

		logger.info("Fine inizializzazione del GestoreStress");
	}

	/**
	 * Lazily builds the shared instance with the default constructor, which takes key and Init
	 * from GestoreDataFeed; the second check inside the lock stops two threads both building one.
	 */
	public static GestoreStress getInstance() {
		if (instance == null){
			synchronized(GestoreStress.class){
				if (instance == null)
					instance = new GestoreStress();
			}
		}
		return instance;
	}

	public synchronized static void setInstance(GestoreStress gestore) {
		instance = gestore;
	}

	/**
	 * The next getInstance builds a fresh instance and rereads the weights file; static settings
	 * are not reread.
	 */
	public static void cleanUp(){

		instance = null;

		logger.info("Eseguito CLEAN-UP GestoreStress: la memoria è stata liberata correttamente.");
	}

	public static String getFilePesi() {
		return filePesi;
	}
	
	/**
	 * Example: path /data/ and key X1 give /data/prapesiX1.txt; a null or empty key gives
	 * /data/prapesi.txt, and a null path adds no prefix.
	 */
	public static String getFilePesi(String path, String datafeedKey) {
		StringBuilder sb = new StringBuilder();
		if(path != null)
			sb.append(path);
		if(datafeedKey == null || datafeedKey.length() == 0)
			sb.append(filePesi);
		else {
			int dot = filePesi.lastIndexOf('.');
			String base = dot == -1 ? filePesi : filePesi.substring(0, dot);
			String extension = dot == -1 ? "" : filePesi.substring(dot + 1);
			sb.append(base).append(datafeedKey).append('.').append(extension);
		}
		return sb.toString();
	}

	public static void setFilePesi(String filePesi) {
		GestoreStress.filePesi = filePesi;
	}

	public String getDataFeedKey() {
		return dataFeedKey;
	}

	/**
	 * Returns the stored array itself, so a caller's writes show in later calls.
	 */
	public double[] getPesiScenari(){
		return pesiScenari;
	}

	/**
	 * Length is historical plus stress count, e.g. 1000 and 10 give 1010. Racing callers may each
	 * build an array; putIfAbsent keeps the first while each returns its own.
	 */
	public double[] getPesiScenari(int numScenariStorici) {
		int numScenariTot = numScenariStorici + numScenariStress;
		double[] pesiScenariCached = pesiScenariMap.get(numScenariTot);
		if (pesiScenariCached == null) {
			pesiScenariCached = creaPesiScenari(numScenariTot);
			pesiScenariMap.putIfAbsent(numScenariTot, pesiScenariCached);
		}
		return pesiScenariCached;
	}

	public int getNumScenariStress() {
		return numScenariStress;
	}

	/**
	 * The new list is installed only after the last row, so a failure keeps the previous list,
	 * which is empty at construction.
	 */
	private void loadPesiScenariStress(String path, String dataFeedKey) throws RiskEngineException {
		int righe = 0;
		List<PesoScenarioStress> pesiScenariStress = new ArrayList<PesoScenarioStress>();

		String exportPath = path;
		if (exportPath==null || exportPath.length()==0){
			exportPath = GestoreDataFeed.getExportPath();
		}

		String filePesiCompleto =  getFilePesi(exportPath, dataFeedKey);

		try(FileReader fr = new FileReader(filePesiCompleto)){
			CSVParser parser = new CSVParser(fr, ';');

			String[] riga;
			// The counter is bumped before parsing, so the format error message names the 1-based
			// failing row.
			while((riga = parser.getLine()) != null){
				righe++;
				int idScenario = Integer.parseInt(riga[0]);
				String origineScenario = riga[1];		
				String tipoScenario = riga[2];
				String descrizioneScenario = riga[3];
				double peso = Double.parseDouble(riga[4]);		
				String attributoScenario = riga[5];

				PesoScenarioStress pesoScenarioStress 
				= new PesoScenarioStress(idScenario, origineScenario, tipoScenario, descrizioneScenario, peso, attributoScenario);

				pesiScenariStress.add(pesoScenarioStress);
			}
			this.pesiScenariStress = pesiScenariStress;

			logger.info("Lettura del file "+filePesiCompleto+" completata ("+righe+" righe).");

		} 
		catch(FileNotFoundException fnfe){
			throw new RiskEngineException(logger, 0, "File non trovato: "+filePesiCompleto, fnfe);
		}
		catch(IOException ioe){
			throw new RiskEngineException(logger, 0, "IO: Errore durante l'accesso al file "+filePesiCompleto, ioe);
		} 
		catch (BadDelimiterException bde) {
			throw new InitException(logger, 0, "IO: Errore durante l'impostazione del carattere delimitatore del CSV", bde);	
		}
		catch (NumberFormatException nfe) {
			throw new InitException(logger, 0, "Errore nel formato dei dati nel file "+filePesiCompleto+" alla riga "+righe, nfe);
		}

	}

	private static Init creaInitDefault() {
		Init init = new Init();
		init.setNScenari(500);
		init.setTipoTracciati("c");
		return init;
	}

	private void valorizzaPesiScenari() throws RiskEngineException {
		int nScenari = init.getNScenari();
		pesiScenari = creaPesiScenari(nScenari);
		pesiScenariMap.putIfAbsent(nScenari, pesiScenari);
	}

	/**
	 * Stress weights go in first because the historical pass reads their sum. Example: length 510,
	 * 10 stress slots summing 0.2, equal weighting gives each of the 500 historical slots 0.0016,
	 * for a total of 1.
	 */
	private double[] creaPesiScenari(int numScenariTot){

		String tipoTracciati = init.getTipoTracciati();
		if (TIPO_TRACCIATO_STRESS.equalsIgnoreCase(tipoTracciati)) numScenariStress = numScenariStressIni;

		double[] pesiScenari = new double[numScenariTot];

		if (isStressed){
			valorizzaPesiStress(pesiScenari, numScenariStress);
		}

		if (isExponentiallyWeighted){
			valorizzaPesiExponentially(pesiScenari, (numScenariTot-numScenariStress));
		}
		else {
			valorizzaPesiEqually(pesiScenari, (numScenariTot-numScenariStress));
		}

		return pesiScenari;
	}

	private void valorizzaPesiStress(double[] pesiScenari, int numScenariStress){
		//*******  PESI SCENARI STRESS *******//

		double totPesiScenari = 0;

		int nScenariStorici = init.getNScenari() - numScenariStress;

		for (PesoScenarioStress pssi : pesiScenariStress){
			double peso = 0;			
			// An entry contributes only if its type is selected and its weight is non-negative;
			// otherwise 0 is still written at its slot.
			if (pssi!=null && (allTipoScenariStress || tipoScenariStress.contains(pssi.getTipoScenario()))
					&& pssi.getPeso()>=0)
				peso = pssi.getPeso();		

			int indice = 0;		
			if (pssi!=null)
				indice = (pesiScenari.length - numScenariStress) + pssi.getIdScenario() - nScenariStorici;		

			// Slots past the end are skipped and left out of the total.
			if (indice > pesiScenari.length-1){	
				logger.warn("Peso dello scenario all'indice "+indice+" non considerato perche' fuori perimetro, si considerano "+pesiScenari.length+" scenari");
				continue;
			}

			pesiScenari[indice] = peso;
			totPesiScenari += peso;
		}

		// Rescales tail slots to sum to pesoScenariStress: raw 2 and 3 with share 0.2 become 0.08
		// and 0.12. A zero total leaves the tail as is.
		if (!RiskEngineUtil.areEqual(totPesiScenari, 0)){
			for (int i = 0; i < numScenariStress; i++) {
				int indice = (pesiScenari.length - numScenariStress) + i;
				pesiScenari[indice] = (pesiScenari[indice] * pesoScenariStress)/totPesiScenari;		
			}
		}
	}

	/**
	 * Slot i gets lambda^(n-1-i)*c, and c makes the head sum to 1 minus the tail sum, with
	 * negative products clamped to 0. Example lambda 0.5, n 3, no stress: c≈0.571, weights ≈0.143,
	 * 0.286, 0.571.
	 */
	private void valorizzaPesiExponentially(double[] pesiScenari, int numScenari){
		double stressWeightTot = 0;
		for (int iStress = numScenari; iStress < pesiScenari.length; iStress++) {
			stressWeightTot += pesiScenari[iStress];
		}
		double c = ((1-lambdaPesiExponentiallyWeighted)/(1-Math.pow(lambdaPesiExponentiallyWeighted,numScenari)))*(1-stressWeightTot);
		for (int i = 0; i < numScenari; i++) {
			pesiScenari[i] = Math.max(Math.pow(lambdaPesiExponentiallyWeighted,numScenari-i-1d)*c,0);
		}
	}

	/**
	 * Spreads the share left by the tail evenly over the first numScenari slots.
	 */
	private void valorizzaPesiEqually(double[] pesiScenari, int numScenari) {
		double stressWeightTot = 0;
		for (int iStress = numScenari; iStress < pesiScenari.length; iStress++) {
			stressWeightTot += pesiScenari[iStress];
		}
		double c = (1d/numScenari)*(1-stressWeightTot);
		for (int i = 0; i < numScenari; i++) {
			pesiScenari[i] = c;
		}
	}

}
