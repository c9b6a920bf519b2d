/*
 * Loads the nrPeptide file once and keys each row by nrPepID, attaching the rPeptide rows named in
 * its rPepID cell.
 */
package protein;

import common.Constants;

public class NRProteinManager extends AbstractManager<NRProtein>
{
	private static NRProteinManager nrManager = null;

	/**
	 * Constructor
	 */
	private NRProteinManager(String name)
	{
		super(name);
	}

	public static NRProteinManager getNewInstance()
	{
		if (nrManager == null)
			nrManager = new NRProteinManager(Constants.nrProtein_File);
		return nrManager;
	}

	@Override
	protected NRProtein process(String[] title, String[] values)
	{
		// On first use this loads the rPeptide file, so its keys exist before the links below are
		// looked up.
		RProteinManager rManager = RProteinManager.getNewInstance();
		NRProtein nr = new NRProtein();
		for (int i = 0; i < title.length; i++)
		{
			if (title[i].equals(Constants.nrProtein_key))
			{
				// A repeated nrPepID replaces the earlier row in the map.
				map.put(values[i], nr);
			}

			if (title[i].equals(Constants.nrProtein_foreignkey))
			{
				String[] ss = values[i].split(Constants.itemSpliter);
				for (String s : ss)
				{
					// The text null marks an empty link; keys missing from the rPeptide map are
					// dropped without error.
					if (!s.equals("null"))
					{
						RProtein r = rManager.getT(s);
						if (r != null)
							nr.addRProtein(r);
					}
				}
			}
			nr.add(title[i], values[i]);
		}
		return nr;
	}

}
