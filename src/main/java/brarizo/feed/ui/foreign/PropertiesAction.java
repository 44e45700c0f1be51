/*
 * Action behind the market panel's "Properties" popup item; it opens the market table's column
 * chooser.
 */
package brarizo.feed.ui.foreign;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PropertiesAction extends AbstractAction
{
  private static final long serialVersionUID = 1L;
  final MarketForeignPanel owner;

  PropertiesAction(MarketForeignPanel owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    this.owner.marketTable.showColumnChooser();
  }
}
