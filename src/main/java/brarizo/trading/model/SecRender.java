package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A single renderer is reused for every cell. Each call reconfigures and returns it, so the result
 * holds only until the next cell is painted.
 */
class SecRender extends EmptyEditorDisplay {

    DefaultTableCellRenderer renderer = new StockRender();

    @Override
    public TableCellRenderer getTableCellRenderer(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j) {
        // This call must come before setValue because it records the column name that setValue
        // reads.
        renderer.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
        ((StockRender)renderer).setValue(obj);
        return renderer;
    }
}
