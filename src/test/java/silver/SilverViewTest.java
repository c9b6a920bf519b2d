/*
 * Drives the launcher window through its own buttons and dialogs: loading a workspace, peptide
 * lists and raw files into the table, running from a written or a loaded config, checking each
 * parameter against its range, resetting, and stopping a run. Every test shares one view, so each
 * test first picks a mode with loadData or loadConfig and clears what earlier tests left. The
 * helpers run each action on the event thread and wait for it, so the assertions see the finished
 * state. run answers the message that Run shows and returns its text.
 */
package silver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ui.Dialogs;

/**
 * The launcher's jobs through its own buttons, with stubs/ first on PATH (see the pom)
 */
public class SilverViewTest
{
	private static SilverView view;
	private static JTable table;

	@BeforeClass
	public static void open() throws Exception
	{
		// its fields are static, so the tests share one window
		Dialogs.onEdt(() -> view = new SilverView());
		// The first table in pan1 is the file table: column 0 holds the peptide list and column 1
		// the raw file of each row.
		table = Dialogs.find(view.pan1, JTable.class).get(0);
	}

	@Test
	public void loadedDataIsWrittenToAConfigThatTheEngineRuns() throws Exception
	{
		File dir = newData();
		File ws = new File(dir, "my ws");
		ws.mkdir();
		// The space, '%' and '+' in these names must reach the table and the config unchanged.
		File[] peps = files(dir, "p1 5%.PepList", "p2.PepList");
		File[] raws = files(dir, "r+1.raw", "r2.raw");
		load(view.JBWorkpath, ws);
		load(view.JBOpenPep, peps);
		load(view.JBOpenRaw, raws);
		// Row n pairs the nth peptide list with the nth raw file, in the order they were chosen.
		assertRows(new String[][] { { peps[0].getPath(), raws[0].getPath() }, { peps[1].getPath(), raws[1].getPath() } });
		// sorted last to first, the selected row 0 is p2's
		Dialogs.onEdt(() -> table.getRowSorter().toggleSortOrder(0));
		// The first toggle sorts ascending and the second reverses it, so the view order no longer
		// matches the model order; the check after Remove shows that the selected view row, p2's,
		// is the one removed.
		Dialogs.onEdt(() -> table.getRowSorter().toggleSortOrder(0));
		Dialogs.onEdt(() -> table.setRowSelectionInterval(0, 0));
		Dialogs.onEdt(view.JBRemove::doClick);
		assertRows(new String[][] { { peps[0].getPath(), raws[0].getPath() } });

		assertEquals("SILVER DONE!", run());
		// The config is written beside the workspace folder, and its name starts with "my
		// ws\Silver-" with a literal backslash, which on this platform is part of a single file
		// name.
		File[] configs = dir.listFiles((d, name) -> name.startsWith("my ws\\Silver-") && name.endsWith(".config"));
		assertEquals(1, configs.length);
		List<String> lines = Files.readAllLines(configs[0].toPath());
		// Fraction_num is 1 because one row is left after Remove, and Peptide_FDR 0.01 is the FDR
		// field's start value.
		assertTrue(lines.containsAll(Arrays.asList("Fraction_num\t1", "Working_path\t" + ws, "Quality_Control_Method\tPeptideProphet",
				"Peptide_FDR\t0.01", "Label_Method\tSILAC-K6", "---Experiment ID---")));
		// The last line is the remaining row: the peptide list and the raw file, separated by a
		// tab.
		assertEquals(peps[0] + "\t" + raws[0], lines.get(lines.size() - 1));
		assertLogShown(ws.getPath());

		set(SilverView.workpath, "");
		// An emptied workspace field gets its own message.
		assertEquals("Please Check Your Workspace!", run());
	}

	@Test
	public void loadedConfigIsRunAndItsLogShown() throws Exception
	{
		File dir = Files.createTempDirectory("silver").toFile();
		File config = new File(dir, "my run.config");
		// Working_path points to a folder other than the config's own folder, so the log must be
		// found where the config says.
		String workingPath = dir + "/other";
		Files.write(config.toPath(), ("Working_path\t" + workingPath + "\n---Experiment ID---\n/x/a.PepList\t/x/a.raw\n").getBytes("UTF-8"));
		Dialogs.onEdt(SilverView.loadConfig::doClick);
		load(view.JBOpen, config);
		// Choosing the file fills the configpath field with its path.
		assertEquals(config.getPath(), SilverView.configpath.getText());
		assertEquals("SILVER DONE!", run());
		// The log read from Working_path must contain the config's experiment row.
		assertTrue(assertLogShown(workingPath).contains("/x/a.PepList"));
	}

