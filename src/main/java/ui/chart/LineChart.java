/*
 * Draws one or more line series read from a delimited text file, one series per named y column,
 * all plotted against the same x column. The constructor stores the column names, reads the file
 * into a dataset, and either installs a chart panel or marks the frame failed, so showChart does
 * nothing. Each data row is matched to the header row by position, so columns can appear in any
 * order in the file.
 */
package ui.chart;

import common.Constants;

import io.TextReader;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class LineChart extends AbstractChart {
	private String x;
	private String[] y;
	private String name;

	public LineChart(String title, String x, String[] y, String name) {
		super(title);
		this.x = x;
		this.y = y;
		this.name = name;
		// A null dataset means the file could not be opened; an error dialog has already been
		// shown.
		XYDataset dataset = this.createDataset();
		if (dataset != null) {
			JFreeChart chart = this.createChart(dataset);
			ChartPanel chartPanel = new ChartPanel(chart);
			chartPanel.setPreferredSize(new Dimension(500, 270));
			this.setContentPane(chartPanel);
		} else {
			this.fail();
		}
	}

	private XYDataset createDataset() {
		XYSeriesCollection xySeriesCollection = new XYSeriesCollection();
		// Series i is keyed by y[i], and index i is used for it in the read loop and when adding
		// to the collection.
		XYSeries[] xys = new XYSeries[y.length];
		for (int i = 0; i < y.length; i++) {
			xys[i] = new XYSeries(y[i]);
		}
		TextReader reader = null;
		// The chart title doubles as the file name under Constants.XIC_path.
		String path = Constants.XIC_path + this.title;

		try {
			reader = new TextReader(path);
			reader.open();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"This peptide couldn't be quantified!", "alert",
					JOptionPane.ERROR_MESSAGE);
			this.fail();
			return null;
		}
		// The first row holds the column names that the following rows' items are matched to.
		String[] heads = reader.readItems();
		String[] values;
		while ((values = reader.readItems()) != null) {
			// For example, header RT,I1 and row 12.5,300 with x "RT" and y {"I1"} give map
			// {RT=12.5, I1=300} and add the point (12.5, 300) to series I1.
			HashMap<String, String> maps = new HashMap<String, String>();
			for (int i = 0; i < values.length; i++) {
				maps.put(heads[i], values[i]);
			}
			double xvalue = Double.parseDouble(maps.get(this.x));
			for (int i = 0; i < y.length; i++) {
				double yvalue = Double.parseDouble(maps.get(this.y[i]));
				xys[i].add(xvalue, yvalue);
			}
		}
		for (int i = 0; i < y.length; i++) {
			xySeriesCollection.addSeries(xys[i]);
		}
		return xySeriesCollection;
	}

	private JFreeChart createChart(XYDataset dataset) {
		JFreeChart chart = ChartFactory.createXYLineChart(this.name,
				"RetentionTime", "Intensity", // y轴坐标
				dataset, PlotOrientation.VERTICAL, true, true, false);
		// createXYLineChart builds an XYPlot with an XYLineAndShapeRenderer, so both casts here
		// hold.
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setDomainPannable(true);
		plot.setRangePannable(true);
		plot.setDomainZeroBaselineVisible(true);
		plot.setRangeZeroBaselineVisible(true);

		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot
				.getRenderer();
		renderer.setBaseShapesVisible(true);
		renderer.setBaseShapesFilled(true);

		renderer.setDrawOutlines(true);

		NumberAxis yAxis = (NumberAxis) plot.getRangeAxis();
		// The intensity axis shows only whole-number tick labels.
		yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		return chart;
	}
}
