/*
 * Glazed Lists TableFormat over DataRow rows. Column count and names come from a Vector of names,
 * and each cell is the row's getData for that column. Rows are cast to DataRow, and an exception
 * from getData is printed while the cell reads null.
 */
package com.brarizo.fenbedor.framework.jide.table;

import ca.odell.glazedlists.gui.TableFormat;

import com.brarizo.ux.table2.DataRow;

import java.util.Vector;

public class VectorTableFormat implements TableFormat {

	private Vector columnNames;


	public VectorTableFormat(Vector columnNames) {
		this.columnNames = columnNames;
    }

    public int getColumnCount() {
              return columnNames.size();
      }

      public String getColumnName(int column) {
              return (String)columnNames.get(column);
      }

      public Object getCellValue(DataRow vector, int column) {

				Object result = null;
				try {
					result = vector.getData(column);
				}
				catch(Exception e) {
					e.printStackTrace();
				}

				return result;
      }

	  public Object getColumnValue(Object row, int column) {
		 return getCellValue((DataRow)row, column);
	 }

}
