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
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

import protein.AbstractProtein;

/**
 * Scatter plot of log2 H/L ratio against log10 mean intensity, coloured by "Significance B" band.
 */
public class ScatterPlotChart {
	private Double[] xValues;

	private Double[] yValues;

	private int itemCount;

	private Number domainMin;

	private Number domainMax;

	private Number rangeMin;

	private Number rangeMax;

	private Range domainRange;

	private Range range;

	private List<? extends AbstractProtein> list;

	public void toGenerateImg(List<? extends AbstractProtein> list) {
		this.list=list;
		List<Double> xs=new ArrayList<Double>();
		List<Double> ys=new ArrayList<Double>();
		
		// Series forbid duplicate x values, as DefaultTableXYDataset requires; a second point at
		// the same x throws, is dropped by the catch, yet stays in xs and ys.
		XYSeries series1 = new XYSeries("<0.001", true, false);
		XYSeries series2 = new XYSeries("0.001~0.01", true, false);
		XYSeries series3 = new XYSeries("0.01~0.05", true, false);
		XYSeries series4 = new XYSeries(">0.05", true, false);
		
		for (AbstractProtein p : list) {
			try {
				String H = p.getValue("IntensityH");
				String L = p.getValue("IntensityL");
				String s=p.getValue("Significance B");
				// x is log10 of the mean intensity: H 1500 and L 500 give mean 1000, so x = 3.
				double x = Double.parseDouble(H) + Double.parseDouble(L);
				x = x / 2;
				x=Math.log10(x);
				String str = p.getValue("Ratio H/L");
				double y = Double.parseDouble(str);
				// Converts to log2: a "Ratio H/L" of 4 gives y = 2.
				y=Math.log10(y)/Math.log10(2);
				xs.add(x);
				ys.add(y);
				// Bounds are strict, so a significance of exactly 0.001, 0.01 or 0.05 lands in no
				// series but still counts toward the axis bounds.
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
      
		DefaultTableXYDataset xyCollection = new DefaultTableXYDataset();  
	    // Add order sets the legend order and default series colours.
	    xyCollection.addSeries(series1);  
	    xyCollection.addSeries(series4);
	    xyCollection.addSeries(series3);  
	    xyCollection.addSeries(series2);  
        
        /*set the properties of the data*/
        itemCount = xs.size();
        xValues = new Double[itemCount];
        yValues = new Double[itemCount];
        
        double min1 = Double.POSITIVE_INFINITY;
        double max1 = Double.NEGATIVE_INFINITY;
        double min2 = Double.POSITIVE_INFINITY;
        double max2 = Double.NEGATIVE_INFINITY;
        
        // Bounds come from every parsed point, including those in no series.
        for (int j = 0; j < itemCount; j++) {
        	double x = xs.get(j);
        	xValues[j] = new Double(x);

            if(x < min1) min1 = x;
            if(x > max1) max1 = x;
			
			double y = ys.get(j);
			yValues[j] = new Double(y);

            if(y < min2) min2 = y;
            if(y > max2) max2 = y;
		}
        // With no point, both axes are centred on 0 instead of the infinite starting bounds.
        if (itemCount == 0) {
        	min1 = max1 = min2 = max2 = 0;
        }
        
	    domainMin = new Double(min1);
        domainMax = new Double(max1);
        domainRange = new Range(min1,max1);
        rangeMin = new Double(min2);
        rangeMax = new Double(max2);
        range = new Range(min2,max2);
      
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
		// Vertical line at x = 1, which is a mean intensity of 10.
		ValueMarker valuemarker = new ValueMarker(1);
		valuemarker.setPaint(Color.orange);
		valuemarker.setLabelFont(new Font("", Font.BOLD, 10));
		valuemarker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT); // 标识位置anchor
		valuemarker.setLabelTextAnchor(TextAnchor.BOTTOM_RIGHT); // textAnchor

		// 将这个virtualMarker在plot中增加一条X标识线
		plot.addDomainMarker(valuemarker);
		
		plot.setRangeGridlinePaint(Color.black);		
		ValueAxis rangeAxis = plot.getRangeAxis();
		// Auto range is off so the axis spans exactly the data minimum to maximum.
		rangeAxis.setAutoRange(false);		
        NumberAxis axis3 = (NumberAxis) plot.getRangeAxis();
		// Tick step is a fifth of the y span rounded to two decimals, e.g. -2..3 gives 1.00; a step
		// that rounds to 0 is left to the axis to choose.
		double rangeTick = Double.parseDouble(String.format(Locale.ROOT, "%.2f", (rangeMax.doubleValue()-rangeMin.doubleValue())/5));
		if (rangeTick > 0)
			axis3.setTickUnit(new NumberTickUnit(rangeTick));
        rangeAxis.setLowerBound(rangeMin.doubleValue());
        rangeAxis.setUpperBound(rangeMax.doubleValue());
        
        ValueAxis domainAxis = plot.getDomainAxis();
        domainAxis.setAutoRange(false);      
        NumberAxis axis1 = (NumberAxis) plot.getDomainAxis();
        // Tick step is a tenth of the x span, e.g. 2..6 gives 0.40, or the axis's own below 0.01.
        double domainTick = Double.parseDouble(String.format(Locale.ROOT, "%.2f", (domainMax.doubleValue()-domainMin.doubleValue())/10));
        if (domainTick > 0)
        	axis1.setTickUnit(new NumberTickUnit(domainTick));
        domainAxis.setUpperBound(domainMax.doubleValue()); 
        domainAxis.setLowerBound(domainMin.doubleValue());

        ChartFrame chartFrame = new ChartFrame("Ratio L/H", chart);
        chartFrame.pack(); 
        chartFrame.setVisible(true);
		
		
	}
	
}
