/*
 * Table cell bound to one column of a DataRow. It routes both its editable and its read-only
 * display to ActionFilterModel's single renderer factory, so every such cell is drawn by one
 * shared renderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class DividendColumn extends RowCell implements WritableDisplay
{

    public DividendColumn(DataRow datarow, int col)
    {
        super(datarow, col);
    }

    @Override
    public EditorDisplay getMutableIDisplay()
    {
        return ActionFilterModel.rendererFactory;
    }

    @Override
    public CellRendererFactory getImmutableIDisplay()
    {
        return ActionFilterModel.rendererFactory;
    }
}
