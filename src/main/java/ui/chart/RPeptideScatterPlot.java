package ui.chart;

import java.util.List;

import protein.AbstractProtein;

/**
 * Scatter plot of the rPeptide rows.
 */
public class RPeptideScatterPlot extends ScatterPlot {

	/**
	 * Adds nothing to ScatterPlot; the charts behave the same.
	 */
	public RPeptideScatterPlot(List<? extends AbstractProtein> list, String key) {
		super(list, key);
	}
}
