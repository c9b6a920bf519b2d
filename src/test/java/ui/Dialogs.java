package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs that the windows open, as a user would, and finds their components
 */
public class Dialogs
{
	/**
	 * Waits up to 20 s for a dialog to show.
	 */
	public static JDialog waitForDialog() throws InterruptedException
	{
		// Returns the first showing JDialog in Window.getWindows order, so only one dialog should
		// be open at a time. The wait is 200 polls of 100 ms.
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog showed");
	}

	/**
	 * Clicks the button on the event thread and returns the dialog that the click opens.
	 */
	public static JDialog click(AbstractButton button) throws InterruptedException
	{
		// invokeLater, because a modal dialog blocks doClick until it closes. Waiting for the
		// click here would never return.
		SwingUtilities.invokeLater(button::doClick);
		return waitForDialog();
	}

	/**
	 * Chooses the files in the dialog's file chooser and approves them.
	 */
	public static void choose(JDialog dialog, File... files) throws Exception
	{
		onEdt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
			// A multi-selection chooser gets every file; a single-selection chooser gets only the
			// first.
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			else
				chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		});
	}

	/**
	 * Presses OK on the dialog's message and returns the message.
	 */
	public static String answer(JDialog dialog) throws Exception
	{
		JOptionPane pane = find(dialog, JOptionPane.class).get(0);
		// Setting the value closes the option pane's dialog, just as pressing OK does.
		onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(pane.getMessage());
	}

	/**
	 * Runs the task on the event thread and waits for it, and so for what the thread was doing.
	 */
	public static void onEdt(Runnable task) throws Exception
	{
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * The components of that type in the container, in the order in which they were added.
	 */
	public static <T extends Component> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c))
				found.add(type.cast(c));
			// The search is depth-first, and a match that is itself a container is searched too.
			// That is how choosers and panes nested in panels are found.
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}
}
