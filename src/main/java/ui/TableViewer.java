/*
 * Main window with three linked tables: all protein groups, the nrPeptides of a double-clicked
 * protein, and the rPeptides of a double-clicked nrPeptide. Each lookup takes the key from a row's
 * first column and asks the matching singleton manager, and the same managers feed the histogram
 * and scatter plot menus. The XIC View button opens a line chart for the selected rPeptide, named
 * from its rawfile and Scan values. Closing the window asks for confirmation before exiting.
 */
package ui;

import common.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import protein.NRProtein;
import protein.NRProteinManager;
import protein.Protein;
import protein.ProteinManager;
import protein.RProtein;
import protein.RProteinManager;

import ui.chart.Histogram;
import ui.chart.LineChart;
import ui.chart.NRPeptideHistogram;
import ui.chart.NRPeptideScatterPlot;
import ui.chart.RPeptideHistogram;
import ui.chart.RPeptideScatterPlot;
import ui.chart.ScatterPlot;

public class TableViewer extends JFrame
{

	private JTable ptable;
	private JTable nrtable;
	private JTable rtable;
	private JTextField txtProtein;
	private JTextField txtNrproteinList;
	private JScrollPane nrscrollPane;
	private JScrollPane pscrollPane;
	private JScrollPane rscrollPane;
	private JTextField txtRpeptideList;
	private JButton viewButton;
	
	private JMenuBar menuBar;

	public static void main(String[] args)
	{
		TableViewer frame = new TableViewer();
		frame.setVisible(true);
		// The constructor turns off the default close action, so this listener is what ends the
		// program; answering No keeps the window open.
		frame.addWindowListener(new WindowAdapter()
				{
					@Override
					public void windowClosing(WindowEvent e)
					{
						// Yes/No confirmation; only Yes exits, with status 0.
						int i=JOptionPane.showConfirmDialog(null, "确定要退出系统吗？","退出系统",JOptionPane.YES_NO_OPTION);
						if(i== JOptionPane.YES_OPTION){
							 System.exit(0);
						}	
					}	
				});
	}