	@Test
	public void runWithoutAConfigFileSaysSo() throws Exception
	{
		Dialogs.onEdt(SilverView.loadConfig::doClick);
		set(SilverView.configpath, "");
		assertEquals("Please Load a Configuration File!", run());
		set(SilverView.configpath, new File("no such.config").getAbsolutePath());
		// An empty path and a path with no file behind it each get a separate message.
		assertEquals("Can't Find The Config File!", run());
	}

	@Test
	public void parameterOutOfRangeLaunchesNothingAndResetPutsBackTheStartValues() throws Exception
	{
		File dir = newData();
		set(SilverView.workpath, dir.getPath());
		set(SilverView.FDR, "2");
		set(SilverView.RTgap, "11");
		// Both values are out of range: FDR rejects 1.1, and RTgap takes at most the 10 that is
		// accepted below.
		assertEquals("Check Your Parameter Please!", run());
		// No config named after the folder plus a backslash was written beside it, so the rejected
		// run left no file.
		assertEquals(0, dir.getParentFile().listFiles((d, name) -> name.startsWith(dir.getName() + "\\")).length);
		Dialogs.onEdt(view.Reset::doClick);
		// Reset restores the start values 0.01 and 0.2.
		assertEquals("0.01", SilverView.FDR.getText());
		assertEquals("0.2", SilverView.RTgap.getText());
	}

	@Test
	public void parametersAreCheckedAgainstTheirRanges() throws Exception
	{
		// with no config file loaded, a run that passes the check asks for one
		Dialogs.onEdt(SilverView.loadConfig::doClick);
		set(SilverView.configpath, "");
		// Each case gives a field, its text and whether the check passes. Runs that pass get the
		// missing-config message because configpath is empty. The cases come in pairs on either
		// side of a bound; for example RTmin takes -20 but not 0, and FDR takes -1 but not 1.1 or
		// an empty field.
		Object[][] cases = { { SilverView.FDR, "-1", true }, { SilverView.FDR, "1.1", false }, { SilverView.FDR, "", false },
				{ SilverView.ppmMin, "-100", true }, { SilverView.ppmMin, "0.5", false }, { SilverView.ppmMax, "0", true },
				{ SilverView.ppmMax, "100.5", false }, { SilverView.cutoff, "0", false },
				{ SilverView.Goodness_Fit, "1", true }, { SilverView.Goodness_Fit, "-0.1", false },
				{ SilverView.RTmin, "-20", true }, { SilverView.RTmin, "0", false }, { SilverView.RTmax, "20", true },
				{ SilverView.RTmax, "0", false }, { SilverView.RTgap, "10", true }, { SilverView.RTgap, "0", false } };
		for (Object[] c : cases)
		{
			// Reset before each case so that only one field is out of range at a time.
			Dialogs.onEdt(view.Reset::doClick);
			set((JTextArea) c[0], (String) c[1]);
			String expected = (Boolean) c[2] ? "Please Load a Configuration File!" : "Check Your Parameter Please!";
			// The text is passed as the assertion message, so a failure names the case.
			assertEquals((String) c[1], expected, run());
		}
		// Reset at the end so that later tests in the shared window start from valid values.
		Dialogs.onEdt(view.Reset::doClick);
	}

	@Test
	public void rowsArePairedByOrderWhenTheListsDifferInLength() throws Exception
	{
		File dir = newData();
		File[] peps = files(dir, "p1.PepList", "p2.PepList", "p3.PepList");
		File[] raws = files(dir, "r1.raw", "r2.raw", "r3.raw");
		load(view.JBOpenPep, peps);
		// A single raw file fills only the first row; the other rows keep a null raw cell.
		load(view.JBOpenRaw, raws[0]);
		assertRows(new String[][] { { peps[0].getPath(), raws[0].getPath() }, { peps[1].getPath(), null },
				{ peps[2].getPath(), null } });
		// The next raw file goes into the first empty raw cell, which is row 1.
		load(view.JBOpenRaw, raws[1]);
		assertRows(new String[][] { { peps[0].getPath(), raws[0].getPath() }, { peps[1].getPath(), raws[1].getPath() },
				{ peps[2].getPath(), null } });
		// after a Remove, the next raw file still fills the first empty cell
		Dialogs.onEdt(() -> table.setRowSelectionInterval(0, 0));
		Dialogs.onEdt(view.JBRemove::doClick);
		load(view.JBOpenRaw, raws[2]);
		// Row 0, with r1, is gone, and r3 went to p3's row, which was the first row left with a
		// null raw cell.
		assertRows(new String[][] { { peps[1].getPath(), raws[1].getPath() }, { peps[2].getPath(), raws[2].getPath() } });
	}

