/*
 * An nrPeptide row with its column values plus the rPeptide rows it links to, in the order its
 * rPepID cell lists them.
 */
package protein;

import java.util.ArrayList;
import java.util.List;

public class NRProtein extends AbstractProtein
{
	private List<RProtein> list;

	/**
	 * Constructor
	 */
	public NRProtein()
	{
		list = new ArrayList<RProtein>();
	}
	
	public void addRProtein(RProtein r)
	{
		list.add(r);
	}
	
	public List<RProtein> getList()
	{
		return list;
	}

}
