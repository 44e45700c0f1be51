/*
 * Mouse listener on the portfolio table that opens the "ui.trading.pf" view when a row is
 * double-clicked with the left button. It passes the row's trading id to that view as the
 * "accountid" parameter.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.action.TradingUI;
import brarizo.trading.model.PortfolioSimple;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

class PortfolioDoubleClickListener extends MouseAdapter {
    final PortfolioPanel3 owner;

    PortfolioDoubleClickListener(PortfolioPanel3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The check runs in mousePressed, so it fires on the second press of a double click, not
        // on release.
        if(e.getButton()==MouseEvent.BUTTON1 && e.getClickCount() == 2){
            JTable table = this.owner.table.getTable();
            // rowAtPoint returns -1 for a point below the last row, and the next check skips that
            // case.
            int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
            if(row >= 0){
                table.setRowSelectionInterval(row, row);
                table.getSelectionModel().addSelectionInterval(row, row);
                // The row object is read with the same index that rowAtPoint returned for the
                // view.
                final PortfolioSimple so = (PortfolioSimple)this.owner.table.getRowObject(row);
                final HashMap<String,String> param = new HashMap<String, String>();
                param.put("accountid",so.getTradingId());
                ((TradingUI)((BrariZoContext)this.owner.windowManager).getViewManager()).showViewWithParam("ui.trading.pf",param);
            }
        }
    }
}
