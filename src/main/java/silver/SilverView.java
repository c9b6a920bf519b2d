/*
 * Collects raw/mzXML files and peptide lists, checks numeric quantitation parameters, optionally
 * writes them to a tab-separated config file, then launches bin\SILVER.exe on a config and shows
 * the log it produces. The constructor lays out three panels with fixed pixel bounds and registers
 * this object as the listener of every button, so actionPerformed dispatches on the event source.
 * The load and Remove buttons keep rawfiles and pepfiles in step with the table and set
 * filenumber, which Run later writes as Fraction_num. Run depends on workingpath, which either
 * Load File or its own config write must have set, and it blocks in waitFor while the window keeps
 * handling events. Stop and closing the window end SILVER.exe processes by image name.
 */
package silver;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * One instance owns the frame; the parameter text areas and mode radio buttons are static, so they
 * belong to the class rather than to this instance.
 */
public class SilverView implements ActionListener{
	/**
	 * Rows pair a peptide list (column 0) with a raw file (column 1) by list index; the array
	 * takes the length of the longer list, so the shorter column ends in null cells.
	 */
	Object [][] resultfiles = null;
	/**
	 * Holds the config's directory after Load File, or the full path of the config written by Run;
	 * the loadData launch passes it to SILVER.exe.
	 */
	String workingpath;
	/**
	 * Built from the config's Working_path value plus \quant_results\allquant.log after a run; it
	 * keeps its previous value if no such line is found.
	 */
	String logfile;
	/**
	 * Absolute paths in load order; after Remove both lists are rebuilt from the table's remaining
	 * non-null cells.
	 */
	List<Object>rawfiles = new ArrayList<Object>();
	List<Object>pepfiles = new ArrayList<Object>();
	/**
	 * Row count of the table as last rebuilt by a load or Remove, written as Fraction_num.
	 */
	int filenumber = 0;

	private JFrame frame = new JFrame("SILVER");
	private Container cont = frame.getContentPane();
	JPanel pan1 = new JPanel();
	JPanel pan2 = new JPanel();
	JPanel pan3 = new JPanel();
	/**
	 * A row sorter is set on this table, so its view rows and model rows can differ.
	 */
	private JTable table1;
	private JScrollPane tabscrollPane;
	
	//左侧按钮，用来选择执行条件
	static JRadioButton loadConfig = new JRadioButton("Load Configuration File",true);
	/**
	 * Filled by Load File; in loadConfig mode Run launches this path and then reads its
	 * Working_path line.
	 */
	static JTextArea configpath = new JTextArea();
	JScrollPane js1 = new JScrollPane(configpath,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);//滚动条
	JButton JBOpen = new JButton("Load File");
	
	static JRadioButton loadData = new JRadioButton("Load Data and Save a Configuration File");

