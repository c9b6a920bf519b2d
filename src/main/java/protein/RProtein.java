package protein;

/**
 * rPeptide entity
 */
public class RProtein extends AbstractProtein
{

	/**
	 * Constructor
	 */
	public RProtein()
	{
		
	}

}
