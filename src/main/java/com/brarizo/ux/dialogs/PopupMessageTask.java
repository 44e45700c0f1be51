/*
 * Runnable that showMessage queues off the event thread; run repeats that call with the saved
 * message and parent on the event thread.
 */
package com.brarizo.ux.dialogs;

import java.awt.Component;

class PopupMessageTask
  implements Runnable
{
  final Component parent;
  final String message;

  PopupMessageTask(String paramString, Component paramComponent)
  {
    this.message = paramString;
    this.parent = paramComponent;
  }

  @Override
  public void run() {
    AppUtils.showMessage(this.message, this.parent);
  }
}
