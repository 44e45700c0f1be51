/*
 * Binds a cell to one column of a DataRow and answers both display lookups from one static field,
 * so replacing that field changes editing and rendering for every quote cell at once.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

/**
 * A quote table cell. Both editable and read-only display use the one
 * ClientFilterModel.rendererFactory.
 */
public class QuoteRow2 extends RowCell implements WritableDisplay
{

   /**
    * Both arguments go straight to RowCell, and this class keeps no state of its own.
    */
   public QuoteRow2( DataRow dataRow, int columnIndex) {
            super(dataRow,columnIndex);
    }

    /**
     * Returning the same field here and below only compiles because its type is both an
     * EditorDisplay and a CellRendererFactory.
     */
    @Override
     public EditorDisplay getMutableIDisplay() {
        return ClientFilterModel.rendererFactory;
    }

    @Override
    public CellRendererFactory getImmutableIDisplay() {
        return ClientFilterModel.rendererFactory;
    }

}
