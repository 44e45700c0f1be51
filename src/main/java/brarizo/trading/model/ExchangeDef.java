/*
 * Describes the six-column exchange table as parallel per-column arrays plus a factory for row
 * cells. getTableDef bundles the arrays into a keyed map for the table framework. createTableRow
 * wraps a DataRow in one ExchangeField per column, and every such field renders through the single
 * shared ExcRender held here.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

/**
 *
 * This class contains the header, and header Alignment mapped to the fields of an exchange record
 *
 *
 */
public final class ExchangeDef
{
    /**
     * The alignment, width, order and sort arrays below are indexed by the same column positions
     * as these headers.
     */
    public static String[] dataHeader = {"Id", "Name", "Preopening",
            "Session1", "Session2", "Session2(Friday)"};

    public static int[] defaultHeaderAlignment = {SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER};
    public static int[] defaultColumnWidth = {100, 100, 100, 100, 100, 100};
    public static int[] defaultColumnOrder = {0, 1, 2, 3, 4, 5};
    public static boolean[] columnsort = {true, true, true, true, true, true};

    public static final ExcRender render = new ExcRender();

    /**
     * The map holds the static arrays themselves, so later edits to them show through. The initial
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
        Vector vselect = new Vector(6);
        for (int i = 0; i < dataHeader.length; i++)
        {
            vselect.addElement(dataHeader[i]);
        }
        return vselect;
    }

    /**
     * If constructing cell k throws, the add for each later index also throws because the list is
     * shorter than that index. Both exceptions are swallowed, so the row keeps only cells 0 to
     * k-1.
     */
    public static List createTableRow(DataRow row)
    {
        List vrow = new Vector(6);
        for (int i = 0; i < 6; i++)
        {
            try
            {
                vrow.add(i, new ExchangeField(row, i));
            }
            catch (Exception ex)
            {
            }
        }
        return vrow;
    }
}
