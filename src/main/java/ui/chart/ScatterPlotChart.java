/*
 * Plots each protein as a point at log10 of its mean H and L intensity against log2 of its H/L
 * ratio, placing it in one of four series by its significance value, then opens the plot in its
 * own frame. A protein whose values fail to parse is skipped by the empty catch. Every point is
 * also kept in two lists, and the axes are fixed to the extremes of those lists, with tick steps
 * derived from each span.
 */
package ui.chart;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

import protein.AbstractProtein;

public class ScatterPlotChart {
	public void toGenerateImg(List<? extends AbstractProtein> list) {
		List<Double> xs=new ArrayList<Double>();
		List<Double> ys=new ArrayList<Double>();
		
		// Series sort by x and reject a repeated x within the same series; DefaultTableXYDataset
		// only accepts series that reject duplicates. A repeated x throws, and the empty catch
		// below absorbs it.
		XYSeries series1 = new XYSeries("<0.001", true, false);
		XYSeries series2 = new XYSeries("0.001~0.01", true, false);
		XYSeries series3 = new XYSeries("0.01~0.05", true, false);
		XYSeries series4 = new XYSeries(">0.05", true, false);
		
		for (AbstractProtein p : list) {
			try {
				String H = p.getValue("IntensityH");
				String L = p.getValue("IntensityL");
				String s=p.getValue("Significance B");
				// For example, H=300 and L=700 give a mean of 500, so x is log10(500), about 2.70;
				// a ratio of 4 gives y = log10(4)/log10(2) = 2.
				double x = Double.parseDouble(H) + Double.parseDouble(L);
				x = x / 2;
				x=Math.log10(x);
				String str = p.getValue("Ratio H/L");
				double y = Double.parseDouble(str);
				y=Math.log10(y)/Math.log10(2);
				// The point is recorded for the axis bounds here, before its significance is
				// parsed and tested.
				xs.add(x);
				ys.add(y);
				if(Double.parseDouble(s)<0.001){
					series1.add(x,y);
				}
				if(Double.parseDouble(s)>0.001&&Double.parseDouble(s)<0.01){
					series2.add(x,y);
				}
				if(Double.parseDouble(s)<0.05&&Double.parseDouble(s)>0.01){
					series3.add(x,y);
				}
				if(Double.parseDouble(s)>0.05){
					series4.add(x,y);
				}
				
			} catch (Exception exception) {
			}
		}
      
		// DefaultTableXYDataset keeps one x list shared by all series, and the order of addSeries
		// sets each series' index, which fixes its legend position and default colour.
		DefaultTableXYDataset xyCollection = new DefaultTableXYDataset();  
	    xyCollection.addSeries(series1);  
	    xyCollection.addSeries(series4);
	    xyCollection.addSeries(series3);  
	    xyCollection.addSeries(series2);  
        
        /*set the properties of the data*/
        int itemCount = xs.size();
        
        double domainMin = Double.POSITIVE_INFINITY;
        double domainMax = Double.NEGATIVE_INFINITY;
        double rangeMin = Double.POSITIVE_INFINITY;
        double rangeMax = Double.NEGATIVE_INFINITY;
        
        // A single pass finds the smallest and largest x and y over every recorded point.
        for (int j = 0; j < itemCount; j++) {
        	double x = xs.get(j);
            if(x < domainMin) domainMin = x;
            if(x > domainMax) domainMax = x;
			
			double y = ys.get(j);
            if(y < rangeMin) rangeMin = y;
            if(y > rangeMax) rangeMax = y;
		}
        // With no point, both axes are centred on 0 instead of the infinite starting bounds.
        if (itemCount == 0) {
        	domainMin = domainMax = rangeMin = rangeMax = 0;
        }
      
        /*generate the picture*/
        JFreeChart chart = ChartFactory.createScatterPlot(
        		"Scatter Plot",  // title
	            "Log10(Intensity)",  // x-axis label
	            "Log2(Ratio H/L)",   // y-axis label
	            xyCollection,           // data
	            PlotOrientation.VERTICAL,   // orientation
	            true,                    // create legend
	            false,                    // generate tooltips
	            false                    // generate URLs
	        );                                        
        
		XYPlot plot = (XYPlot) chart.getPlot();
		// A vertical line at x = 1, which is a mean intensity of 10 on this log10 axis.
		ValueMarker valuemarker = new ValueMarker(1);
		valuemarker.setPaint(Color.orange);
		valuemarker.setLabelFont(new Font("", Font.BOLD, 10));
		valuemarker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT); // 标识位置anchor
		valuemarker.setLabelTextAnchor(TextAnchor.BOTTOM_RIGHT); // textAnchor

		// 将这个virtualMarker在plot中增加一条X标识线
		plot.addDomainMarker(valuemarker);
		
		plot.setRangeGridlinePaint(Color.black);		
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Auto range is off so that the fixed bounds below are kept; the extreme points sit on the
		// plot edges.
		rangeAxis.setAutoRange(false);		
		// Tick step is a fifth of the y span rounded to two decimals, e.g. -2..3 gives 1.00; a step
		// that rounds to 0 is left to the axis to choose.
		double rangeTick = Double.parseDouble(String.format(Locale.ROOT, "%.2f", (rangeMax-rangeMin)/5));
		if (rangeTick > 0)
			rangeAxis.setTickUnit(new NumberTickUnit(rangeTick));
        rangeAxis.setLowerBound(rangeMin);
        rangeAxis.setUpperBound(rangeMax);
        
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        domainAxis.setAutoRange(false);      
        // Tick step is a tenth of the x span, e.g. 2..6 gives 0.40, or the axis's own below 0.01.
        double domainTick = Double.parseDouble(String.format(Locale.ROOT, "%.2f", (domainMax-domainMin)/10));
        if (domainTick > 0)
        	domainAxis.setTickUnit(new NumberTickUnit(domainTick));
        domainAxis.setUpperBound(domainMax); 
        domainAxis.setLowerBound(domainMin);

        // The chart opens in a separate frame rather than in an AbstractChart window.
        ChartFrame chartFrame = new ChartFrame("Ratio L/H", chart);
        chartFrame.pack(); 
        chartFrame.setVisible(true);
		
		
	}
	
}
