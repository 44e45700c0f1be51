/*
 * Handles the save action of the cash withdraw entry panel on the event thread. It checks, in
 * order, the agreement box, the selected bank row, the due-date term, the edited value, and the
 * value against cash on hand. Each failed check returns, some silently and the rest with a
 * message. Once all checks pass, it builds a MoneyTrans from the form and fixed codes, disables
 * the save button and starts a thread running SendWithdrawRequest. After that, ShowFailureTask,
 * EnableSaveButtonTask or the error path of HandleResponseTask turns the button back on.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import brarizo.trading.model.MoneyTrans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class WithdrawSubmitListener implements ActionListener {
    final CashWithdrawEntry2 panel;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        try
        {
            // An unchecked agreement box ends the action with no message.
            if(!panel.agreeCheckBox.isSelected())
                return;
            MappingRow bankRow = (MappingRow)panel.bankAccountList.getRow(panel.bankCombo.getSelectedIndex());
            if(bankRow == null)
            {
                panel.showMessage("invalid value. please selected bank", panel.form);
                return;
            }
            // The bank row's label carries the bank account as JSON text, and its
            // bankaccountrecipient, bankaccountno and bankaccountid entries fill the transaction's
            // bank fields below.
            JSONObject bankInfo = (JSONObject)JSONValue.parse(bankRow.getLabel());
            if(bankInfo == null)
            {
                panel.showMessage("invalid value. please selected bank", panel.form);
                return;
            }
            MappingRow dueDateRow = (MappingRow)panel.dueDateList.getRow(panel.dueDateCombo.getSelectedIndex());
            // due date codes look like "T2"; the number is the settlement term
            int term = Integer.parseInt(dueDateRow.getName().replace("T", ""));
            // A negative term stops silently. A code with no digits, such as "T", throws
            // NumberFormatException, which the outer catch reports.
            if(term < 0)
                return;
            try
            {
                // A failed commit is printed and refused, so the check below never sees a stale
                // value.
                panel.valueField.commitEdit();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                panel.showMessage("invalid value", panel.form);
                return;
            }
            Double value = (Double)panel.valueField.getValue();
            Double cashOnHand = (Double)panel.cashOnHandField.getValue();
            Date date = new Date();
            // The due-date row's code is the due date itself, as text in the panel's date format;
            // a ParseException goes to the outer catch.
            Date dueDate = panel.dateFormat.parse(dueDateRow.getCode());
            // cmyId is set only when the panel is editing an existing order, and
            // SendWithdrawRequest then calls update instead of saveWithDueDate.
            String cmyId = null;
            if(panel.order != null)
                cmyId = panel.order.getRealPojoData().getCmyid();
            panel.logger.info("value = " + value + ":coh = " + cashOnHand);
            // A value of 500 against 400 cash on hand is refused, while 400 against 400 passes. A
            // null cashOnHand throws on unboxing, which the outer catch reports.
            if(!(value != null && value > 0.0D && cashOnHand > 0.0D && value <= cashOnHand))
            {
                panel.showMessage("invalid value", panel.form);
                return;
            }
            MoneyTrans moneytrans = new MoneyTrans();
            if(cmyId != null)
                moneytrans.setCmyid(cmyId);
            // Fixed codes written into every withdrawal built here.
            moneytrans.setPytid("TF");
            moneytrans.setCryid("IDR");
            moneytrans.setTrnid("WD");
            moneytrans.setCmycurrate(0.0D);
            moneytrans.setCmyvalue(value);
            moneytrans.setCmycurrvalue(value);
            // The base value is the edited order's stored value, or 0 for a new request.
            moneytrans.setCmybasevalue(panel.order == null ? 0.0D : panel.order.getRealPojoData().getCmyvalue().doubleValue());
            moneytrans.setCmydate(date);
            moneytrans.setCmyduedate(dueDate);
            moneytrans.setCmydesc(panel.remarkField.getText());
            moneytrans.setCmyjournalstatus("0");
            moneytrans.setCmyflag("0");
            moneytrans.setCmybankaccname("");
            moneytrans.setCmycustbank(null);
            // These two timestamps come from fresh Date objects, so they can differ from cmydate
            // by a few milliseconds.
            moneytrans.setEntrydate(new Timestamp((new Date()).getTime()));
            moneytrans.setCmyauthorizeddate(new Date());
            moneytrans.setCacidacc(panel.tradingId);
            moneytrans.setIsfund("");
            moneytrans.setCmystatus("1");
            moneytrans.setCasht(term);
            moneytrans.setCmybankaccname((String)bankInfo.get("bankaccountrecipient"));
            moneytrans.setCmybankaccount((String)bankInfo.get("bankaccountno"));
            moneytrans.setCmycustbankcode((String)bankInfo.get("bankaccountid"));
            try
            {
                // A failed hostname lookup is only printed, and the request still goes out without
                // a hostname.
                moneytrans.setCmyHostname(InetAddress.getLocalHost().getHostName());
            }
            catch(UnknownHostException unknownhostexception)
            {
                unknownhostexception.printStackTrace();
            }
            // Disabled before the thread starts, so a second click cannot start another request
            // while this one is running. The request and its response tasks reach the panel
            // through this listener's panel field.
            panel.saveButton.setEnabled(false);
            panel.logger.info("mt = " + moneytrans.toJSONString());
            (new Thread(new SendWithdrawRequest(this, cmyId, moneytrans))).start();
        }
        catch(Exception exception1)
        {
            // Any other failure, such as a missing due-date row, shows the generic message.
            exception1.printStackTrace();
            panel.showMessage("invalid value", panel.form);
        }
    }

    WithdrawSubmitListener(CashWithdrawEntry2 panel)
    {
        this.panel = panel;
    }
}
