/*
 * Table listener that acts only on row updates, refilling the owner's account info. Inserts,
 * deletes, range changes and full data changes are ignored.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class OrderTableListener implements TableListener {

	final UIEntryOrderSimple owner;

	OrderTableListener(UIEntryOrderSimple uipp){
	owner = uipp;
	}

	@Override
	public void rowsChanged(int first, int last) {

	}

	@Override
	public void rowsUpdated(int... rows) {
		owner.fillAccountInfo();

	}

	@Override
	public void rowsDeleted(int... rows) {

	}

	@Override
	public void fireTableDataChanged() {
	}

	@Override
	public void rowsInserted(int first, int last) {

	}
}
