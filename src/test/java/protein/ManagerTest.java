/*
 * Checks the managers built over the viewer's test folder: link cells resolve to rows of the next
 * file in their listed order, with "null" and unknown ids dropped, and empty cells keep later
 * values under their titles.
 */
package protein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import ui.Viewer;

/**
 * The managers read the folder of ui.Viewer and link each row to the rows of the next file
 */
public class ManagerTest
{
	@BeforeClass
	public static void open() throws Exception
	{
		Viewer.get();
	}

	@Test
	public void linksAreTheRowsOfTheNextFileWithNullAndUnknownIdsSkipped()
	{
		NRProteinManager nrManager = NRProteinManager.getNewInstance();
		RProteinManager rManager = RProteinManager.getNewInstance();
		Protein p1 = ProteinManager.getNewInstance().getT("P1");
		assertEquals(Arrays.asList(nrManager.getT("1"), nrManager.getT("2")), p1.getNRProteinList());
		assertEquals(Arrays.asList(rManager.getT("1"), rManager.getT("2")), nrManager.getT("1").getList());
		// "3;null"
		assertEquals(Arrays.asList(rManager.getT("3")), nrManager.getT("2").getList());
		// "null"
		assertEquals(0, ProteinManager.getNewInstance().getT("P3").getNRProteinList().size());
		// An id that is not in the file gives null.
		assertNull(nrManager.getT("99"));
	}

	@Test
	public void emptyCellsKeepTheLaterValuesUnderTheirTitles()
	{
		RProtein r2 = RProteinManager.getNewInstance().getT("2");
		assertEquals("", r2.getValue("MissCleavage"));
		assertEquals("", r2.getValue("Significance B"));
		// IntensityH keeps its own value even though the row has empty cells, so empty cells are
		// counted when cells are matched to titles by position.
		assertEquals("150.000000", r2.getValue("IntensityH"));
		// getT and the map return the same object for an id.
		assertSame(r2, RProteinManager.getNewInstance().getMap().get("2"));
	}
}
