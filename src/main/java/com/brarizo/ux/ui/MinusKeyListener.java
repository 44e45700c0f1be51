package com.brarizo.ux.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener that makes the spinner value positive when minus is typed
 */
class MinusKeyListener
      extends KeyAdapter
{
   final FormattedSpinner spinner;

   MinusKeyListener(FormattedSpinner spinner)
   {
      this.spinner = spinner;
   }


   /**
    * Replaces the value with its absolute value and selects it all. The value must be a Double,
    * otherwise the cast fails.
    */
   public void keyPressed(KeyEvent arg)
   {
      super.keyPressed(arg);
      if (arg.getKeyCode() == KeyEvent.VK_MINUS ||
          arg.getKeyChar() == '-') {
         spinner.setValue(Math.abs(((Double)spinner.getValue()).doubleValue()));
         spinner.textField.selectAll();
      }
   }
}
