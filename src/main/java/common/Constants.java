/*
 * Holds the application's shared names: data column titles, the key columns that link the three
 * tables, menu and chart labels, and file paths. The static block asks for a result folder with a
 * directory chooser and builds each path from it, so the first read of a non-constant field here
 * opens that dialog.
 */
package common;

import javax.swing.JFileChooser;

public class Constants
{
	public static final String protein = "protein";
	public static final String nrPeptide = "nrPeptide";
	public static final String rPeptide = "rPeptide";
	/**
	 * Stays null if the dialog is cancelled, and the paths below then start with the text "null".
	 */
	public static String homeDir;
	public static String rProtein_File;
	public static String nrProtein_File;
	public static String protein_File;
	public static String XIC_path;
	public static String lineSpliter;
	public static String itemSpliter;
	/**
	 * The first entry of each array equals its key constant below; TableViewer reads column 0 of a
	 * chosen row as the lookup key, so that order must hold.
	 */
	public static final String[] protein_tags;
	public static final String[] nrProtein_tags;
	public static final String[] rProtein_tags;
	public static final String protein_key = "Protein Group";
	/**
	 * A protein's cell in this column is a ';' list of nrPepID keys; an nrPeptide links to its
	 * rPeptide rows the same way through rPepID.
	 */
	public static final String protein_foreignkey = "Unique PepID";
	public static final String nrProtein_key = "nrPepID";
	public static final String nrProtein_foreignkey = "rPepID";
	public static final String rProtein_key = "rPepID";
	// menu items
	public static final String file = "File";
	public static final String open = "Open";
	public static final String quit = "quit";
	// parts of the XIC file name
	public static final String rawfile = "rawfile";
	public static final String scan = "Scan";
	public static final String postfix = ".XIC.txt";
	public static final String dot = ".";
	
	public static final String XICView_x = "RT";
	public static final String[] XICView_y;
	public static final String peptide = "peptide";
	public static final String histogram = "Histogram";
	public static final String histogram_title = "Protein Ration Histogram Distribution";
	public static final String histogram_title2 = "nrPeptide Ration Histogram Distribution";
	public static final String histogram_title3 = "rPeptide Ration Histogram Distribution";
	public static final String histogram_x = "Protein H/L";
	public static final String histogram_y = "Protein Number";
	public static final String histogram_x2 = "nrPeptide H/L";
	public static final String histogram_y2 = "nrPeptide Number";
	public static final String histogram_x3 = "rPeptide H/L";
	public static final String histogram_y3 = "rPeptide Number";
	public static final String RatioHL = "Ratio H/L";
	public static final int histogram_bins = 100;
	public static final String scatterPlot = "Scatter Plot";
	public static final String intensity = "Intensity";
	public static final String intensityL = "IntensityL";
	public static final String intensityH = "IntensityH";
	public static final String SignificanceB = "Significance B";
	/**
	 * Runs once; the string literals above are compile-time constants inlined where they are used,
	 * so reading them does not start this block.
	 */
	static
	{
		JFileChooser chooser = new JFileChooser(); 
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = chooser.showOpenDialog(null); 
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// The absolute path is taken as it is: a '+' or '%' in a folder name is part of the name.
			homeDir = chooser.getSelectedFile().getAbsolutePath();
			System.out.println(homeDir);
		}
		rProtein_File = homeDir + "\\quant_results\\allquant.rPep.txt";
		nrProtein_File = homeDir + "\\quant_results\\allquant.nrPep.txt";
		protein_File = homeDir + "\\quant_results\\allquant.pro.txt";
		XIC_path = homeDir + "\\XIC_folder\\";
		// itemSpliter goes to String.split as a regular expression, where ';' is literal.
		lineSpliter = "[\t]";
		itemSpliter = ";";
		protein_tags = new String[]
		{ "Protein Group", "Unique PepNumber", "Unique PepID", "IntensityL", "IntensityH", "Ratio H/L", "Significance A" };
		nrProtein_tags = new String[]
		{ "nrPepID", "peptide", "rPepID", "rawfile", "Scan", "Charge", "XICnumber", "IntensityL", "IntensityH" };
		rProtein_tags = new String[]
		{ "rPepID", "peptide", "rawfile", "measuredMH", "dm", "Scan", "Charge", "Label_flag","IntensityH","MissCleavage" };
		XICView_y = new String[]
		{ "IntensityL", "IntensityH" };
	}
	/**
	 * Static initializers run in source order, so this sees homeDir after the block has set it;
	 * placed above the block it would read null.
	 */
	public static String icon_path = homeDir + "\\icon.jpg";
}
