/*
 * Exercises the viewer window that Viewer opens on its folder: the three linked tables, the XIC
 * view, and the histogram and scatter-plot menus. The tables are looked up once, in the order they
 * were added, as the protein, nrPeptide and rPeptide lists. Double clicks are sent as mouse events
 * on the event thread to walk down the links from one table to the next. chart finds each chart as
 * a frame that was not there before the click, keeps it in charts, and closeCharts disposes it
 * after the test.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Constants;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import protein.Protein;
import protein.RProtein;

import ui.chart.AbstractChart;
import ui.chart.NRPeptideHistogram;
import ui.chart.RPeptideHistogram;

/**
 * The viewer's jobs, through the window that main opens on the folder of Viewer
 */
public class TableViewerTest
{
	private static TableViewer viewer;
	private static JTable ptable;
	private static JTable nrtable;
	private static JTable rtable;
	/**
	 * An instance field, so each test collects and closes only its own chart windows.
	 */
	private final List<Frame> charts = new ArrayList<Frame>();

	@BeforeClass
	public static void open() throws Exception
	{
		viewer = Viewer.get();
		// find returns the tables in the order they were added, which is protein, nrPeptide,
		// rPeptide.
		List<JTable> tables = Dialogs.find(viewer.getContentPane(), JTable.class);
		ptable = tables.get(0);
		nrtable = tables.get(1);
		rtable = tables.get(2);
	}

	@After
	public void closeCharts()
	{
		for (Frame f : charts)
			f.dispose();
	}

	@Test
	public void proteinListShowsEveryProteinRow() throws Exception
	{
		assertEquals(new HashSet<String>(Arrays.asList("P1", "P2", "P3")), keys(ptable));
		// Column 2 shows the link cell as read, with "null" and the unknown id still in it.
		assertEquals("null;3;99", ptable.getValueAt(row(ptable, "P2"), 2));
	}

	@Test
	public void doubleClickedProteinShowsItsPeptidesAndClearsRedundantList() throws Exception
	{
		doubleClick(ptable, "P1");
		doubleClick(nrtable, "1");
		// nrPeptide 1 links to two rPeptides.
		assertEquals(2, rtable.getRowCount());
		// "null" and the unknown id 99 are skipped
		doubleClick(ptable, "P2");
		assertEquals(new HashSet<String>(Arrays.asList("3")), keys(nrtable));
		// Choosing another protein empties the rPeptide table until an nrPeptide is double
		// clicked.
		assertEquals(0, rtable.getRowCount());
	}

	@Test
	public void doubleClickedPeptideShowsItsRedundantPeptides() throws Exception
	{
		doubleClick(ptable, "P1");
		doubleClick(nrtable, "1");
		assertEquals(new HashSet<String>(Arrays.asList("1", "2")), keys(rtable));
		doubleClick(nrtable, "2");
		assertEquals(new HashSet<String>(Arrays.asList("3")), keys(rtable));
	}

	@Test
	public void xicViewDrawsTheXicFileOrSaysItIsMissing() throws Exception
	{
		doubleClick(ptable, "P1");
		doubleClick(nrtable, "1");
		JButton view = null;
		// The XIC View button is found by its text.
		for (JButton b : Dialogs.find(viewer.getContentPane(), JButton.class))
		{
			if ("XIC View".equals(b.getText()))
				view = b;
		}
		select(rtable, "1");
		// The XIC chart has two series, IntensityL first, with four points each; item 2 of series
		// 1 has the value 170.
		XYDataset xic = chart(view).getXYPlot().getDataset();
		assertEquals(2, xic.getSeriesCount());
		assertEquals("IntensityL", xic.getSeriesKey(0));
		assertEquals(4, xic.getItemCount(0));
		assertEquals(170.0, xic.getYValue(1, 2), 0);

		// rPeptide 2 has no XIC file
		select(rtable, "2");
		// The frames are recorded first, so the check after the message can show that no new chart
		// window is showing.
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		assertEquals("This peptide couldn't be quantified!", Dialogs.answer(Dialogs.click(view)));
		// Waits for the event thread to finish the click's handling after the message is closed.
		Dialogs.onEdt(() -> {});
		for (Frame f : Frame.getFrames())
			assertTrue(before.contains(f) || !f.isShowing());
	}

	@Test
	public void histogramsCountTheRatiosOfRowsWithBothIntensities() throws Exception
	{
		JFreeChart protein = chart(menuItem(Constants.histogram, Constants.protein));
		assertEquals(Constants.histogram_title, protein.getTitle().getText());
		assertEquals(Constants.histogram_x, protein.getXYPlot().getDomainAxis().getLabel());
		// The protein histogram has exactly Constants.histogram_bins bins.
		assertEquals(Constants.histogram_bins, protein.getXYPlot().getDataset().getItemCount(0));
		// P3 has a zero IntensityL
		assertEquals(2, count((HistogramDataset) protein.getXYPlot().getDataset()));
		// All three nrPeptide rows and all three rPeptide rows have both intensities, so each
		// count is 3.
		assertEquals(3, count((HistogramDataset) chart(menuItem(Constants.histogram, Constants.nrPeptide)).getXYPlot().getDataset()));
		assertEquals(3, count((HistogramDataset) chart(menuItem(Constants.histogram, Constants.rPeptide)).getXYPlot().getDataset()));
	}

