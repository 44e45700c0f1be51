/*
 * Mouse handler for the portfolio table of PortfolioPanel2. A single-click release on a row's Info
 * column shows stock info for that row's Portfolio, but only when its info text is non-empty. Any
 * other release with the right button opens the panel's popup menu at the pointer, provided the
 * panel allows a popup there.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class OrderTableInfoMouseListener extends MouseAdapter
{
    final PortfolioPanel2 panel;

    @Override
    public void mouseReleased(MouseEvent e)
    {
        JTable table = panel.portfolioTable.getTable();
        int row = table.rowAtPoint(e.getPoint());
        int col = table.columnAtPoint(e.getPoint());
        // columnAtPoint gives -1 outside every column; the empty name then fails the Info test
        // below.
        String columnName = col < 0 ? "" : panel.portfolioTable.getTable().getColumnModel().getColumn(col).getHeaderValue().toString();
        if(row >= 0 && columnName.equals("Info") && e.getClickCount() == 1)
        {
            Portfolio r = (Portfolio)panel.portfolioTable.getSourceAt(row);
            String info = r.getInfo();
            if(info != null && !info.isEmpty())
                panel.showStockInfo(table, r.getStock());
        } else
        if(e.getButton() == MouseEvent.BUTTON3 && panel.canShowPopup(e.getX(), e.getY()))
            panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    OrderTableInfoMouseListener(PortfolioPanel2 panel)
    {
        super();
        this.panel = panel;
    }
}
