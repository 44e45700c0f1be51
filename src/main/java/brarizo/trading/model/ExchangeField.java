/*
 * Binds one column of a DataRow to the exchange table by returning the shared ExchangeDef.render
 * for both editing and read-only display.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.RowCell;

public class ExchangeField extends RowCell implements WritableDisplay
{
    public ExchangeField(DataRow row, int index)
    {
        super(row, index);
    }

    /**
     * Both display getters hand out the same static ExcRender, so all exchange cells share its
     * state.
     */
    @Override
    public EditorDisplay getMutableIDisplay()
    {
        return ExchangeDef.render;
    }

    @Override
    public CellRendererFactory getImmutableIDisplay()
    {
        return ExchangeDef.render;
    }
}