	@Test
	public void histogramsOfListsWithNoRatioHaveEmptyBins() throws Exception
	{
		Protein zero = new Protein();
		// A zero IntensityL leaves this only row out, so every bin stays at 0.
		zero.add(Constants.intensityL, "0.000000");
		zero.add(Constants.intensityH, "50.000000");
		List<AbstractChart> histograms = new ArrayList<AbstractChart>();
		// The charts are built on the event thread because they are Swing windows.
		Dialogs.onEdt(() -> {
			histograms.add(new NRPeptideHistogram(Arrays.asList(zero), Constants.RatioHL));
			// An empty list also gives 0 in every bin.
			histograms.add(new RPeptideHistogram(new ArrayList<RProtein>(), Constants.RatioHL));
		});
		for (AbstractChart histogram : histograms)
		{
			// Added to charts so that closeCharts disposes these windows, which were never shown.
			charts.add(histogram);
			assertEquals(0, count((HistogramDataset) ((ChartPanel) histogram.getContentPane()).getChart().getXYPlot().getDataset()));
		}
	}

	@Test
	public void scatterPlotsPutEachRowInItsSignificanceBand() throws Exception
	{
		// Each map gives, for every Significance B band, how many rows fall in it; bands with no
		// rows are absent, because bands counts only points with a Y value.
		Map<String, Integer> protein = new HashMap<String, Integer>();
		protein.put("<0.001", 1);
		protein.put(">0.05", 1);
		assertEquals(protein, bands(chart(menuItem(Constants.scatterPlot, Constants.protein))));
		Map<String, Integer> nrPeptide = new HashMap<String, Integer>();
		nrPeptide.put("<0.001", 1);
		nrPeptide.put("0.001~0.01", 1);
		nrPeptide.put("0.01~0.05", 1);
		assertEquals(nrPeptide, bands(chart(menuItem(Constants.scatterPlot, Constants.nrPeptide))));
		Map<String, Integer> rPeptide = new HashMap<String, Integer>();
		rPeptide.put("<0.001", 1);
		rPeptide.put("0.001~0.01", 1);
		rPeptide.put(">0.05", 1);
		assertEquals(rPeptide, bands(chart(menuItem(Constants.scatterPlot, Constants.rPeptide))));
	}

	private static Set<String> keys(JTable table)
	{
		Set<String> keys = new HashSet<String>();
		for (int i = 0; i < table.getRowCount(); i++)
			keys.add(table.getValueAt(i, 0).toString());
		return keys;
	}

	private static int row(JTable table, String key)
	{
		for (int i = 0; i < table.getRowCount(); i++)
		{
			if (table.getValueAt(i, 0).equals(key))
				return i;
		}
		// No row has that key in column 0.
		throw new AssertionError("no row " + key);
	}

	private static void select(JTable table, String key) throws Exception
	{
		Dialogs.onEdt(() -> table.setRowSelectionInterval(row(table, key), row(table, key)));
	}

	private static void doubleClick(JTable table, String key) throws Exception
	{
		select(table, key);
		// The row is selected first; the event is a MOUSE_CLICKED with click count 2 at point
		// (5,5) and no modifiers.
		Dialogs.onEdt(() -> table.dispatchEvent(
				new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
	}

	/**
	 * The Ratio H/L item under menu > submenu of the viewer's menu bar.
	 */
	private static JMenuItem menuItem(String menu, String submenu)
	{
		for (JMenu m : Dialogs.find(viewer.getJMenuBar(), JMenu.class))
		{
			if (m.getText().equals(menu))
			{
				for (int i = 0; i < m.getItemCount(); i++)
				{
					// Each item of these menus is cast to a submenu.
					JMenu sub = (JMenu) m.getItem(i);
					if (sub.getText().equals(submenu))
						return sub.getItem(0);
				}
			}
		}
		throw new AssertionError("no menu " + menu + " > " + submenu);
	}

	/**
	 * Clicks the button or item and returns the chart of the window that the click shows.
	 */
	private JFreeChart chart(AbstractButton button) throws Exception
	{
		// Frames that exist before the click are skipped, and the first new frame that is showing
		// is taken as the chart.
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		Dialogs.onEdt(button::doClick);
		for (Frame f : Frame.getFrames())
		{
			if (!before.contains(f) && f.isShowing())
			{
				charts.add(f);
				return Dialogs.find(f, ChartPanel.class).get(0).getChart();
			}
		}
		throw new AssertionError("no chart showed");
	}

	private static int count(HistogramDataset dataset)
	{
		int n = 0;
		for (int i = 0; i < dataset.getItemCount(0); i++)
			n += dataset.getYValue(0, i);
		return n;
	}

	/**
	 * The number of points in each series that has any.
	 */
	private static Map<String, Integer> bands(JFreeChart chart)
	{
		XYDataset dataset = chart.getXYPlot().getDataset();
		Map<String, Integer> bands = new HashMap<String, Integer>();
		for (int s = 0; s < dataset.getSeriesCount(); s++)
		{
			for (int i = 0; i < dataset.getItemCount(s); i++)
			{
				// Points with a null Y are left out, so a band made only of such points does not
				// appear.
				if (dataset.getY(s, i) != null)
					bands.merge(dataset.getSeriesKey(s).toString(), 1, Integer::sum);
			}
		}
		return bands;
	}
}
