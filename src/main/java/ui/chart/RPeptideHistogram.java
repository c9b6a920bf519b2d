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
 * An histogram chart.
 */
public class RPeptideHistogram extends AbstractChart {
	/**
	 * The rows whose IntensityH and IntensityL values are charted, and the series key.
	 */
	private List<? extends AbstractProtein> list;
	private String key;

	/**
	 * Builds a histogram of the H/L intensity ratios.
	 * 
	 * @param list
	 *            the proteins to chart.
	 * @param key
	 *            the series key.
	 */
	public RPeptideHistogram(List<? extends AbstractProtein> list, String key) {
		super("Protein Ration Histogram Distribution");
		// Both fields are read by createDataset, so they must be assigned before createChartPanel
		// runs.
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
		// The extremes start at their opposite limits, so the first ratio kept sets both values.
		double rmax=-Double.MAX_VALUE;
		double rmin=Double.MAX_VALUE;
		List<Double> numbers=new ArrayList<Double>();
		for (AbstractProtein p : list) {
			// A null value makes equals throw and an unparsable one makes parseDouble throw;
			// either way the catch skips that protein.
			try {
				String H = p.getValue("IntensityH");
				String L = p.getValue("IntensityL");
				// Only this exact spelling of zero is excluded, which keeps a zero H or L from
				// producing a 0 or infinite ratio.
				if(H.equals("0.000000")||L.equals("0.000000")){
					continue;
				}
				// For example H "90.000000" over L "30.000000" gives 3.0.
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
		// HistogramDataset takes a primitive array, so the boxed ratios are copied into one.
		double[] values=new double[numbers.size()];
		for(int i=0;i<numbers.size();i++){
			values[i]=numbers.get(i);
		}
		// Prints the range to standard output; with no ratios kept, these are still the starting
		// extremes.
		System.out.println("min="+rmin+" max="+rmax);
		// If no ratio survives, the empty bins span 0 to 0 instead of the starting extremes.
		if(numbers.isEmpty()){
			rmin=0;
			rmax=0;
		}
		// Ratios are split into Constants.histogram_bins equal-width bins spanning rmin to rmax.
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
		// Unlike NRPeptideHistogram, nothing else overrides these titles, so they are the ones
		// shown.
		JFreeChart chart = ChartFactory.createHistogram(
				"rPeptide Ration Histogram Distribution", "rPeptide H/L",
				"rPeptide Number", dataset, PlotOrientation.VERTICAL, true,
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
		// The dataset has to exist first, because the chart is built around it.
		JFreeChart chart = createChart(createDataset());
		ChartPanel panel = new ChartPanel(chart);
		// The mouse wheel zooms the chart.
		panel.setMouseWheelEnabled(true);
		return panel;
	}
}
