/*
 * Describes the two-column user type table, Id and Name, in the same shape as UserProfileDef.
 * getTableDef packs the header, alignment, width, order and sort settings into a map, and
 * getHeader lists the column names. createTableRow wraps each DataRow field in a UserTypeField.
 * All those cells draw through the one shared UserTRender.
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

/**
 * TypeDef class for UserType
 * 
 */
public final class UserTypeDef {
	
	public static String dataHeader[] = { "Id","Name"};
	
	public static int[] defaultHeaderAlignment = { 0,
        													0
        												  };
	
	public static  int[] defaultColumnWidth    = { 100,100};
	
	public static  int[] defaultColumnOrder    = { 0,1};
	
	public static    boolean[] columnsort      = { true,true };
	
	/**
	 * Shared by every UserTypeField. It wraps a single UserTypeRender that is reused for each cell
	 * painted.
	 */
	public final static UserTRender render=new UserTRender();
	
	public static Hashtable getTableDef() {
        Hashtable def = new Hashtable();

        def.put("header", dataHeader);
        def.put("alignment", defaultHeaderAlignment);
        def.put("width", defaultColumnWidth);
        def.put("order", defaultColumnOrder);
        def.put("sorted", columnsort);
        // Sorting starts on column 0, Id, ascending.
        def.put("sortcolumn", new Integer(0));
        def.put("sortascending", new Boolean(true));

        return def;
    }
    
    public static Vector getHeader() {
      Vector v = new Vector(dataHeader.length);
      for (int i = 0; i < dataHeader.length; v.addElement(dataHeader[i++]));
      return v;
    }

    public static List createTableRow(DataRow data) {
        List v = new Vector(dataHeader.length);

        // Bounded by UserType's field count, 2, which matches the two header names.
        for (int i = 0; i < UserType.CIDN_NUMBEROFFIELDS; i++) {
            try {
                v.add(i, new UserTypeField(data, i));
            } catch (Exception _ex) {
            }
        }
        return v;
    }

	static class UserTRender extends EmptyEditorDisplay {

		DefaultTableCellRenderer renderer = new UserTypeRender();
		
		public UserTRender() {
			super();
		}

		@Override
		public TableCellRenderer getTableCellRenderer(JTable table, Object value,
				boolean selected, boolean focused, int row, int col) {
			
			// Runs first so the Swing renderer picks up the table's selection and focus colours.
			// setValue then sets the text and alignment again for this value.
			renderer.getTableCellRendererComponent(table, value, selected, focused, row, col);
			
			((UserTypeRender)renderer).setValue(value);
			
			return renderer;
		}
	}
}
