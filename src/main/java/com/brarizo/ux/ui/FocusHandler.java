/*
 * Commits the spinner's edit when its field loses focus, printing any parse failure. On focus gain
 * it queues a FocusGainedTask, so select-all runs only after the focus event has finished.
 */
package com.brarizo.ux.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

/**
 * Focus handler for formatted spinners
 */
class FocusHandler implements FocusListener
{
   final FormattedSpinner spinner;

   FocusHandler(FormattedSpinner spinner)
   {
      this.spinner = spinner;
   }

   public void focusLost(FocusEvent arg)
   {
      try {
         spinner.commitEdit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void focusGained(FocusEvent arg)
   {
      SwingUtilities.invokeLater(new FocusGainedTask(this));
   }
}
