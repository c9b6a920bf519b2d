package io;

import common.Constants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a tab separated text file line by line, each line split into its cells
 */
public class TextReader
{
	private String fileName;
	private BufferedReader reader;

	public TextReader(String name)
	{
		fileName = name;
	}

	/**
	 * Throws when the file can't be opened, for example when it does not exist.
	 */
	public void open() throws IOException
	{
		reader = new BufferedReader(new FileReader(fileName));
	}

	/**
	 * Returns the cells of the next line, empty cells kept so that each stays under its title, or
	 * null at the end of the file.
	 */
	public String[] readItems()
	{
		try
		{
			String line = reader.readLine();
			if (line == null)
			{
				// After this the stream is closed; a further call fails inside readLine, prints
				// the trace and again returns null.
				reader.close();
				return null;
			}
			// The -1 limit keeps trailing empty cells, so "a\tb\t" gives three cells: "a", "b" and
			// "".
			return line.split(Constants.lineSpliter, -1);
		}
		catch (IOException e)
		{
			// To the caller a read error looks the same as the end of the file.
			e.printStackTrace();
			return null;
		}
	}
}
