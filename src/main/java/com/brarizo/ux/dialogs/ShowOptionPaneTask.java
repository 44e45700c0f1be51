/*
 * Queued by showMessageDialog: shows optionDialog if hidden, then clears optionPane so the next
 * call builds anew.
 */
package com.brarizo.ux.dialogs;

class ShowOptionPaneTask
  implements Runnable
{
  @Override
  public void run()
  {
    if (!AppUtils.optionDialog.isShowing()) {
      AppUtils.optionDialog.show();
      AppUtils.optionPane = null;
    }
  }
}
