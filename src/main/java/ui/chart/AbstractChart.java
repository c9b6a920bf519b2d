/*
 * Base window for the charts: a subclass calls fail() when it cannot build its data, and showChart
 * then packs, centres and shows the frame only if fail was never called.
 */
package ui.chart;

import java.awt.event.WindowEvent;

import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

public abstract class AbstractChart extends ApplicationFrame {
	protected String title;
	protected boolean isSuccess;

	public AbstractChart(String title) {
		super(title);
		this.title = title;
		this.isSuccess = true;
	}

	public void fail() {
		this.isSuccess = false;
	}

	public void showChart() {
		if (isSuccess) {
			this.pack();
			RefineryUtilities.centerFrameOnScreen(this);
			this.setVisible(true);
		}
	}

	@Override
	public void windowClosing(WindowEvent event) {
		if (event.getWindow() == this) {
			dispose();
		}
	}
}
