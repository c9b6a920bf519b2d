package protein;

import io.TextReader;

import java.util.HashMap;

/**
 * Base manager that reads a tab separated file and keeps its rows by key
 */
public abstract class AbstractManager<T extends AbstractProtein>
{
	// stores the protein pair according to protein_key
	protected HashMap<String, T> map = new HashMap<String, T>();
	private TextReader reader;
	private String fileName;

	/**
	 * The file is read completely during construction, so a subclass's process runs before the
	 * subclass constructor body.
	 */
	public AbstractManager(String name)
	{
		fileName = name;
		init();
		processFile();
	}

	/**
	 * An open failure is thrown on with the file's name, before processFile reads anything.
	 */
	private void init()
	{
		try
		{
			reader = new TextReader(fileName);
			reader.open();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Can't open " + fileName, e);
		}
	}

	/**
	 * The first line holds the column titles; every later line is a data row that is matched to
	 * those titles by position.
	 */
	private void processFile()
	{
		String[] title = reader.readItems();
		String[] value;
		while ((value = reader.readItems()) != null)
		{
			process(title, value);
		}
	}

	/**
	 * Returns null for a key that no row carried.
	 */
	public T getT(String key)
	{
		return map.get(key);
	}

	public HashMap<String, T> getMap()
	{
		return map;
	}

	/**
	 * Must store the row in map under its key column and return the built row.
	 */
	protected abstract T process(String[] title, String[] values);
	
}
