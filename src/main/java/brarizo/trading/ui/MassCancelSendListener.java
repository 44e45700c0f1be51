/*
 * Send button listener that calls sendMassCancel on the panel, which sends only when all three
 * entries pass validation.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MassCancelSendListener implements ActionListener
{

    final MassCancelPanel panel;

    MassCancelSendListener(MassCancelPanel massCancelPanel)
    {
        panel = massCancelPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.sendMassCancel();
    }
}
