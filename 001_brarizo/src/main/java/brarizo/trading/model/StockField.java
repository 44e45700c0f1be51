package brarizo.trading.model;

import com.brarizo.ux.table.Row;
import com.brarizo.ux.table.TableField;
import com.brarizo.ux.table.display.DisplayProvider;
import com.brarizo.ux.display.ImmutableDisplay;
import com.brarizo.ux.table.display.MutableDisplay;

/**
 * Both display getters return the one static StockDef.render, so every stock cell shares a single
 * SecRender and its StockRender.
 */
public class StockField extends TableField implements DisplayProvider {

    public StockField(Row row , int no) {
        super(row,no);
    }

    @Override
    public MutableDisplay getMutableIDisplay() {
        return StockDef.render;
    }

    @Override
    public ImmutableDisplay getImmutableIDisplay() {
        return StockDef.render;
    }
}
