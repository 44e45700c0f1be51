/*
 * Action that presses the owner's close button by code, so the button's own listeners run as they
 * would on a real click.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickOrderButtonAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final UIEntryOrderSimple owner;
	ClickOrderButtonAction(UIEntryOrderSimple owner,String name){
		super(name);
		this.owner = owner;
	}
  @Override
  public void actionPerformed(ActionEvent e) {
       owner.closeButton.doClick();
  }
}
