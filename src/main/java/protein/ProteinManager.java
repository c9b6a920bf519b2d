/*
 * Loads the protein file once and keys each row by Protein Group, linking the nrPeptide rows named
 * in its Unique PepID cell.
 */
package protein;

import common.Constants;

public class ProteinManager extends AbstractManager<Protein>
{
	private static ProteinManager pManager = null;

	private ProteinManager(String name)
	{
		super(name);
	}

	public static ProteinManager getNewInstance()
	{
		if (pManager == null)
			pManager = new ProteinManager(Constants.protein_File);
		return pManager;
	}

	@Override
	protected Protein process(String[] title, String[] values)
	{
		Protein p = new Protein();
		// At the first data row this loads the nrPeptide file, which in turn loads the rPeptide
		// file, so the loading cascades through all three files.
		NRProteinManager nrManager = NRProteinManager.getNewInstance();
		for (int i = 0; i < title.length; i++)
		{
			if (title[i].equals(Constants.protein_key))
			{
				map.put(values[i], p);
			}

			if (title[i].equals(Constants.protein_foreignkey))
			{
				String[] ss = values[i].split(Constants.itemSpliter);
				for (String s : ss)
				{
					// Skips the text null and any key not found among the nrPeptide rows.
					if (!s.equals("null"))
					{
						NRProtein nr = nrManager.getT(s);
						if (nr != null)
							p.addNRProtein(nr);
					}
				}
			}
			p.add(title[i], values[i]);
		}
		return p;
	}

}
