package ui.chart;

import common.Constants;

import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;

import protein.AbstractProtein;

/**
 * Histogram of the protein H/L intensity ratios. NRPeptideHistogram already bins the ratios in
 * Constants.histogram_bins bins, leaving out rows with a zero intensity; only the titles differ.
 */
public class Histogram extends NRPeptideHistogram {

	public Histogram(List<? extends AbstractProtein> list, String key) {
		super(list, key);
		// The superclass has already set a ChartPanel as the content pane, so this cast holds.
		JFreeChart chart = ((ChartPanel) this.getContentPane()).getChart();
		chart.setTitle(Constants.histogram_title);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.getDomainAxis().setLabel(Constants.histogram_x);
		plot.getRangeAxis().setLabel(Constants.histogram_y);
	}
}
