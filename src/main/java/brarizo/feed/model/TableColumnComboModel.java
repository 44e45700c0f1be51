/*
 * Presents one column of a TableModel as combo-box items, read live from the table: the size is
 * the row count, and each item is the data of the RowCell in that column. The constructor does not
 * register the model as a listener, so the caller must add it to the table model for tableChanged
 * to refresh the combo.
 */
package brarizo.feed.model;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import com.brarizo.ux.table2.RowCell;

public class TableColumnComboModel extends DefaultComboBoxModel implements TableModelListener
{
    private static final long serialVersionUID = -50571507940903154L;
    private Object selectedValue;
    private TableModel tableModel;
    private int columnIndex;

    public TableColumnComboModel(TableModel table, int column)
    {
      tableModel = table;
      columnIndex = column;
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
         // The indexes -1, -1 tell listeners the whole list may have changed.
         fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem()
    {
        return selectedValue;
    }

    @Override
    public void setSelectedItem(Object item)
    {
        selectedValue = item;
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public int getSize()
    {
        return tableModel.getRowCount();
    }

    @Override
    public Object getElementAt(int index)
    {
        try
        {
            return ((RowCell)tableModel.getValueAt(index, columnIndex)).getData();
        }
        catch(Exception e)
        {
            // Out-of-range rows and values that are not RowCells both give null.
            return null;
        }
    }

}
