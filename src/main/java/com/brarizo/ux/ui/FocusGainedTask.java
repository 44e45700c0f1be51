/*
 * Queued by FocusHandler when focus is gained; it selects all of the spinner's text and logs the
 * editor.
 */
package com.brarizo.ux.ui;

/**
 * Handle selection for the eq spinner, invokeLater
 */
class FocusGainedTask implements Runnable
{
   final FocusHandler focusHandler;

   FocusGainedTask(FocusHandler focusHandler)
   {
      this.focusHandler = focusHandler;
   }

   public void run()
   {
      focusHandler.spinner.textField.selectAll();
      focusHandler.spinner.logger.info("focus gained eqspinner " + focusHandler.spinner.getEditor());
   }
}
