/*
 * Routes fireTableDataChanged to onDataChanged; subclasses supply that and the four row callbacks.
 */
package com.brarizo.ux.table;

public abstract class AbstractTableListener implements TableListener
{

    public void fireTableDataChanged()
    {
        onDataChanged();
    }
    public abstract void onDataChanged();

}
