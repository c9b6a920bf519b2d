/*
 * Turns a list of rows into a table model whose columns are the given tags, with one cell per row
 * and tag.
 */
package ui;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import protein.AbstractProtein;

public class TableModelGenerator
{
	public DefaultTableModel generate(List<? extends AbstractProtein> list, String[] header)
	{
		Object[][] values = null;
		// A null list gives a model with headers and no rows, which clears a table.
		if (list == null)
		{
			DefaultTableModel model = new DefaultTableModel(values, header);
			return model;
		}
		values = new String[list.size()][header.length];
		for (int i = 0; i < list.size(); i++)
		{
			AbstractProtein p = list.get(i);
			for (int j = 0; j < header.length; j++)
			{
				// A tag the row lacks gives a null cell.
				values[i][j] = p.getValue(header[j]);
			}
		}
		// Overriding isCellEditable makes the filled tables read-only while still allowing sorting
		// and selection.
		DefaultTableModel model = new DefaultTableModel(values, header)
		{
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		return model;
	}
}
