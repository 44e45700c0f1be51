/*
 * Runs on the event thread once the business dates are loaded. When editing an order, it selects
 * the first row whose code equals the order's due date formatted with dueDateFormat. It then
 * reloads cash on hand using that row index as the T offset.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

class DueDateComboRefresher implements Runnable {
	final BusinessDateLoader loader;

	DueDateComboRefresher(BusinessDateLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.owner.order != null) {
			String dueDateText = loader.owner.dueDateFormat.format(loader.owner.order.getRealPojoData().getCmyduedate());
			for (int i = 0; i < loader.owner.dueDateModel.getRowCount(); i++) {
				MappingRow row = (MappingRow) loader.owner.dueDateModel
						.getRow(i);
				loader.owner.logger.info("selected duedate data "
						+ row.getCode() + " " + dueDateText + " " + row.getCode().equals(dueDateText));
				if (row.getCode().equals(dueDateText)) {
					loader.owner.dueDateCombo.setSelectedIndex(i);
					loader.owner.reloadCashOnHand(loader.owner.order.getRealPojoData().getCacid()
							.getTradingid(), Integer.valueOf(i));

					break;
				}

			}

		}
		// If no row matched, or this is a new entry with nothing selected, it falls back to T0.
		if (loader.owner.dueDateCombo.getSelectedIndex() == -1) {
			loader.owner.dueDateCombo.setSelectedIndex(0);
		}
		loader.owner.dueDateCombo.updateUI();
		loader.owner.logger.info("refresh combo duedate");
	}
}
