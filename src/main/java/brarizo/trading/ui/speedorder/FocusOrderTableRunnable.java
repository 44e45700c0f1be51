/*
 * Moves keyboard focus to the order list panel's table. OrderListPanel.loadData posts it with
 * invokeLater.
 */
package brarizo.trading.ui.speedorder;

class FocusOrderTableRunnable implements Runnable {

    final OrderListPanel owner;

    FocusOrderTableRunnable(OrderListPanel owner) {
      this.owner = owner;
    }

	@Override
	public void run() {
		 owner.orderPanel.table.getTable().requestFocus(); 		
	}

	
}
