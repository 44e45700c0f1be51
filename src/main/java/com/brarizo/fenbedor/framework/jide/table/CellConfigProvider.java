/*
 * Per-cell settings source for JIDE tables: for an object, a string key and two int indices it
 * supplies converter and editor contexts, a cell style and editability, and isActive reports
 * whether it is on.
 */
package com.brarizo.fenbedor.framework.jide.table;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditorContext;

public interface CellConfigProvider {

	ConverterContext getConverterContext( Object obj, String key,int i, int j);
	EditorContext getEditorContext(Object obj, String key, int i, int j);
	CellStyle  getCellStyle(Object obj,String key,int i,int j);

	boolean isActive();

	boolean isEditable(Object obj, String key,int i, int j);
}
