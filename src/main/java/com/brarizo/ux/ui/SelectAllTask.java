package com.brarizo.ux.ui;

/**
 * Runnable that selects all on field
 */
class SelectAllTask implements Runnable
{
   final FormattedSpinner spinner;

   SelectAllTask(FormattedSpinner spinner)
   {
      this.spinner = spinner;
   }

   /**
    * Started through invokeLater, so it runs on the event thread.
    */
   public void run()
   {
      spinner.textField.selectAll();
   }
}
