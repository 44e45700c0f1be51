/*
 * When the client combo box's editor field fires, the current selection is kept, the drop-down
 * list closes and keyboard focus jumps to the confirm box.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboDismissAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final AmendOrderWindow owner;

    ComboDismissAction(AmendOrderWindow owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Actions from other components do nothing here.
        if (event.getSource().equals(this.owner.clientInput.getEditorField())) {
            this.owner.clientInput.setSelectedIndex(this.owner.clientInput.getSelectedIndex());
            this.owner.clientInput.hidePopup();
            this.owner.confirmBox.requestFocus();
        }

    }
}
