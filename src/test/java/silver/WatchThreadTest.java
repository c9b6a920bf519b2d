package silver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WatchThreadTest
{
	@Test
	public void readsTheOutputUntilItEndsAndSetOverIsCalled() throws Exception
	{
		// far more output than a pipe holds: the process ends only if the output is read
		Process p = new ProcessBuilder("seq", "1", "300000").start();
		WatchThread watch = new WatchThread(p);
		watch.start();
		// The output is far larger than a pipe holds, so a bounded wait only succeeds if the
		// thread keeps reading.
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		watch.join(500);
		// The output has ended, yet the thread keeps running until setOver(true).
		assertTrue(watch.isAlive());
		watch.setOver(true);
		// Gives the thread up to 10 s to notice the flag and end.
		watch.join(10000);
		assertFalse(watch.isAlive());
	}
}
