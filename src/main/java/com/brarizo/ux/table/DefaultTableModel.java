/*
 * TableModel without a refresher thread; the no-argument form starts with an empty column list and
 * editing off.
 */
package com.brarizo.ux.table;

import java.util.Vector;

public class DefaultTableModel  extends TableModel {

    public DefaultTableModel()
    {
        super(new Vector(),false);
    }
    public DefaultTableModel(Vector columns,boolean editable)
    {
        super(columns, editable);
    }
}
