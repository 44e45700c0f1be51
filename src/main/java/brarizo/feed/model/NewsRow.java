/*
 * Wraps one column of a DataRow as a news table cell. Its editing and display lookups both return
 * the shared NewsColumns factory, so every cell draws with NewsCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class NewsRow extends RowCell implements WritableDisplay{

	public NewsRow(DataRow dataRow, int columnIndex) {
		super(dataRow, columnIndex);
	}
	
	public EditorDisplay getMutableIDisplay(){
		return NewsColumns.rendererFactory;
	}

	public CellRendererFactory getImmutableIDisplay(){
		return NewsColumns.rendererFactory;
	}

}
