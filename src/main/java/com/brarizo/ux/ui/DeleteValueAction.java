/*
 * Bound to the Delete key by FormattedSpinner: it empties the spinner by setting its value to
 * null, just as the Ctrl-C action does.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action handler for delete (clear)
 */
class DeleteValueAction
      extends AbstractAction
{
   private static final long serialVersionUID = 1L;
   final FormattedSpinner spinner;

   DeleteValueAction(FormattedSpinner spinner, String str)
   {
      super(str);
      this.spinner = spinner;
   }

   public void actionPerformed(ActionEvent e)
   {
      spinner.setValue(null);
   }
}
