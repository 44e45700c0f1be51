/*
 * Describes the two-column investor-type table (Id, Name) as parallel per-column arrays. It also
 * builds rows of InvTypeField cells that all render through the single InvRender held here.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

public final class InvTypeDef
{

	public static String[] dataHeader = { "Id", "Name"};

	public static int[] defaultHeaderAlignment = { SwingConstants.CENTER,
			SwingConstants.CENTER};

	public static int[] defaultColumnWidth = { 100, 100};

	public static int[] defaultColumnOrder = { 0, 1};

	public static boolean[] columnsort = { true, true};

	public static final InvRender render = new InvRender();

	/**
	 * Same layout as the exchange definition: the map holds the static arrays, and the initial
	 * sort is column 0, ascending.
	 */
	public static Hashtable getTableDef()
	{
		Hashtable ht = new Hashtable();
		ht.put("header", dataHeader);
		ht.put("alignment", defaultHeaderAlignment);
		ht.put("width", defaultColumnWidth);
		ht.put("order", defaultColumnOrder);
		ht.put("sorted", columnsort); // for sorting
		ht.put("sortcolumn", new Integer(0));
		ht.put("sortascending", new Boolean(true));
		return ht;
	}

	public static Vector getHeader()
	{
		Vector vselect = new Vector(2);
		for (int i = 0; i < dataHeader.length; i++)
		{
			vselect.addElement(dataHeader[i]);
		}
		return vselect;
	}

	/**
	 * A cell whose construction throws is skipped silently. If cell 0 fails, adding at index 1
	 * also throws, so the row comes back empty.
	 */
	public static List createTableRow(DataRow row)
	{
		List vrow = new Vector(2);
		for (int i = 0; i < 2; i++)
		{
			try
			{
				vrow.add(i, new InvTypeField(row, i));
			}
			catch (Exception ex)
			{
			}
		}

		return vrow;
	}

}
