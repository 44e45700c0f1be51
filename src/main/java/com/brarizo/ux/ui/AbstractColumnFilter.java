/*
 * A column filter for FilterBase that tests whole DataRow objects and gets and sets named filter
 * values; the index-based acceptsRow(TableModel, int) path always throws
 * UnsupportedOperationException.
 */
package com.brarizo.ux.ui;

import com.brarizo.ux.table2.DataRow;

import java.awt.Component;

import javax.swing.table.TableModel;

public abstract class AbstractColumnFilter extends FilterBase {


    public AbstractColumnFilter(Component parent, String name) {
        super(parent, name);
    }

    @Override
    public boolean acceptsRow(TableModel model, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean accepts(DataRow row);

    @Override
    public abstract void setFilterValue(Object value, String name);

    @Override
    public abstract Object getFilterValue(String name);

}