	JButton JBWorkpath = new JButton("Working Path");
	/**
	 * Directory chosen with Working Path; Run writes the new config into it and checks that it
	 * exists.
	 */
	static JTextArea workpath = new JTextArea();
	JScrollPane jsworkpath = new JScrollPane(workpath,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	JButton JBOpenRaw = new JButton("Load Raw Files");
	JButton JBOpenPep = new JButton("Load Peptide Lists");
	JButton JBRemove = new JButton("Remove");
	
	JLabel jl1 = new JLabel("Quality Control Method:");
	/**
	 * Decides which Quality_Control_Method value is written; group2 keeps exactly one of the two
	 * selected.
	 */
	static JRadioButton peptideProphet = new JRadioButton("PeptideProphet",true);
	static JRadioButton pepDistiller = new JRadioButton("PepDistiller");
	
	JLabel jl2 = new JLabel("Peptide FDR:");
	static JTextArea FDR = new JTextArea();
	JScrollPane js2 = new JScrollPane(FDR,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	JPanel XICpeak = new JPanel();
	JPanel XICRT = new JPanel();
	JPanel LabelMethods = new JPanel();
	
	JLabel jl3 = new JLabel("min:");
	static JTextArea  ppmMin= new JTextArea();
	JScrollPane js3 = new JScrollPane(ppmMin,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	JLabel jl4 = new JLabel("max:");
	static JTextArea  ppmMax= new JTextArea();
	JScrollPane js4 = new JScrollPane(ppmMax,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	JLabel jl5 = new JLabel("ppm");
	JLabel jl6 = new JLabel("ppm");
	
	JLabel jl7 = new JLabel("peak S/N cutoff:");
	static JTextArea  cutoff= new JTextArea();
	JScrollPane js5 = new JScrollPane(cutoff,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	JLabel jl8 = new JLabel("Goodness_Fit:");
	static JTextArea  Goodness_Fit= new JTextArea();
	JScrollPane js6 = new JScrollPane(Goodness_Fit,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	
	JLabel jl32 = new JLabel("min:");
	static JTextArea  RTmin= new JTextArea();
	JScrollPane js32 = new JScrollPane(RTmin,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	JLabel jl42 = new JLabel("max:");
	static JTextArea  RTmax= new JTextArea();
	JScrollPane js42 = new JScrollPane(RTmax,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	JLabel jl52 = new JLabel("minute");
	JLabel jl62 = new JLabel("minute");
	
	JLabel jl82 = new JLabel("minute");
	JLabel jl72 = new JLabel("RT gap:");
	static JTextArea  RTgap= new JTextArea();
	JScrollPane js52 = new JScrollPane(RTgap,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	JLabel jl9 = new JLabel("Label Method:");
	/**
	 * The selected string is written unchanged as the Label_Method value.
	 */
	JComboBox<String> method = new JComboBox<String>();
	
	JButton Reset = new JButton("Reset");
	
	/**
	 * Run appends log lines here and nothing clears it, so the logs of successive runs pile up.
	 */
	static JTextArea  quantitation= new JTextArea();
	JScrollPane js7 = new JScrollPane(quantitation,
	    	    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	
	
	JButton Run = new JButton("Run");
	JButton Stop = new JButton("Stop");

	
	/**
	 * Every panel and sub-panel uses a null layout, so each child is visible only because its
	 * setBounds call gives it a size.
	 */
	public SilverView(){
		frame.setLayout(new GridLayout(3,1));

		pan1.setLayout(null);
		pan1.setBorder(BorderFactory.createTitledBorder("Load Data"));
		cont.add(pan1);
		
		pan2.setLayout(null);
		pan2.setBorder(BorderFactory.createTitledBorder("Set Parameters"));
		cont.add(pan2);
		
		pan3.setLayout(null);
		pan3.setBorder(BorderFactory.createTitledBorder("Quantitation Progress"));
		cont.add(pan3);

		//设置第一个按钮属性
		loadConfig.setBounds(10,20,160,20);
		loadData.setBounds(10,40,260,20);
	
		pan1.add(loadConfig);
		pan1.add(loadData);
		
		// The group lets only one of the two modes be selected, which is what makes the two item
		// listeners toggle between the button sets.
		ButtonGroup group = new ButtonGroup();
		group.add(loadConfig);
		group.add(loadData);
		
		// These controls start disabled because loadConfig is selected at startup, and loadData's
		// listener only fires when loadData's state changes.
		JBOpenRaw.setEnabled(false);
		JBOpenPep.setEnabled(false);
		JBRemove.setEnabled(false);
		JBWorkpath.setEnabled(false);

		//设置监听
		loadConfig.addItemListener(new ItemListener (){
			// JBOpen is not disabled at startup because loadConfig starts selected; this listener
			// turns it off when loadData takes the selection.
			public void itemStateChanged(ItemEvent e){
				if(e.getSource() == loadConfig){
					if(loadConfig.isSelected()){
						JBOpen.setEnabled(true);
					}
					else{
						JBOpen.setEnabled(false);
					}
				}
			}
		});
		// loadConfig and loadData share a ButtonGroup, so selecting one deselects the other. Each
		// listener therefore only handles its own button's change, and between them the two sets of
		// load buttons stay mutually exclusive.
		loadData.addItemListener(new ItemListener (){
			public void itemStateChanged(ItemEvent e){
				if(e.getSource() == loadData){
					if(loadData.isSelected()){
						JBOpenRaw.setEnabled(true);
						JBOpenPep.setEnabled(true);
						JBRemove.setEnabled(true);
						JBWorkpath.setEnabled(true);
					}
					else{
						JBOpenRaw.setEnabled(false);
						JBOpenPep.setEnabled(false);
						JBRemove.setEnabled(false);
						JBWorkpath.setEnabled(false);
					}
				}
			}
		});
		

		JBWorkpath.setBounds(460,70,140,20);
		pan1.add(JBWorkpath);
		// Each button registers the same listener; actionPerformed tells them apart only by
		// comparing the event source.
		JBWorkpath.addActionListener(this);
		
		jsworkpath.setBounds(610, 70, 230, 20);
		pan1.add(jsworkpath);
		
		JBOpenRaw.setBounds(160,70,140,20);
		pan1.add(JBOpenRaw);
		JBOpenRaw.addActionListener(this);
		
		JBOpenPep.setBounds(10,70,140,20);
		pan1.add(JBOpenPep);
		JBOpenPep.addActionListener(this);
		
		JBRemove.setBounds(310,70,140,20);
		pan1.add(JBRemove);
		JBRemove.addActionListener(this);
		
		js1.setBounds(170,20, 260, 20);
		pan1.add(js1);
		JBOpen.setBounds(440,20,100,20);
		pan1.add(JBOpen);
		JBOpen.addActionListener(this);

		table1 = new JTable();
		table1.setAutoResizeMode( JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS );
		// With sorting on, a click on a header reorders view rows only, which is why Remove
		// converts indices to model rows.
		table1.setAutoCreateRowSorter(true);
		tabscrollPane = new JScrollPane(table1,
        		ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
        		ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		tabscrollPane.setBounds(10,100, 830, 150);
		pan1.add(tabscrollPane);
		
		XICpeak.setLayout(null);
		XICpeak.setBorder(BorderFactory.createTitledBorder("XIC peak tolerance"));
		XICpeak.setBounds(10,60,200,160);
		pan2.add(XICpeak);
		
		XICRT.setLayout(null);
		XICRT.setBorder(BorderFactory.createTitledBorder("XIC RT truncation"));
		XICRT.setBounds(230,60,200,160);
		pan2.add(XICRT);
		
		LabelMethods.setLayout(null);
		LabelMethods.setBorder(BorderFactory.createTitledBorder("Label Methods"));
		LabelMethods.setBounds(450,60,200,160);
		pan2.add(LabelMethods);
		
		jl1.setBounds(15,30,160,20);
		pan2.add(jl1);
		peptideProphet.setBounds(185,30,140,20);
		pepDistiller.setBounds(335,30,100,20);
		pan2.add(peptideProphet);		
		pan2.add(pepDistiller);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(peptideProphet);
		group2.add(pepDistiller);

		jl2.setBounds(460,30,80,20);
		pan2.add(jl2);
		js2.setBounds(540,30,50,20);
		pan2.add(js2);
		
		// These defaults match the values Reset restores, so the two places must be changed
		// together.
		FDR.setText("0.01");
		jl3.setBounds(10,25,30,20);
		XICpeak.add(jl3);
		js3.setBounds(50,25,50,20);
		XICpeak.add(js3);
		jl5.setBounds(100,25,30,20);
		XICpeak.add(jl5);
		jl4.setBounds(10,55,30,20);
		XICpeak.add(jl4);
		js4.setBounds(50,55,50,20);
		XICpeak.add(js4);
		jl6.setBounds(100,55,30,20);
		XICpeak.add(jl6);
		jl7.setBounds(10,85,100,20);
		XICpeak.add(jl7);
		js5.setBounds(110,85,50,20);
		XICpeak.add(js5);
		jl8.setBounds(10,115,100,20);
		XICpeak.add(jl8);
		js6.setBounds(110,115,50,20);
		XICpeak.add(js6);
		
		jl32.setBounds(10,25,30,20);
		XICRT.add(jl32);
		js32.setBounds(50,25,50,20);
		XICRT.add(js32);
		jl52.setBounds(100,25,50,20);
		XICRT.add(jl52);
		jl42.setBounds(10,55,30,20);
		XICRT.add(jl42);
		js42.setBounds(50,55,50,20);
		XICRT.add(js42);
		jl62.setBounds(100,55,50,20);
		XICRT.add(jl62);
		jl72.setBounds(10,85,50,20);
		XICRT.add(jl72);
		js52.setBounds(65,85,50,20);
		XICRT.add(js52);
		jl82.setBounds(115,85,50,20);
		XICRT.add(jl82);
		
	
		
		jl9.setBounds(10,25,80,20);
		LabelMethods.add(jl9);
		method.addItem("SILAC-K6");
		method.addItem("SILAC-K6R6");
		method.addItem("SILAC-K8R10");
		method.addItem("18O");
		method.addItem("15N");
		// SILAC-K6 is the initial choice; Reset does not change this combo box.
		method.setSelectedItem("SILAC-K6");
		method.setBounds(10,55,150,20);
		LabelMethods.add(method);
		
		Reset.setBounds(670,198,100,20);
		pan2.add(Reset);
		Reset.addActionListener(this);
		
		js7.setBounds(10, 20, 820, 180);
		pan3.add(js7);

		Run.setBounds(610,210,100,20);
		pan3.add(Run);
		Run.addActionListener(this);
		
		Stop.setBounds(730,210,100,20);
		pan3.add(Stop);
	
		ppmMin.setText("-10");
		ppmMax.setText("10");
		cutoff.setText("2");
		Goodness_Fit.setText("0.6");
		
		RTmin.setText("-5");
		RTmax.setText("5");
		RTgap.setText("0.2");
		
		// Stop is wired here, after the default values are set, in the same way as the other
		// buttons.
		Stop.addActionListener(this);
		
		frame.setBounds(10,10, 860,800);
		frame.setVisible(true);
		// Closing first ends every process named SILVER.exe, including a run still going, and then
		// exits the JVM with status 1.
		frame.addWindowListener(new WindowAdapter()
		{
		  public void windowClosing(WindowEvent arg0) {
					try {  
						Runtime.getRuntime().exec("taskkill /F /IM SILVER.exe");  
					} catch (IOException e1) {  
						e1.printStackTrace();  
					}  
					System.exit(1);
		  }
		});
		
	}
    
	/**
	 * Each button has its own independent if-block; clicks arrive on the event dispatch thread,
	 * and Run's launch keeps that thread inside waitFor until SILVER.exe ends.
	 */
	@Override
    public void actionPerformed(ActionEvent e) {
		if(e.getSource()==JBOpen)
        {

			 File file = null;
			 JFileChooser chooser = new JFileChooser();
			 FileNameExtensionFilter filter = new FileNameExtensionFilter("CONFIG","config");
			 chooser.setFileFilter(filter);
			 int result = chooser.showOpenDialog(null);
			 // The selection is read before the result is checked, but it is used only when the
			 // dialog was approved.
			 file = chooser.getSelectedFile();
			 if (result == JFileChooser.APPROVE_OPTION) {
					// The path is shown and used as it is, "+" and "%" included.
					configpath.setText(chooser.getSelectedFile().getAbsolutePath());
					// The working path is the absolute path with the file name cut out,
					// leaving the directory with its trailing separator. replace removes every
					// match, so a directory whose name contains the file name is cut as well.
					workingpath = configpath.getText().replace(file.getName(), "");//读取工作路径
			 }
        }
		
		// Selected paths are appended to rawfiles; a cancelled dialog adds nothing but still
		// rebuilds the table, and picking a file twice gives two rows.
		if(e.getSource()==JBOpenRaw)
        {
			JFileChooser fileChooser = new JFileChooser();//实例化一个JFileChooser对象
		    fileChooser.setMultiSelectionEnabled(true);//是否允许多选
		    File[] files = null;//selected files
		    int result = 0;
		    fileChooser.setApproveButtonText("确定");
		    fileChooser.setDialogTitle("打开文件");
		    FileNameExtensionFilter filter = new FileNameExtensionFilter("RAW & mzXML","raw","mzXML");
		    fileChooser.setFileFilter(filter);
		      //进行文件、目录选择。showOpenDialog给出打开文件目录选择框，showSaveDialog给出保存文件目录选择框
		      //showDialog为自定义类型文件目录选择框
		    result = fileChooser.showOpenDialog(frame);
		      //getSelectedFiles为得到多选的文件数组；getSelectedFile为得到单选的文件
		    files=fileChooser.getSelectedFiles();

		    //result为两种情况：public static final int APPROVE_OPTION：确认；public static final int
		      //CANCEL_OPTION：取消
		    if (result == JFileChooser.APPROVE_OPTION) {
		    	  for(int i=0; i<files.length; i++){
				      rawfiles.add(files[i].getAbsolutePath());
				      }
		    }
		    
		    // Example: 3 raw files and 2 peptide lists give a 3 by 2 array with row 2, column 0
		    // left null, and filenumber 3; equal counts take the else branch with the same size.
		    if(rawfiles.size()>pepfiles.size()){
		    	resultfiles = new Object[rawfiles.size()][2]; 
		    	filenumber = rawfiles.size();
		    }else{
		    	resultfiles = new Object[pepfiles.size()][2]; 
		    	filenumber = pepfiles.size();
		    }
		    // Columns are filled independently by index, so raw file i sits beside peptide list i
		    // whatever order they were loaded in.
		    for(int i=0;i<rawfiles.size();i++){
			    resultfiles[i][1]=rawfiles.get(i);
		    }
		    for(int i=0;i<pepfiles.size();i++){
			    resultfiles[i][0]=pepfiles.get(i);
		    }
		    // A new model replaces the old one, so any sorting or earlier removals shown in the
		    // table are replaced by the contents of the two lists.
		    TableModelGenerator generator = new TableModelGenerator();
		    DefaultTableModel Model1 = generator.generate(resultfiles);//构建一个表格
		    table1.setModel(Model1);//将表格解析到表格区域

        }
		
		// Removes the selected rows from the current model, then rebuilds both lists from what is
		// left; the table itself keeps its null cells where they were.
		if(e.getSource()==JBRemove)
        {
			DefaultTableModel Model1 = (DefaultTableModel)table1.getModel();
			int[] selRowIndexs = table1.getSelectedRows();
			// The selected rows are view rows: each is turned into its model row, and they are put
			// in ascending order.
			for(int i = 0; i < selRowIndexs.length; i++){
				selRowIndexs[i] = table1.convertRowIndexToModel(selRowIndexs[i]);
			}
			Arrays.sort(selRowIndexs);
			// Each removal shifts the later rows up by one. Subtracting the loop count corrects for
			// that: selecting rows 2 and 5 removes 2, then 4.
			for(int i = 0; i < selRowIndexs.length; i++){
				selRowIndexs[i] -= i;
				Model1.removeRow(selRowIndexs[i]);
			}
			table1.setModel(Model1);
			// filenumber becomes the remaining row count, which is what Run writes as Fraction_num
			// if no load follows.
			int rowCount = Model1.getRowCount();
			rawfiles.clear();
			pepfiles.clear();
			filenumber = rowCount;
			// 第0列为肽段列表，第1列为原始文件; the empty cells of the shorter column are left out,
			// so that files loaded next fill them
			for(int i=0;i<rowCount;i++){
					if(Model1.getValueAt(i, 1)!=null)
					rawfiles.add(Model1.getValueAt(i, 1));
					if(Model1.getValueAt(i, 0)!=null)
					pepfiles.add(Model1.getValueAt(i, 0));
			}
        }
		
		// Works like Load Raw Files but appends to pepfiles, which fill column 0; the filter
		// offers PepList and xml extensions.
		if(e.getSource()==JBOpenPep)
        {
			JFileChooser fileChooser = new JFileChooser();//实例化一个JFileChooser对象
		    fileChooser.setMultiSelectionEnabled(true);//是否允许多选
		    File[] files = null;//selected files
		    int result = 0;
		    fileChooser.setApproveButtonText("确定");
		    fileChooser.setDialogTitle("打开文件");
		    FileNameExtensionFilter filter = new FileNameExtensionFilter("PepList & interact.pep.xml","PepList","xml");
		    fileChooser.setFileFilter(filter);
		      //v进行文件、目录选择。showOpenDialog给出打开文件目录选择框，showSaveDialog给出保存文件目录选择框
		      //showDialog为自定义类型文件目录选择框
		    result = fileChooser.showOpenDialog(frame);
		      //getSelectedFiles为得到多选的文件数组；getSelectedFile为得到单选的文件
		  
		    files=fileChooser.getSelectedFiles();
		    //result为两种情况：public static final int APPROVE_OPTION：确认；public static final int
		      //CANCEL_OPTION：取消
		    if (result == JFileChooser.APPROVE_OPTION) {
		    	  for(int i=0; i<files.length; i++){
		      pepfiles.add(files[i].getAbsolutePath());
		      }
		    }

		    
		    // Same sizing rule as for raw files, so either button leaves resultfiles and
		    // filenumber matching the longer list.
		    if(rawfiles.size()>pepfiles.size()){
		    	resultfiles = new Object[rawfiles.size()][2]; 
		    	filenumber = rawfiles.size();
		    }else{
		    	resultfiles = new Object[pepfiles.size()][2]; 
		    	filenumber = pepfiles.size();
		    }
			 
		    for(int i=0;i<rawfiles.size();i++){
			    resultfiles[i][1]=rawfiles.get(i);
		    }
		    for(int i=0;i<pepfiles.size();i++){
			    resultfiles[i][0]=pepfiles.get(i);
		    }
		    TableModelGenerator generator = new TableModelGenerator();
		    DefaultTableModel Model1 = generator.generate(resultfiles);//构建一个表格
		    table1.setModel(Model1);//将表格解析到表格区域

        }
		
		// Only the text area is set here; workingpath changes when Run writes a config into this
		// directory.
		if(e.getSource()==JBWorkpath)
        {
			JFileChooser fileChooser = new JFileChooser();//实例化一个JFileChooser对象
		    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		    int returnVal = fileChooser.showOpenDialog(null);
		    if(returnVal == JFileChooser.APPROVE_OPTION) {
				workpath.setText(fileChooser.getSelectedFile().getAbsolutePath());
		    }
        }
		
		// Run validates every parameter, writes a config from the table in loadData mode, then
		// launches SILVER.exe on either configpath or the new config and shows its log.
		if(e.getSource()==Run)
        {
			// A blank or non-numeric entry is a parameter to check as well.
			try {
				for(JTextArea field : new JTextArea[] { FDR, ppmMin, ppmMax, cutoff, Goodness_Fit, RTmin, RTmax, RTgap })
					Double.parseDouble(field.getText());
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(null, "Check Your Parameter Please!", "Warning", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Every field is then parsed as a double in the range check. Accepted ranges:
			// FDR -1..1, ppm min -100..0, ppm max 0..100, S/N cutoff above 0, Goodness_Fit 0..1,
			// RT min -20 up to but not including 0, RT max above 0 up to 20, RT gap above 0 up to
			// 10.
			if(((Double.parseDouble(FDR.getText())>= -1)&&(Double.parseDouble(FDR.getText())<= 1))&&
	     	   ((Double.parseDouble(ppmMin.getText())>= -100)&&(Double.parseDouble(ppmMin.getText())<= 0))&&
	     	   ((Double.parseDouble(ppmMax.getText())>= 0)&&(Double.parseDouble(ppmMax.getText())<= 100))&&
	     	   (Double.parseDouble(cutoff.getText())>0)&&
	     	   ((Double.parseDouble(Goodness_Fit.getText())>= 0)&&(Double.parseDouble(Goodness_Fit.getText())<= 1))&&
	     	   ((Double.parseDouble(RTmin.getText())>= -20)&&(Double.parseDouble(RTmin.getText())< 0))&&
	     	   ((Double.parseDouble(RTmax.getText())> 0)&&(Double.parseDouble(RTmax.getText())<= 20))&&
	     	   (Double.parseDouble(RTgap.getText())> 0)&&(Double.parseDouble(RTgap.getText())<= 10)){
				//根据第一个按钮选择结果，生成配置文件
				try {
					// If the work path is blank or missing, only the warning is shown; the launch
					// block below checks the same condition and then does nothing.
					if(loadData.isSelected()){
						if((!workpath.getText().equals(""))&&(new File(workpath.getText()).exists())){
							// The timestamp goes down to the second, so runs started in different
							// seconds get separate files, while two in the same second write to
							// the same name.
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
							// The Windows separator joins the directory and file name, and
							// workingpath now holds the full config path instead of a directory.
							workingpath = workpath.getText()+"\\"+"Silver-"+df.format(new Date())+".config";
							BufferedWriter out = new BufferedWriter(new FileWriter(workingpath));
							// Sample_num and Replicate_num are always written as 2 and 1.
							// Fraction_num is the larger of the raw-file and peptide-list counts,
							// taken when the table was last rebuilt by a load or a Remove.
							out.write("Sample_num\t2");
							out.newLine();
							out.write("Fraction_num\t"+filenumber);
							out.newLine();
							out.write("Replicate_num\t1");
							out.newLine();
							out.write("Working_path\t"+workpath.getText());
							out.newLine();
							if(peptideProphet.isSelected())
							out.write("Quality_Control_Method\tPeptideProphet");
							else
							out.write("Quality_Control_Method\tPepDistiller");
							out.newLine();
							out.write("Peptide_FDR\t"+Double.parseDouble(FDR.getText()));
							out.newLine();
							out.write("Peak_ppm_min\t"+Double.parseDouble(ppmMin.getText()));
							out.newLine();
							out.write("Peak_ppm_max\t"+Double.parseDouble(ppmMax.getText()));
							out.newLine();
							out.write("SN_cutoff\t"+Double.parseDouble(cutoff.getText()));
							out.newLine();
							out.write("Goodness_Fit\t"+Double.parseDouble(Goodness_Fit.getText()));
							out.newLine();
							out.write("RT_min\t"+Double.parseDouble(RTmin.getText()));
							out.newLine();
							out.write("RT_max\t"+Double.parseDouble(RTmax.getText()));
							out.newLine();
							out.write("RT_gap\t"+Double.parseDouble(RTgap.getText()));
							out.newLine();
							out.write("Label_Method\t"+method.getSelectedItem());
							out.newLine();
							// After this header, each model row becomes one line of peptide list,
							// tab, raw file in model order; a null cell is written as the text
							// null by string concatenation.
							out.write("---Experiment ID---");
							DefaultTableModel Model1 = (DefaultTableModel)table1.getModel();
	    					// Rows come from the model, so a sorted view does not change their
	    					// order in the file.
	    					int rowCount = Model1.getRowCount();
	    				    for(int i=0;i<rowCount;i++){
								out.newLine();
								out.write(Model1.getValueAt(i, 0)+"\t"+Model1.getValueAt(i, 1)); 
							}
							out.close();
						}else{
							JOptionPane.showMessageDialog(null, "Please Check Your Workspace!", "Warning", JOptionPane.ERROR_MESSAGE);
						}

					}
					// An IOException while writing the config goes to the outer catch and skips
					// this launch block entirely.
					try {

						Runtime runtime = Runtime.getRuntime();
						// In loadConfig mode nothing is written; the chosen file is launched as
						// is.
						if(loadConfig.isSelected()){
							if(configpath.getText().equals("")){
								JOptionPane.showMessageDialog(null, "Please Load a Configuration File!", "Warning", JOptionPane.ERROR_MESSAGE);
							}else{
								if(new File(configpath.getText()).exists()){

									// "start /wait" opens SILVER.exe in its own window and ends when
									// the quantitation does, the config path being one argument,
									// spaces and all. An empty first line from its output means the
									// launch raised no error and the run is over.
									Process process = runtime.exec(new String[] { "cmd.exe", "/c", "start", "/wait", "bin\\SILVER.exe", configpath.getText(), "RAM" });
									// Blocks until cmd.exe ends, which with start /wait is when
									// SILVER.exe ends or Stop kills it.
									waitFor(process);
									BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));	
									String str = reader.readLine();//指令执行不报错的话结果为空
									if(str==null){

										JOptionPane.showMessageDialog(null, "SILVER DONE!", "Tip", JOptionPane.INFORMATION_MESSAGE);
										// The config is read again only to find its Working_path
										// line; if several are present, the last one decides
										// logfile.
										BufferedReader config = new BufferedReader(new FileReader(configpath.getText()));
										String readconfig;
										while((readconfig=config.readLine())!=null){
											// Fields are split on runs of tabs, so Working_path
											// followed by two tabs still yields the value in
											// arrTmp[1]; a line holding only the key throws, and
											// that is caught below.
											String [] arrTmp = readconfig.split("\\t+");
											    if(arrTmp[0].equals("Working_path")){
											    	logfile = arrTmp[1]+"\\quant_results\\allquant.log";
											    }
										}
										config.close();
										BufferedReader log = new BufferedReader(new FileReader(logfile));
										String writelog;
										while((writelog=log.readLine())!=null){
											
											// Each log line is appended with its newline restored,
											// since readLine strips it.
											quantitation.append(writelog+"\n");
									
										}
										log.close();
									}else{
										// A non-empty first output line is only printed to
										// standard output; no dialog is shown and the log is not
										// read.
										System.out.println(str);
									}
									reader.close();
				
								}else
									JOptionPane.showMessageDialog(null, "Can't Find The Config File!", "Warning", JOptionPane.ERROR_MESSAGE);	
							
							}

						}else{
							// loadData mode: the same existence check as the write step decides
							// whether anything is launched.
							if((!workpath.getText().equals(""))&&(new File(workpath.getText()).exists())){
								// Uses workingpath, the config file name written above. If the
								// config write was skipped, workingpath still holds whatever an
								// earlier Load File or Run last set, so that file is the one
								// launched. As above, the run is over when the launch has ended.
								Process process = runtime.exec(new String[] { "cmd.exe", "/c", "start", "/wait", "bin\\SILVER.exe", workingpath, "RAM" });
								waitFor(process);
								BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));	
								String str = reader.readLine();//指令执行不报错的话结果为空
								if(str==null){

									JOptionPane.showMessageDialog(null, "SILVER DONE!", "Tip", JOptionPane.INFORMATION_MESSAGE);
									// Reads the config written just above, whose Working_path is
									// the workpath text.
									BufferedReader config = new BufferedReader(new FileReader(workingpath));
									String readconfig;
									while((readconfig=config.readLine())!=null){
										String [] arrTmp = readconfig.split("\\t+");
										    if(arrTmp[0].equals("Working_path")){
										    	logfile = arrTmp[1]+"\\quant_results\\allquant.log";
										    }
									}
									config.close();
									BufferedReader log = new BufferedReader(new FileReader(logfile));
									String writelog;
									while((writelog=log.readLine())!=null){

										quantitation.append(writelog+"\n");
								
									}
									log.close();
								}else{
									System.out.println(str);
								}
								reader.close();
							}
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
	
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				// Reached when every field parses but a value lies outside the ranges checked
				// above.
				JOptionPane.showMessageDialog(null, "Check Your Parameter Please!", "Warning", JOptionPane.ERROR_MESSAGE);
				}
        }
		
		// Restores only the numeric fields to the constructor's defaults; label method, quality
		// control choice, mode and paths are left as they are.
		if(e.getSource()==Reset)
        {
			FDR.setText("0.01");
			ppmMin.setText("-10");
			ppmMax.setText("10");
			cutoff.setText("2");
			Goodness_Fit.setText("0.6");
			
			RTmin.setText("-5");
			RTmax.setText("5");
			RTgap.setText("0.2");
        }
		// Ends every process with this image name; a Run waiting in waitFor then returns, because
		// start /wait and cmd.exe end with it.
		if(e.getSource()==Stop)
		{
			try {  
				Runtime.getRuntime().exec("taskkill /F /IM SILVER.exe");  
			} catch (IOException e1) {  
				e1.printStackTrace();  
			}  
		}
    }

	/**
	 * Waits for the launched process to end, while the window goes on taking events, so that Stop
	 * can still end the run.
	 */
	private static void waitFor(final Process process) {
		// A secondary loop on the system event queue keeps dispatching events while the calling
		// event thread is held in enter.
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		new Thread() {
			public void run() {
				try {
					// The wait happens on its own thread so that the event thread stays free.
					process.waitFor();
				} catch (InterruptedException e1) {
					// Being interrupted only prints the trace; the loop is still exited below, so
					// the window does not stay blocked.
					e1.printStackTrace();
				}
				loop.exit();
			}
		}.start();
		// Returns once the worker thread calls exit, that is, after the process has ended.
		loop.enter();
	}

	/**
	 * Building the view shows the frame, and the window keeps the program alive after main
	 * returns.
	 */
	public static void main(String[] args){
		new SilverView();
		
	}
}