	@Test
	public void stopEndsTheRunningEngine() throws Exception
	{
		File dir = Files.createTempDirectory("silver").toFile();
		File config = new File(dir, "run.config");
		// This config holds only a Working_path line.
		Files.write(config.toPath(), ("Working_path\t" + dir + "\n").getBytes("UTF-8"));
		Dialogs.onEdt(SilverView.loadConfig::doClick);
		set(SilverView.configpath, config.getPath());
		// Run is posted without waiting, so the test can go on while the run is in progress.
		SwingUtilities.invokeLater(view.Run::doClick);
		// Polls pgrep up to 100 times, 100 ms apart, which is about 10 s in all; pgrep exits with
		// 0 once it finds a process named exactly SILVER.exe.
		for (int i = 0; i < 100 && new ProcessBuilder("pgrep", "-x", "SILVER.exe").start().waitFor() != 0; i++)
			Thread.sleep(100);
		// the window takes Stop while it waits for the run, which then ends with no log written
		Dialogs.onEdt(view.Stop::doClick);
		// Stop shows a message, which is answered with OK.
		Dialogs.answer(Dialogs.waitForDialog());
		// An empty task waits for everything queued on the event thread before it, including the
		// end of the run.
		Dialogs.onEdt(() -> {});
		// No log file beside the working folder means the engine stopped before writing one.
		assertFalse(new File(dir + "\\quant_results\\allquant.log").exists());
	}

	/**
	 * Chooses "Load Data and Save a Configuration File", empties the table and returns a new folder.
	 */
	private static File newData() throws Exception
	{
		Dialogs.onEdt(SilverView.loadData::doClick);
		// Selecting every row and pressing Remove empties whatever the table kept from earlier
		// tests.
		Dialogs.onEdt(table::selectAll);
		Dialogs.onEdt(view.JBRemove::doClick);
		return Files.createTempDirectory("silver").toFile();
	}

	private static File[] files(File dir, String... names) throws Exception
	{
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++)
		{
			files[i] = new File(dir, names[i]);
			// Created empty so that the chooser can select an existing file.
			files[i].createNewFile();
		}
		return files;
	}

	private static void load(AbstractButton button, File... files) throws Exception
	{
		// click returns the chooser dialog that the button opens, and choose approves the files in
		// it.
		Dialogs.choose(Dialogs.click(button), files);
		// Waits until the event thread has handled the approval, so the table already shows the
		// new rows.
		Dialogs.onEdt(() -> {});
	}

	private static void set(JTextArea field, String text) throws Exception
	{
		Dialogs.onEdt(() -> field.setText(text));
	}

	/**
	 * Clicks Run, answers its message and returns it.
	 */
	private static String run() throws Exception
	{
		String message = Dialogs.answer(Dialogs.click(view.Run));
		// Lets the click's handling finish before the caller checks files or fields.
		Dialogs.onEdt(() -> {});
		return message;
	}

	private static void assertRows(String[][] rows)
	{
		// Only the first two columns are compared, and a row with no raw file reads as null.
		String[][] shown = new String[table.getRowCount()][2];
		for (int i = 0; i < shown.length; i++)
		{
			shown[i][0] = (String) table.getValueAt(i, 0);
			shown[i][1] = (String) table.getValueAt(i, 1);
		}
		assertArrayEquals(rows, shown);
	}

	/**
	 * The log that the engine wrote for that Working_path is in Quantitation Progress.
	 */
	private static String assertLogShown(String workingPath) throws Exception
	{
		// The log is a single file whose name adds "\quant_results\allquant.log", with literal
		// backslashes, to the working path.
		String log = new String(Files.readAllBytes(Paths.get(workingPath + "\\quant_results\\allquant.log")), "UTF-8");
		assertTrue(log.length() > 0);
		// The whole log must appear in the Quantitation Progress area.
		assertTrue(SilverView.quantitation.getText().contains(log));
		return log;
	}
}
