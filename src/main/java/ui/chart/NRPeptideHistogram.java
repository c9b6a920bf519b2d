package ui.chart;

import common.Constants;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.xy.IntervalXYDataset;

import protein.AbstractProtein;

/**
 * Histogram of H/L intensity ratios, in 100 equal bins between the smallest and largest ratio
 * found.
 */
public class NRPeptideHistogram extends AbstractChart {
	private List<? extends AbstractProtein> list;
	private String key;

	public NRPeptideHistogram(List<? extends AbstractProtein> list, String key) {
		// The window title is the same for every ratio histogram; the chart heading is set
		// separately in createChart.
		super("Protein Ration Histogram Distribution");
		// list and key must be set before createChartPanel, which reads both while building the
		// dataset.
		this.key =key;
		this.list=list;
		JPanel jpanel = this.createChartPanel();
		jpanel.setPreferredSize(new Dimension(500, 270));
		this.setContentPane(jpanel);
	}

	/**
	 * Creates the dataset of H/L intensity ratios.
	 * 
	 * @return The dataset.
	 */
	private IntervalXYDataset createDataset() {
		HistogramDataset dataset = new HistogramDataset();
		// The extremes start at their opposite limits, so the first ratio kept sets both rmin and
		// rmax.
		double rmax=-Double.MAX_VALUE;
		double rmin=Double.MAX_VALUE;
		List<Double> numbers=new ArrayList<Double>();
		for (AbstractProtein p : list) {
			// A protein with a null or unparsable intensity throws here and is skipped without
			// notice.
			try {
				String H = p.getValue("IntensityH");
				String L = p.getValue("IntensityL");
				// Only the exact text "0.000000" counts as zero; skipping it keeps zero
				// intensities from giving 0 or infinite ratios.
				if(H.equals("0.000000")||L.equals("0.000000")){
					continue;
				}
				// For example H "300.000000" and L "150.000000" give 2.0.
				double number = Double.parseDouble(H)
						/ Double.parseDouble(L);
				numbers.add(number);
				if(rmin>number){
					rmin=number;
				}
				if(rmax<number){
					rmax=number;
				}
			} catch (Exception exception) {
			}
		}
		// addSeries takes a primitive array, so the boxed list is copied into one.
		double[] values=new double[numbers.size()];
		for(int i=0;i<numbers.size();i++){
			values[i]=numbers.get(i);
		}
		// Prints the range to standard output on every build; with no ratios kept, the starting
		// extremes are printed.
		System.out.println("min="+rmin+" max="+rmax);
		// If no ratio survives, the empty bins span 0 to 0 instead of the starting extremes.
		if(numbers.isEmpty()){
			rmin=0;
			rmax=0;
		}
		// With rmin 0.5, rmax 2.5 and 100 bins, each bin is 0.02 wide; if every ratio is equal,
		// rmin equals rmax and the bins have zero width.
		dataset.addSeries(key, values, Constants.histogram_bins,rmin, rmax);
		return dataset;
	}

	/**
	 * Creates a chart.
	 * 
	 * @param dataset
	 *            the data for the chart.
	 * 
	 * @return the chart.
	 */
	private JFreeChart createChart(IntervalXYDataset dataset) {
		JFreeChart chart = ChartFactory.createHistogram(
				"nrPeptide Ration Histogram Distribution", "nrPeptide H/L",
				"nrPeptide Number", dataset, PlotOrientation.VERTICAL, true,
				true, false);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setDomainPannable(true);
		plot.setRangePannable(true);
		// At 0.85 opacity, gridlines behind the bars stay partly visible.
		plot.setForegroundAlpha(0.85f);
		NumberAxis yAxis = (NumberAxis) plot.getRangeAxis();
		// Bar heights are counts, so ticks stay on whole numbers.
		yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		XYBarRenderer renderer = (XYBarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		// flat bars without shadows
		renderer.setBarPainter(new StandardXYBarPainter());
		renderer.setShadowVisible(false);
		return chart;
	}

	/**
	 * Creates the panel holding the chart.
	 * 
	 * @return A panel.
	 */
	private JPanel createChartPanel() {
		JFreeChart chart = createChart(createDataset());
		ChartPanel panel = new ChartPanel(chart);
		// The mouse wheel zooms the chart.
		panel.setMouseWheelEnabled(true);
		return panel;
	}
}
