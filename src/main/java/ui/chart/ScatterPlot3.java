package ui.chart;

import java.util.List;

import protein.AbstractProtein;

/**
 * Scatter plot of the rPeptide rows.
 */
public class ScatterPlot3 extends ScatterPlot {

	public ScatterPlot3(List<? extends AbstractProtein> list, String key) {
		super(list, key);
	}
}
