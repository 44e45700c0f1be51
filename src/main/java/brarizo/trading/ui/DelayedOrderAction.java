/*
 * Swing action that, each time it fires, opens the column chooser of the portfolio table belonging
 * to the entry order passed to the constructor.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelayedOrderAction extends AbstractAction
{

    DelayedOrderAction(UIEntryOrderWithDelayed entryOrder)
    {
        super();
        this.entryOrder = entryOrder;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        entryOrder.portfolioTable.showColumnChooser();
    }

    final UIEntryOrderWithDelayed entryOrder;
    private static final long serialVersionUID = 1L;
}
