/*
 * Builds Swing table models: one with caller-supplied column headers and no rows, and one
 * read-only model that shows the given rows under two fixed columns.
 */
package silver;

import javax.swing.table.DefaultTableModel;

public class TableModelGenerator {
    public DefaultTableModel generate1(Object[] value){
        // The array becomes the column headers, and the row count starts at zero.
        DefaultTableModel tableModel = new DefaultTableModel(value, 0);
        return tableModel;
    }
    public DefaultTableModel generate(Object[][] value){

        String[] columnName = { "PepListFiles", "RawFiles"};
        // Overriding isCellEditable to return false stops users from editing any cell in a table
        // that shows this model.
        DefaultTableModel tableModel = new DefaultTableModel(value, columnName) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        return tableModel;
    }

}
