/*
 * Binds a table cell to one numbered field of a DataRow and gives both its editing and display
 * views the single SecRender in StockDef.render, so all such cells render alike.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;

public class StockField extends RowCell implements WritableDisplay {

    public StockField(DataRow row , int no) {
        super(row,no);
    }

    @Override
    public EditorDisplay getMutableIDisplay() {
        return StockDef.render;
    }

    @Override
    public CellRendererFactory getImmutableIDisplay() {
        return StockDef.render;
    }
}