	public TableViewer()
	{
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setBounds(100, 100, 1227, 716);
		setResizable(false);
		// This is the first read of a non-constant field of Constants, so the folder chooser opens
		// here, before any table is built; icon.jpg is looked for in the chosen folder.
		Image icon = Toolkit.getDefaultToolkit().getImage(Constants.icon_path);
		setIconImage(icon);
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		// The menus appear on the bar in call order: File, Histogram, then Scatter Plot.
		file();
		setHistogram();
		setScatterPlot();
		
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout every component is placed by the absolute pixel bounds set below,
		// inside the fixed 1227 by 716 frame.
		contentPane.setLayout(null);

		ptable = new JTable();
		ptable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// Sorting changes the view row order, but getSelectedRow and getValueAt both use view
		// indices, so the key read from column 0 still belongs to the clicked row.
		ptable.setAutoCreateRowSorter(true);
		// The listener is attached before any model is set; later setModel calls replace the model
		// but keep the listener.
		initPTable();
		// Gets the ProteinManager, which loads the protein file and, through its links, the
		// nrPeptide and rPeptide files before the window appears.
		showPTable();
		pscrollPane = new JScrollPane(ptable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		pscrollPane.setBounds(14, 45, 533, 613);
		contentPane.add(pscrollPane);

		txtProtein = new JTextField();
		txtProtein.setFont(new Font("Arial", Font.BOLD, 16));
		txtProtein.setBounds(174, 11, 206, 24);
		txtProtein.setEditable(false);
		txtProtein.setHorizontalAlignment(SwingConstants.CENTER);
		txtProtein.setText("Protein List");
		contentPane.add(txtProtein);
		txtProtein.setColumns(10);

		nrtable = new JTable();
		nrtable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		nrtable.setAutoCreateRowSorter(true);
		// nrtable shows no rows until a protein is double-clicked.
		initNRTable();
		nrscrollPane = new JScrollPane(nrtable);
		nrscrollPane.setBounds(585, 45, 613, 260);
		contentPane.add(nrscrollPane);

		txtNrproteinList = new JTextField();
		txtNrproteinList.setFont(new Font("Arial", Font.BOLD, 16));
		txtNrproteinList.setBackground(Color.WHITE);
		txtNrproteinList.setEditable(false);
		txtNrproteinList.setHorizontalAlignment(SwingConstants.CENTER);
		txtNrproteinList.setText("Non-redundant Peptide List");
		txtNrproteinList.setBounds(771, 9, 271, 24);
		contentPane.add(txtNrproteinList);
		txtNrproteinList.setColumns(10);

		// rtable has no mouse listener; its selected row is only read by the XIC View button.
		rtable = new JTable();
		rtable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		rtable.setAutoCreateRowSorter(true);
		rscrollPane = new JScrollPane(rtable);
		rscrollPane.setBounds(585, 355, 613, 266);
		contentPane.add(rscrollPane);

		txtRpeptideList = new JTextField();
		txtRpeptideList.setFont(new Font("Arial", Font.BOLD, 16));
		txtRpeptideList.setEditable(false);
		txtRpeptideList.setHorizontalAlignment(SwingConstants.CENTER);
		txtRpeptideList.setText("Redundant Peptide List");
		txtRpeptideList.setBounds(771, 315, 271, 24);
		contentPane.add(txtRpeptideList);
		txtRpeptideList.setColumns(10);

		viewButton = new JButton("XIC View");
		viewButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// With nothing selected the row is -1 and the click does nothing.
				int row = rtable.getSelectedRow();
				if(row!=-1){
					// Column 0 holds rPepID because rProtein_tags lists it first.
					String key = rtable.getValueAt(row, 0).toString();
					RProteinManager manager = RProteinManager.getNewInstance();
					RProtein protein = manager.getT(key);
					showXICView(protein);
				}
			}
		});
		viewButton.setBounds(843, 631, 127, 27);
		contentPane.add(viewButton);

	}

	private void showXICView(RProtein protein)
	{
		// For example, rawfile run1 and Scan 2045 give run1.2045.XIC.txt; the name has no folder
		// part.
		String fileName = protein.getValue(Constants.rawfile) + Constants.dot + protein.getValue(Constants.scan)
				+ Constants.postfix;
		// The title joins the row's peptide and rawfile values with a space; x is RT and the two y
		// series are IntensityL and IntensityH.
		LineChart chart = new LineChart(fileName, Constants.XICView_x, Constants.XICView_y, protein.getValue(Constants.peptide) + " " + protein.getValue(Constants.rawfile));
		chart.showChart();
	}

	/**
	 * Builds a File menu whose quit submenu holds one item that ends the program.
	 */
	private void file()
	{
		JMenu file = new JMenu(Constants.file);
		menuBar.add(file);
		
		JMenu quit = new JMenu(Constants.quit);
		file.add(quit);
		
		JMenuItem quitfile = new JMenuItem(Constants.quit);
		quitfile.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Exits at once with status 1, without the confirmation the close button asks for.
				System.exit(1);
			}
		});
		quit.add(quitfile);
	}
	
	private void setScatterPlot()
	{
		JMenu scatter = new JMenu(Constants.scatterPlot);
		menuBar.add(scatter);
		
		JMenu pMenu = new JMenu(Constants.protein);
		scatter.add(pMenu);
		JMenu nrMenu = new JMenu(Constants.nrPeptide);
		scatter.add(nrMenu);
		JMenu rMenu = new JMenu(Constants.rPeptide);
		scatter.add(rMenu);
		
		JMenuItem pRatioItem = new JMenuItem(Constants.RatioHL);
		pRatioItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Returns the manager already loaded at startup, so opening a chart does not
				// reread the file.
				ProteinManager manager = ProteinManager.getNewInstance();
				List<Protein> list = new ArrayList<Protein>();
				// Copying the map values gives rows in HashMap iteration order, not file order.
				list.addAll(manager.getMap().values());
				ScatterPlot plot = new ScatterPlot(list, Constants.RatioHL);
				plot.showChart();
			}});
		pMenu.add(pRatioItem);
		
		JMenuItem nrRatioItem = new JMenuItem(Constants.RatioHL);
		nrRatioItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				NRProteinManager manager= NRProteinManager.getNewInstance();
				List<NRProtein> list = new ArrayList<NRProtein>();
				list.addAll(manager.getMap().values());
				// Same flow as the protein plot, using all nrPeptide rows.
				NRPeptideScatterPlot plot = new NRPeptideScatterPlot(list, Constants.RatioHL);
				plot.showChart();
			}});
		nrMenu.add(nrRatioItem);
		
		JMenuItem rRatioItem = new JMenuItem(Constants.RatioHL);
		rRatioItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				RProteinManager manager= RProteinManager.getNewInstance();
				List<RProtein> list = new ArrayList<RProtein>();
				list.addAll(manager.getMap().values());
				// Same flow, using all rPeptide rows.
				RPeptideScatterPlot plot = new RPeptideScatterPlot(list, Constants.RatioHL);
				plot.showChart();
			}});
		rMenu.add(rRatioItem);
		
	}
	
	private void setHistogram()
	{
		JMenu histogram = new JMenu(Constants.histogram);
		menuBar.add(histogram);
		
		JMenu pMenu = new JMenu(Constants.protein);
		histogram.add(pMenu);
		JMenu nrMenu = new JMenu(Constants.nrPeptide);
		histogram.add(nrMenu);
		JMenu rMenu = new JMenu(Constants.rPeptide);
		histogram.add(rMenu);
		
		JMenuItem pRatioItem = new JMenuItem(Constants.RatioHL);
		pRatioItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				ProteinManager manager = ProteinManager.getNewInstance();
				List<Protein> list = new ArrayList<Protein>();
				list.addAll(manager.getMap().values());
				// The histogram receives every protein row and the Ratio H/L column name.
				Histogram his = new Histogram(list, Constants.RatioHL);
				his.showChart();
			}});
		pMenu.add(pRatioItem);
		
		JMenuItem nrRatioItem = new JMenuItem(Constants.RatioHL);
		nrRatioItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				NRProteinManager manager= NRProteinManager.getNewInstance();
				List<NRProtein> list = new ArrayList<NRProtein>();
				list.addAll(manager.getMap().values());
				// Same flow as the protein histogram, using all nrPeptide rows.
				NRPeptideHistogram his = new NRPeptideHistogram(list, Constants.RatioHL);
				his.showChart();
			}});
		nrMenu.add(nrRatioItem);
		
		JMenuItem rRatioItem = new JMenuItem(Constants.RatioHL);
		rRatioItem.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e)
			{
				RProteinManager manager = RProteinManager.getNewInstance();
				List<RProtein> list = new ArrayList<RProtein>();
				list.addAll(manager.getMap().values());
				// Same flow, using all rPeptide rows.
				RPeptideHistogram his = new RPeptideHistogram(list, Constants.RatioHL);
				his.showChart();
			}});
		rMenu.add(rRatioItem);
	}

	private void initPTable()
	{
		ptable.addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Only double clicks act; the first click of the pair has already selected the
				// row.
				if(e.getClickCount()==2){
					int row = ptable.getSelectedRow();
					if(row!=-1){
						String key = ptable.getValueAt(row, 0).toString();
						ProteinManager manager = ProteinManager.getNewInstance();
						Protein protein = manager.getT(key);
						// A key not in the map leaves both tables as they were.
						if(protein!=null){
							List<NRProtein> list = protein.getNRProteinList();
							// Replaces the nrPeptide table with this protein's links; the rPeptide
							// table is then cleared with null so rPeptides of an earlier protein
							// do not stay shown.
							showNRTable(list);
							showRTable(null);
						}
					}
				}
			}});
	}
	
	private void showPTable()
	{
		TableModelGenerator generator = new TableModelGenerator();
		ProteinManager pManager = ProteinManager.getNewInstance();
		HashMap<String, Protein> map = pManager.getMap();
		ArrayList<Protein> p = new ArrayList<Protein>();
		// Rows start in HashMap iteration order; the row sorter lets the user reorder them by any
		// column.
		p.addAll(map.values());
		DefaultTableModel pModel = generator.generate(p, Constants.protein_tags);
		ptable.setModel(pModel);
	}
	
	private void initNRTable()
	{
		nrtable.addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount()==2){
					int row = nrtable.getSelectedRow();
					if(row!=-1){
						String key = nrtable.getValueAt(row, 0).toString();
						NRProteinManager manager = NRProteinManager.getNewInstance();
						NRProtein protein = manager.getT(key);
						if(protein!=null){
							// Only the rPeptide table changes; the protein and nrPeptide tables
							// keep their rows and selection.
							List<RProtein> list = protein.getList();
							showRTable(list);
						}
					}
				}
			}});
	}
	
	private void showNRTable(List<NRProtein> list){
		TableModelGenerator generator = new TableModelGenerator();
		// A null list gives an empty table that keeps its headers.
		DefaultTableModel nrModel = generator.generate(list, Constants.nrProtein_tags);
		// With autoCreateRowSorter on, setModel installs a new sorter, so any earlier sort order
		// is reset.
		nrtable.setModel(nrModel);
	}
	
	/**
	 * Called with null after a protein double click, which leaves rtable with headers and no rows.
	 */
	private void showRTable(List<RProtein> list){
		TableModelGenerator generator = new TableModelGenerator();
		DefaultTableModel rModel = generator.generate(list, Constants.rProtein_tags);
		rtable.setModel(rModel);
	}
}
