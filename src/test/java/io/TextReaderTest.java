/*
 * Checks that TextReader splits each line of a temporary file into cells, keeping empty and
 * trailing ones, and returns null at the end of the file, and that open throws an IOException when
 * the file is missing.
 */
package io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import ui.Viewer;

public class TextReaderTest
{
	@BeforeClass
	public static void open() throws Exception
	{
		// readItems splits on Constants.lineSpliter, and Constants asks for a folder when first read
		Viewer.get();
	}

	@Test
	public void readsEachLineIntoItsCellsKeepingEmptyOnesThenNull() throws Exception
	{
		File file = File.createTempFile("reader", ".txt");
		// readLine drops both the \n and the \r\n, so the second line gives just two cells, while
		// the tab that ends the first line gives a fourth, empty cell.
		Files.write(file.toPath(), "a\t\tc\t\n1\t2\r\n".getBytes("UTF-8"));
		TextReader reader = new TextReader(file.getPath());
		reader.open();
		assertArrayEquals(new String[] { "a", "", "c", "" }, reader.readItems());
		assertArrayEquals(new String[] { "1", "2" }, reader.readItems());
		assertNull(reader.readItems());
	}

	@Test(expected = IOException.class)
	public void openThrowsForAMissingFile() throws Exception
	{
		new TextReader(new File("no such file").getAbsolutePath()).open();
	}
}
