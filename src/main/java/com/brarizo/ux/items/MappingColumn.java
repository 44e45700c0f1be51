/*
 * Cell for one column of a DataRow whose editable and read-only displays are both the single
 * shared renderer held by MappingTableSupport.
 */
package com.brarizo.ux.items;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class MappingColumn extends RowCell implements WritableDisplay {

    public MappingColumn(DataRow _data, int _column) {
       super(_data, _column);
     }

	@Override
	public EditorDisplay getMutableIDisplay() {
		return MappingTableSupport.defaultRenderer;
	}
	
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return MappingTableSupport.defaultRenderer;
	}

	
}
