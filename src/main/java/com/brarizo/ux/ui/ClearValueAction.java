/*
 * Bound to Ctrl-C by FormattedSpinner: it clears the spinner by setting its value to null through
 * the overridden setValue, which raises settingValue during the change.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action handler for ctrl-C (clear)
 */
class ClearValueAction
      extends AbstractAction
{
   private static final long serialVersionUID = 1L;
   final FormattedSpinner spinner;

   ClearValueAction(FormattedSpinner spinner, String str)
   {
      super(str);
      this.spinner = spinner;
   }

   public void actionPerformed(ActionEvent e)
   {
      spinner.setValue(null);
   }
}
