/*
 * Pairs a float scenario value with an int index, ordered by the value, so a sorted list keeps
 * each value's original position.
 */
package eltavan.riskEngine.stress.model;

public class ScenarioIndice implements Comparable<ScenarioIndice> {
	float scenario;
	int indice;
	public ScenarioIndice() { }

	public ScenarioIndice(float scenario, int indice) {
		this.scenario = scenario;
		this.indice = indice;
	}

	public float getScenario() {
		return scenario;
	}

	public void setScenario(float scenario) {
		this.scenario = scenario;
	}

	public int getIndice() {
		return indice;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}

	@Override
	public int compareTo(ScenarioIndice o) {
		// A null argument sorts after this object.
		if (o == null)
			return -1;
		return Float.compare(scenario, o.scenario);
	}
}
