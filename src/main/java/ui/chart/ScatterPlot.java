package ui.chart;

import java.util.List;

import protein.AbstractProtein;

/**
 * Scatter plot of the protein rows, drawn by ScatterPlotChart: log2 of Ratio H/L against log10 of the
 * mean intensity, one series for each Significance B band. The key names no series there, so it is
 * not kept.
 */
public class ScatterPlot {
	private List<? extends AbstractProtein> list;

	/**
	 * The key is never read; the chart always plots the same three columns.
	 */
	public ScatterPlot(List<? extends AbstractProtein> list, String key) {
		this.list = list;
	}

	/**
	 * Each call builds and shows a separate chart window from the rows in the list at that moment.
	 */
	public void showChart() {
		new ScatterPlotChart().toGenerateImg(list);
	}
}
