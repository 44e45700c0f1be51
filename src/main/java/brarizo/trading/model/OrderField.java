/*
 * A cell bound to one position of a data row that returns the shared OrderDef.render for both
 * editing and read-only display, so every order cell uses that one render object.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class OrderField extends RowCell implements WritableDisplay {

    public OrderField(DataRow dr, int num) {
        super(dr, num);
    }

    @Override
    public EditorDisplay getMutableIDisplay() {
        return OrderDef.render;
    }

    @Override
    public CellRendererFactory getImmutableIDisplay() {
        return OrderDef.render;
    }
    
}
