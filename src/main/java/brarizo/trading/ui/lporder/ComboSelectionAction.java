/*
 * Enter handler shared by the form's four combo editors: it works out which editor fired, commits
 * that combo's selection, copies the same list index into its partner combo (stock code with stock
 * name, client code with client name), hides the popup and clicks the send button. For the client
 * combos a non-empty pendingStock string on the form overrides the current selection and is
 * cleared afterwards. An event from any other source does nothing.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboSelectionAction
   extends AbstractAction {

  ComboSelectionAction(LiquidityOrderForm owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    // Re-setting the code combo to its own index and then giving that index to the name combo
    // keeps both lists on the same row, so index 3 in one selects row 3 in the other.
    if(e.getSource().equals(owner.stockCodeCombo.getEditorField())) {
      owner.stockCodeCombo.setSelectedIndex(owner.stockCodeCombo.
                                        getSelectedIndex());
      owner.stockNameCombo.setSelectedIndex(owner.stockCodeCombo.
                                        getSelectedIndex());
      owner.stockCodeCombo.hidePopup();
      owner.sendButton.doClick();
    }
    else {
      if(e.getSource().equals(owner.stockNameCombo.getEditorField())) {
        owner.stockNameCombo.setSelectedIndex(owner.stockNameCombo.
                                          getSelectedIndex());
        owner.stockCodeCombo.setSelectedIndex(owner.stockNameCombo.
                                          getSelectedIndex());
        owner.stockNameCombo.hidePopup();
        owner.sendButton.doClick();
      }
      else {
        int comboclient;
        if(e.getSource().equals(owner.clientCodeCombo.getEditorField())) {
          // The index read here, before pendingStock is applied, is only used in the log line
          // below.
          comboclient = owner.clientCodeCombo.getSelectedIndex();
          owner.logger.info((new StringBuilder()).append("sclienttemp ").append(
            owner.pendingStock).toString());
          // A non-empty pendingStock is looked up as an item of the client code combo; when the
          // resulting index is negative the combos are left as they are, otherwise the editor text
          // and the name combo follow that index.
          if(!owner.pendingStock.isEmpty()) {
            owner.clientCodeCombo.setSelectedItem(owner.pendingStock);
            int stockindex = owner.clientCodeCombo.getSelectedIndex();
            owner.logger.info((new StringBuilder()).append("comboclient ").
                              append(comboclient).toString());
            if(stockindex >= 0) {
              owner.clientCodeCombo.setSelectedIndex(stockindex);
              owner.clientCodeCombo.getEditorField().setText(owner.pendingStock);
              owner.clientNameCombo.setSelectedIndex(stockindex);
            }
          }
          else {
            owner.clientCodeCombo.setSelectedIndex(owner.clientCodeCombo.
                                               getSelectedIndex());
          }
          // pendingStock is cleared on every client path so a later Enter does not apply it again.
          owner.pendingStock = "";
          owner.clientCodeCombo.hidePopup();
          owner.sendButton.doClick();
        }
        else
        if(e.getSource().equals(owner.clientNameCombo.getEditorField())) {
          owner.clientNameCombo.getSelectedIndex();
          owner.logger.info((new StringBuilder()).append("sclienttemp ").append(
            owner.pendingStock).toString());
          if(!owner.pendingStock.isEmpty()) {
            owner.clientCodeCombo.setSelectedItem(owner.pendingStock);
            owner.logger.info((new StringBuilder()).append("comboclient ").append(
              owner.clientCodeCombo.getSelectedIndex()).toString());
            int stockindex = owner.clientCodeCombo.getSelectedIndex();
            if(stockindex >= 0) {
              owner.clientCodeCombo.setSelectedIndex(stockindex);
              owner.clientCodeCombo.getEditorField().setText(owner.pendingStock);
              owner.clientNameCombo.setSelectedIndex(stockindex);
            }
          }
          else {
            // With no pendingStock the name combo's own index is reapplied first and then copied
            // to the code combo.
            owner.clientNameCombo.setSelectedIndex(owner.clientNameCombo.
                                               getSelectedIndex());
            owner.clientCodeCombo.setSelectedIndex(owner.clientNameCombo.
                                               getSelectedIndex());
          }
          owner.pendingStock = "";
          owner.clientNameCombo.hidePopup();
          owner.sendButton.doClick();
        }
      }
    }
  }

  private static final long serialVersionUID = 1L;
  final LiquidityOrderForm owner; 
}
