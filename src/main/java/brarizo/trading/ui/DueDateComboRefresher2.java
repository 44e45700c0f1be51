/*
 * Runs on the Swing event thread after BusinessDateLoader2 fills the due-date list. When an order
 * is being edited, it selects the row whose code matches the order's due date and reloads cash on
 * hand for that row index. Otherwise, it selects the first row.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

class DueDateComboRefresher2 implements Runnable{
	final BusinessDateLoader2 loader;
	DueDateComboRefresher2(BusinessDateLoader2 loader){
		this.loader = loader;
	}
	public void run() {
		//check selected
  	if (loader.dialog.order!=null){
  		String strDate = loader.dialog.dateFormat.format(loader.dialog.order.getRealPojoData().getCmyduedate());
    		for (int jdx = 0;jdx < loader.dialog.dueDateList.getRowCount();jdx++){
    			MappingRow row = (MappingRow) loader.dialog.dueDateList.getRow(jdx);
    			loader.dialog.logger.info("selected duedate data "+row.getCode()+" "+strDate+" "+row.getCode().equals(strDate));
    			if (row.getCode().equals(strDate)){
    				loader.dialog.dueDateCombo.setSelectedIndex(jdx);
    				// The matching row's index jdx is passed as the dueDate argument of
    				// reloadCashOnHand.
    				loader.dialog.reloadCashOnHand(loader.dialog.order.getRealPojoData().getCacid().getTradingid(),Integer.valueOf(jdx));
    				break;
    			}
    		}
    	}
    	// Reached with no order or with no matching row; index 0 is then chosen.
    	if (loader.dialog.dueDateCombo.getSelectedIndex()==-1){
    		loader.dialog.dueDateCombo.setSelectedIndex(0);
    		
    	}
    	loader.dialog.dueDateCombo.updateUI();
    	loader.dialog.logger.info("refresh combo duedate");
    	
    }
	
}
