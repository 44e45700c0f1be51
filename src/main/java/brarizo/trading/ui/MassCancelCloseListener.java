package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MassCancelCloseListener implements ActionListener
{

    final MassCancelPanel panel;

    MassCancelCloseListener(MassCancelPanel massCancelPanel)
    {
        panel = massCancelPanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // Cancel clears the fields and closes the window without sending.
        panel.resetFields();
        panel.dispose();
    }
}
