/*
 * Handles Enter for PortfolioPanel2. The source checks run in order, so buttons and the two combo
 * editors are matched before any plain text field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

import com.brarizo.ux.ui.FormattedNumberField;

/**
 * On Enter, a focused button is clicked and the client or account field syncs and refreshes. Any
 * other text field commits its pending edit.
 */
class EnterKeyAction4
  extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final PortfolioPanel2 panel;
  
  EnterKeyAction4(PortfolioPanel2 panel, String name)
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
    else if (event.getSource().equals(this.panel.clientField.getEditorField()))
    {
      // The client combo gets its own index back before the refresh. The account combo is left as
      // it is.
      this.panel.clientField.setSelectedIndex(this.panel.clientField.getSelectedIndex());
      this.panel.clientField.getEditorField().selectAll();
      this.panel.refreshButton.doClick();
    }
    else if (event.getSource().equals(this.panel.accountCombo.getEditorField()))
    {
      // Both combos keep their own current indexes here. Neither one is copied into the other
      // before the refresh.
      this.panel.clientField.setSelectedIndex(this.panel.clientField.getSelectedIndex());
      this.panel.accountCombo.setSelectedIndex(this.panel.accountCombo.getSelectedIndex());
      this.panel.accountCombo.getEditorField().selectAll();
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
