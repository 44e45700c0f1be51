/*
 * Item listener on the withdraw type combo that sets the status filter rule from the selection and
 * notifies the filter's listeners, so the table is filtered locally without a new server search.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WithdrawTypeListener implements ItemListener {
		final private CashWithdrawListPanel panel;
		WithdrawTypeListener(CashWithdrawListPanel panel)
		{
			this.panel = panel;	
		}
		@Override
		public void itemStateChanged (ItemEvent e)
    	{
            panel.logger.info("fieldComboTypeWithdraw="+panel.withdrawTypeCombo.isFocusOwner()+":"+e.getStateChange());
            // Only a SELECTED event while the combo has focus passes; deselect events and
            // code-driven selections made without focus are ignored.
            if (e.getStateChange() != ItemEvent.SELECTED || panel.withdrawTypeCombo.isFocusOwner() == false) return;
           
            String status = "1";
                int index = panel.withdrawTypeCombo.getSelectedIndex();
                if (index >= 0) status = ((MappingRow)panel.withdrawTypeModel.getSourceAt(index)).getCode();
               
    ((FilterRule) panel.filters.getFilterValue("status")).setValue(panel.getStatusFilter());
           
    panel.filters.notifyListeners();
    	}
	}
