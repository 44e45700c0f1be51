package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class CommitAndClickAction
        extends AbstractAction {

    private static final long serialVersionUID = 1L;

    
    CommitAndClickAction(UIEntryOrder order, String name) {
        super(name);
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A button source clicks itself rather than send, so the key activates whichever button
        // has focus.
        if(evt.getSource() instanceof JButton){
            ((JButton)evt.getSource()).doClick();
        }else{
            // Commits typed text first so send reads the edited value; a failed parse is
            // ignored and send still runs.
            if(evt.getSource() instanceof FormattedNumberField){
                try{
                    ((FormattedNumberField)evt.getSource()).commitEdit();
                }catch(Exception e){}
            }
            order.sendButton.doClick();
        }
    }

    final UIEntryOrder order;
}
