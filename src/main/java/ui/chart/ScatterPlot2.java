package ui.chart;

import java.util.List;

import protein.AbstractProtein;

/**
 * Scatter plot of the nrPeptide rows.
 */
public class ScatterPlot2 extends ScatterPlot {

	public ScatterPlot2(List<? extends AbstractProtein> list, String key) {
		super(list, key);
	}
}
