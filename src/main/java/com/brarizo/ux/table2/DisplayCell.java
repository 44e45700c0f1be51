/*
 * A RowCell for one column of a parent row whose mutable and immutable displays are both one
 * static CellRendererFactory shared by every DisplayCell, so all of them paint through the same
 * renderer.
 */
package com.brarizo.ux.table2;

import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.ImmutableDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class DisplayCell extends RowCell implements WritableDisplay{

	static CellRendererFactory sharedFactory = new CellRendererFactory();
	
	public DisplayCell(DataRow parent, int index){
		super(parent,index);
	}
	
	@Override
	public EditorDisplay getMutableIDisplay() {
		return sharedFactory;
	}

	@Override
	public com.brarizo.ux.display.CellRendererFactory getImmutableIDisplay() {
		return sharedFactory;
	}
	
}
