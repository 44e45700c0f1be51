/*
 * Tab handler for the form's combo editors. For the stock code or stock name editor it syncs both
 * stock combos to the same index, hides the popup and moves focus to the bid price spinner; for
 * the client code or client name editor it applies or reapplies the client selection and moves
 * focus to the side combo. Unlike the Enter handler it never clicks the send button, and other
 * sources only produce the log line.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class TabKeyAction
   extends AbstractAction {

  TabKeyAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    // Every Tab is logged with the source component's class before any branch is chosen.
    owner.logger.info((new StringBuilder()).append("tabAction ").append(e.
        getSource().getClass().toString()).toString());
    if(e.getSource().equals(owner.stockCodeCombo.getEditorField())) {
      // Reapplying the code combo's index and handing it to the name combo keeps both lists on one
      // row; index 2 in the code list selects row 2 in the names.
      owner.stockCodeCombo.setSelectedIndex(owner.stockCodeCombo.
                                        getSelectedIndex());
      owner.stockNameCombo.setSelectedIndex(owner.stockCodeCombo.
                                        getSelectedIndex());
      owner.stockCodeCombo.hidePopup();
      ((JSpinner.NumberEditor)owner.bidPriceSpinner.getEditor()).
          getTextField().requestFocus();
    }
    else if(e.getSource().equals(owner.stockNameCombo.getEditorField())) {
      owner.stockNameCombo.setSelectedIndex(owner.stockNameCombo.
                                        getSelectedIndex());
      owner.stockCodeCombo.setSelectedIndex(owner.stockNameCombo.
                                        getSelectedIndex());
      owner.stockNameCombo.hidePopup();
      ((JSpinner.NumberEditor)owner.bidPriceSpinner.getEditor()).
          getTextField().requestFocus();
    }
    else if(e.getSource().equals(owner.clientCodeCombo.getEditorField())) {
      owner.clientCodeCombo.getSelectedIndex();
      owner.logger.info((new StringBuilder()).append("sclienttemp ").append(
          owner.pendingStock).toString());
      if(!owner.pendingStock.isEmpty()) {
        // pendingStock, when set, is matched as an item of the client code combo; a non-negative
        // index copies the text into the editor and moves the name combo to that row.
        owner.clientCodeCombo.setSelectedItem(owner.pendingStock);
        int stockindex = owner.clientCodeCombo.getSelectedIndex();
        if(stockindex >= 0) {
          owner.clientCodeCombo.setSelectedIndex(stockindex);
          owner.clientCodeCombo.getEditorField().setText(owner.pendingStock);
          owner.clientNameCombo.setSelectedIndex(stockindex);
        }
        owner.logger.info((new StringBuilder()).append("comboclient ").append(
          owner.clientCodeCombo.getSelectedIndex()).toString());
      }
      else {
        // With nothing pending, the code combo's index is reapplied and mirrored into the name
        // combo.
        owner.clientCodeCombo.setSelectedIndex(owner.clientCodeCombo.
                                           getSelectedIndex());
        owner.clientNameCombo.setSelectedIndex(owner.clientCodeCombo.
                                           getSelectedIndex());
      }
      // Cleared on both paths so a stale value is not applied by a later Tab or Enter.
      owner.pendingStock = "";
      owner.sideCombo.requestFocus();
    }
    else if(e.getSource().equals(owner.clientNameCombo.getEditorField())) {
      owner.clientNameCombo.getSelectedIndex();
      owner.logger.info((new StringBuilder()).append("sclienttemp ").append(
          owner.pendingStock).toString());
      if(!owner.pendingStock.isEmpty()) {
        owner.clientCodeCombo.setSelectedItem(owner.pendingStock);
        int stockindex = owner.clientCodeCombo.getSelectedIndex();
        if(stockindex >= 0) {
          owner.clientCodeCombo.setSelectedIndex(stockindex);
          owner.clientCodeCombo.getEditorField().setText(owner.pendingStock);
          owner.clientNameCombo.setSelectedIndex(stockindex);
        }
        owner.logger.info((new StringBuilder()).append("comboclient ").append(
          owner.clientCodeCombo.getSelectedIndex()).toString());
      }
      else {
        owner.clientNameCombo.setSelectedIndex(owner.clientNameCombo.
                                           getSelectedIndex());
        owner.clientCodeCombo.setSelectedIndex(owner.clientNameCombo.
                                           getSelectedIndex());
      }
      owner.pendingStock = "";
      owner.clientNameCombo.hidePopup();
      owner.sideCombo.requestFocus();
    }
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner;
}
