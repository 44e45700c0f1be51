/*
 * Hands out a single StockInfoRenderer for stock list cells. Each request runs its
 * getTableCellRendererComponent and then setValue, and returns that same instance, so its state
 * always reflects the most recent cell.
 */
package brarizo.feed.model;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brarizo.ux.display.EmptyEditorDisplay;

public class CellRendererProvider extends EmptyEditorDisplay {
    
    DefaultTableCellRenderer valueRenderer = new StockInfoRenderer();

    /**
     * StockListColumns builds the one instance that every StockRow uses.
     */
    CellRendererProvider() {
        
    }    
    
    @Override
    public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        // The colours and column-specific settings come first. Then setValue shows the cell's data
        // text.
        valueRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ((StockInfoRenderer)valueRenderer).setValue(value);        
        
        return valueRenderer;
    }
    
}
