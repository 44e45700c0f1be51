/*
 * On a tab switch, reads the visible table's sort column and direction and retitles the panel
 * through updateTitle, adding a board label.
 */
package brarizo.feed.ui.brokeractivity;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener{

	final TopStockPanel owner;

	TabChangeListener(TopStockPanel owner){
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		JTabbedPane pane = (JTabbedPane)e.getSource();
		String boardLabel = "";
		int indexCol =0;
		boolean sortAscending = false;
		
		// Indices follow the tab order: regular, non-regular, all board. Any other index, such as
		// -1 when no tab is selected, passes column 0, descending and an empty label.
		if (pane.getSelectedIndex() == 0){
			boardLabel = "Regular";
			indexCol = owner.regularTable.getSortColumn();
			sortAscending = owner.regularTable.isSortAscending();
		}else if (pane.getSelectedIndex() == 1){
			boardLabel = "Non-Regular";
			indexCol = owner.nonRegularTable.getSortColumn();
			sortAscending = owner.nonRegularTable.isSortAscending();
		}else if (pane.getSelectedIndex() == 2){
			boardLabel = "All Board";
			indexCol = owner.allTable.getSortColumn();
			sortAscending = owner.allTable.isSortAscending();
		}
		owner.updateTitle(indexCol, sortAscending, boardLabel);
		
	}
	
}
