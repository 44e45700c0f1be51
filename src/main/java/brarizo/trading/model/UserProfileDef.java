/*
 * Describes a four-column user profile table for the table framework. getTableDef packs the column
 * names, alignments, widths, order and sort flags into one map, and getHeader lists the names.
 * createTableRow wraps each field of a DataRow in a UserProfileField. Every such cell asks back
 * for the shared render, which draws values through a single UserProfileRender.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.EmptyEditorDisplay;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public final class UserProfileDef {
	/**
	 * Column names in model order. Positions 0 to 3 are the field indexes that createTableRow
	 * gives its cells and that the order array refers to.
	 */
	public static String dataHeader[] = { "userId", "ProfileId", "MenuId", "Allowed"};
	
	public static int[] defaultHeaderAlignment = { 0,
        													0,
        													0,
        													0
        												  };
	
	public static  int[] defaultColumnWidth    = { 100,100,100,100};
	
	public static  int[] defaultColumnOrder    = { 0,1,2,3};
	
	public static    boolean[] columnsort      = { true,true,true,true };
	
	/**
	 * One instance is shared by every UserProfileField, so all cells of the table reuse a single
	 * renderer.
	 */
	public final static UserRender render=new UserRender();
	
	public static Hashtable getTableDef() {
        Hashtable def = new Hashtable();

        def.put("header", dataHeader);
        def.put("alignment", defaultHeaderAlignment);
        def.put("width", defaultColumnWidth);
        def.put("order", defaultColumnOrder);
        def.put("sorted", columnsort);
        // Sorting starts on column 0, userId, ascending.
        def.put("sortcolumn", new Integer(0));
        def.put("sortascending", new Boolean(true));

        return def;
    }
    
    public static Vector getHeader() {
      Vector v = new Vector(dataHeader.length);
      // The loop body is empty. addElement takes dataHeader[i++], so the index advances as each
      // name is copied.
      for (int i = 0; i < dataHeader.length; v.addElement(dataHeader[i++]));
      return v;
    }

    public static List createTableRow(DataRow data) {
        List v = new Vector(dataHeader.length);

        // The bound 4 matches the four header names. The index i becomes the cell's field index in
        // the DataRow.
        for (int i = 0; i < 4; i++) {
            try {
                v.add(i, new UserProfileField(data, i));
            } catch (Exception _ex) {
            }
        }

        return v;
    }

	static class UserRender extends EmptyEditorDisplay {
		DefaultTableCellRenderer renderer = new UserProfileRender();
		
		public UserRender() {
			super();
		}

		@Override
		public TableCellRenderer getTableCellRenderer(JTable table, Object value,
				boolean selected, boolean focused, int row, int col) {
			
			// Calling this first lets the Swing renderer take the table's selection and focus
			// colours. In UserProfileRender it also records the column name, before setValue runs
			// again below.
			renderer.getTableCellRendererComponent(table, value, selected, focused, row, col);
			
			((UserProfileRender)renderer).setValue(value);
			
			return renderer;
		}
	}
}
