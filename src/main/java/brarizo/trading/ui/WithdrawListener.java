/*
 * Handles the withdraw form's save action on the event thread. It checks the entered amount
 * against cash on hand, builds a withdrawal MoneyTrans from the form's fields and starts
 * SaveTransactionTask on a new thread. The save button stays disabled until a later task
 * re-enables it.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import brarizo.trading.model.MoneyTrans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

class WithdrawListener implements ActionListener {
	final CashWithdrawEntry form;

	WithdrawListener(CashWithdrawEntry form) {
		this.form = form;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Nothing happens unless the confirm box is ticked.
			if (form.confirmCheck.isSelected()) {
				int idx = form.dueDateCombo.getSelectedIndex();
				// With no due date chosen the action silently does nothing.
				if (idx < 0)
					return;

				Double value = (Double) form.value.getValue();
				Double currentCredit = (Double) form.cashOnHand.getValue();
				Date entryDate = (Date) form.dueDate.getValue();

				MappingRow entry = (MappingRow) form.dueDateModel.getRow(idx);
				// The due date comes from the chosen row's code, parsed with the form's format; a
				// parse error is caught below as "invalid value".
				Date duedate = form.dueDateFormat.parse(entry.getCode());
				String transid = null;
				// Editing an existing order reuses its id, so the save task calls update instead
				// of save.
				if (form.order != null)
					transid = form.order.getRealPojoData().getCmyid();
				// Rejects empty, zero or negative amounts and anything above cash on hand: with
				// 300 available, 500 is refused and 300 is accepted.
				if (value == null || value <= 0 || (currentCredit <= 0 || value > currentCredit)) {
					form.showMessage("invalid value", form.form);
					return;
				}

				MoneyTrans trn = new MoneyTrans();
				if (transid != null)
					trn.setCmyid(transid);
				trn.setPytid("TF");
				trn.setCryid("IDR");
				trn.setTrnid("WD");
				trn.setCmycurrate(0d);
				trn.setCmyvalue(value);
				trn.setCmycurrvalue(value);
				// The base value is the edited order's value, or 0 for a new withdrawal.
				trn.setCmybasevalue(form.order == null ? 0 : form.order.getRealPojoData().getCmyvalue().doubleValue());
				trn.setCmybankaccount("");
				trn.setCmydate(entryDate);
				trn.setCmyduedate(duedate);
				trn.setCmydesc(form.description.getText());
				trn.setCmyjournalstatus("0");
				trn.setCmyflag("0");
				trn.setCmybankaccname("");
				trn.setCmycustbank(null);
				trn.setEntrydate(new Date());
				trn.setCmyauthorizeddate(new Date());
				trn.setCacidacc(form.tradingId);
				trn.setIsfund("");
				trn.setCmystatus("1");
				// Stores the chosen due-date combo index.
				trn.setCasht(idx);
				try {
					// If the host name cannot be resolved, it is only printed and the field is
					// left unset.
					trn.setCmyHostname(InetAddress.getLocalHost().getHostName());
				} catch (UnknownHostException e2) {
					e2.printStackTrace();
				}
				// Disabled before the thread starts so a second click cannot launch another save
				// while one is in flight.
				form.saveButton.setEnabled(false);
				Thread t = new Thread(new SaveTransactionTask(this, transid, trn));
				t.start();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			form.showMessage("invalid value", form.form);
		}

	}
}
