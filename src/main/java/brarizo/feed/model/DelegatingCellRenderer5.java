/*
 * Wraps one BrokerCellRenderer as a plain TableCellRenderer: it runs the color pass, then
 * setValue, and returns the renderer, so every cell it renders is painted with the same component.
 */
package brarizo.feed.model;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class DelegatingCellRenderer5 implements TableCellRenderer {
	DefaultTableCellRenderer renderer = new BrokerCellRenderer();
	
    DelegatingCellRenderer5() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    	renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((BrokerCellRenderer) renderer).setValue(value);
		return renderer;
    }
}
