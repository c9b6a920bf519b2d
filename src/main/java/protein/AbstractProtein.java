package protein;

import java.io.File;
import java.util.HashMap;

/**
 * One row of a tab separated file, kept as a map from column title to cell text.
 */
public abstract class AbstractProtein
{
	// stores the column name and its corresponding value
	protected HashMap<String, String> maps = new HashMap<String, String>();
	protected String[] tags;
	protected File file;

	/**
	 * A repeated column title replaces the earlier value.
	 */
	public void add(String key, String value)
	{
		maps.put(key, value);
	}

	/** return the value */
	public String getValue(String key)
	{
		return maps.get(key);
	}
}
