package ui;

import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Writes the result folder of src/test/resources/result and opens the viewer on it as main does.
 * Constants asks for that folder when it is first read, so each test that reads it starts here.
 */
public class Viewer
{
	private static final String[] files =
	{ "quant_results\\allquant.pro.txt", "quant_results\\allquant.nrPep.txt", "quant_results\\allquant.rPep.txt",
			"XIC_folder\\run1.100.XIC.txt" };
	/**
	 * Opened once and shared by every test class that calls get.
	 */
	private static TableViewer viewer;

	public static synchronized TableViewer get() throws Exception
	{
		if (viewer == null)
		{
			// The files are named as Constants joins them: "<folder>\quant_results\..." beside the folder,
			// whose name keeps its '+' and '%'.
			File folder = new File(Files.createTempDirectory("viewer").toFile(), "result+50%");
			folder.mkdir();
			for (String name : files)
			{
				// Resources use '/' names, while the copies on disk keep the backslash names.
				try (InputStream in = Viewer.class.getResourceAsStream("/result/" + name.replace('\\', '/')))
				{
					Files.copy(in, new File(folder.getPath() + "\\" + name).toPath());
				}
			}
			// main waits on the folder dialog, so it runs on its own thread while this one answers
			// the dialog.
			Thread main = new Thread(() -> TableViewer.main(new String[0]));
			main.start();
			Dialogs.choose(Dialogs.waitForDialog(), folder);
			// Waits up to 30 s for main to return before looking for its window.
			main.join(30000);
			for (Frame f : Frame.getFrames())
			{
				// If more than one TableViewer frame exists, the last one found is kept.
				if (f instanceof TableViewer)
					viewer = (TableViewer) f;
			}
		}
		return viewer;
	}
}
