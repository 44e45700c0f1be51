/*
 * Exposes a GlazedLists EventList as a Swing list model through DefaultEventListModel without
 * adding behaviour.
 */
package com.brarizo.ux.table2;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.DefaultEventListModel;

public class ObservableListModel extends DefaultEventListModel {
	public ObservableListModel(EventList source){
		super(source);
	}
}
