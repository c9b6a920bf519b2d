/*
 * Loads the rPeptide file once, on first request, into a map from rPepID to a row holding every
 * column value; these rows link to nothing.
 */
package protein;

import common.Constants;

/**
 * rPeptide manager
 */
public class RProteinManager extends AbstractManager<RProtein>
{
	private static RProteinManager manager = null;

	private RProteinManager(String name)
	{
		super(name);
	}

	public static RProteinManager getNewInstance()
	{
		if (manager == null)
			manager = new RProteinManager(Constants.rProtein_File);
		return manager;
	}

	@Override
	protected RProtein process(String[] title, String[] values)
	{
		RProtein p = new RProtein();
		for (int i = 0; i < title.length; i++)
		{
			// A row without an rPepID column is built but never stored in the map.
			if (title[i].equals(Constants.rProtein_key))
			{
				map.put(values[i], p);
			}
			p.add(title[i], values[i]);
		}
		return p;
	}

}
