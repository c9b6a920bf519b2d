package ui.chart;

import java.util.List;

import protein.AbstractProtein;

/**
 * Scatter plot of the nrPeptide rows.
 */
public class NRPeptideScatterPlot extends ScatterPlot {

	/**
	 * Adds nothing to ScatterPlot; the charts behave the same.
	 */
	public NRPeptideScatterPlot(List<? extends AbstractProtein> list, String key) {
		super(list, key);
	}
}
