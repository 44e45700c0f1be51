/*
 * Handles Enter for SimplePortfolioPanel. The source checks run in order, so a button or either
 * combo editor is matched before the generic text-field case.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

import com.brarizo.ux.ui.FormattedNumberField;

/**
 * On Enter, a focused button is clicked, and the account or stock field selects its text and
 * clicks submit. Any other text field commits its edit.
 */
class AccountEnterKeyAction
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final SimplePortfolioPanel panel;
  
  AccountEnterKeyAction(SimplePortfolioPanel panel, String name)
  {
    super(name);
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if ((event.getSource() instanceof JButton))
    {
      ((JButton)event.getSource()).doClick();
    }
    else if (event.getSource().equals(this.panel.accountCombo.getEditorField()))
    {
      // The text is selected before the refresh, so the next keystroke replaces the account code.
      this.panel.accountCombo.getEditorField().selectAll();
      this.panel.refreshButton.doClick();
    }
    else if (event.getSource().equals(this.panel.stockCombo.getEditorField()))
    {
      // Each combo gets its own current index back before the refresh. Unlike the select and Tab
      // actions, the two combos are not cross-synced here.
      this.panel.accountCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.stockCombo.setSelectedIndex(this.panel.stockCombo.getSelectedIndex());
      this.panel.stockCombo.getEditorField().selectAll();
      this.panel.refreshButton.doClick();
    }
    else if ((event.getSource() instanceof JTextField))
    {
      // Every remaining text-field source is cast to FormattedNumberField. Any exception from the
      // cast or from commitEdit is swallowed by the empty catch.
      try
      {
        ((FormattedNumberField)event.getSource()).commitEdit();
      }
      catch (Exception e) {}
    }
  }
}
