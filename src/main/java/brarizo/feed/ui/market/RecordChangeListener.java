/*
 * On every change to the grid's table model, walks the grid's current rows and upserts each one
 * into the panel's recordModel. That model feeds the action combo's suggestions.
 */
package brarizo.feed.ui.market;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import brarizo.feed.model.RecordRow;

public class RecordChangeListener implements TableModelListener {
	final CorpActionPanel owner;

	protected RecordChangeListener(CorpActionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		int count = owner.dataGrid.getTable().getRowCount();
		for (int i = 0; i < count; i++) {
			RecordRow rec = (RecordRow) owner.dataGrid.getRow(i);
			owner.recordModel.upsertRow(rec, false, false);
		}
	}
}
