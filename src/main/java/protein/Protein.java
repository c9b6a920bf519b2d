/*
 * A protein group row with its column values and the nrPeptide rows it links to, in the order its
 * Unique PepID cell lists them.
 */
package protein;

import java.util.ArrayList;
import java.util.List;

public class Protein extends AbstractProtein
{
	private List<NRProtein> list;

	/**
	 * Constructor
	 */
	public Protein()
	{
		list = new ArrayList<NRProtein>();
	}
	
	public void addNRProtein(NRProtein nr)
	{
		list.add(nr);
	}
	
	public List<NRProtein> getNRProteinList()
	{
		return list;
	}

}
