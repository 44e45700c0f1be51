/*
 * Turns a press on the speed-order table into an order action. After the panel confirms the press
 * hit a quote, the row and column under the pointer are resolved. A press in the column titled
 * SpeedOrderDef.dataHeader[4] acts on the buy side, and any other column on the sell side. If that
 * price already has open lots on that side, the buy or sell menu opens; otherwise an entry order
 * is submitted at once.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;
import brarizo.trading.model.SpeedOrderDef;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SpeedOrderMouseAdapter extends MouseAdapter {
    /**
     * Row and column hold the last valid press location and are reset to -1 at the start of every
     * press.
     */
    int row = -1;
    int column = -1;
	final SpeedOrderPanel panel;
    public SpeedOrderMouseAdapter(SpeedOrderPanel speedOrderPanel) {
		this.panel = speedOrderPanel;
	}

	@Override
    public void mousePressed(MouseEvent e) {
       panel.log.info("mouse pressed "+e.getButton()+":"+e.getClickCount()+":isPopupTrigger="+e.isPopupTrigger()+":"+e.getComponent().getClass() + ":x=" + e.getX() + ":y=" + e.getY());
        row = -1;
        column = -1;
        if (panel.isValidQuoteClick(e)) {
            row = panel.orderTable.getTable().rowAtPoint(new Point(e.getX(), e.getY()));
            column = panel.orderTable.getTable().columnAtPoint(new Point(e.getX(), e.getY()));
            SpeedOrder speed =(SpeedOrder) panel.orderTable.getRowObject(row);
            String columnName = panel.orderTable.getTable().getColumnName(column);
            panel.log.info("name = "+columnName+":speedOrder="+speed+":row="+row);
            // Every column other than dataHeader[4] takes the sell branch.
            if (columnName.contentEquals(SpeedOrderDef.dataHeader[4])) {
                // With open bid lots above 0 the buyMenu is shown instead of submitting directly.
                if(speed.getLotBidOpen() > 0){
                    this.panel.buyMenu.show(e.getComponent(), e.getX(), e.getY());
                } else {
                    // Side code "1" goes with the buy branch, using the panel's selected account,
                    // stock and board, the row's price and getLotInput().
                    panel.submitEntryOrder("1",panel.selectedAccount,panel.selectedStock,panel.selectedBoard,speed.getPrice(),panel.getLotInput());
                }
            } else {
                if(speed.getLotOfferOpen() > 0){
                    this.panel.sellMenu.show(e.getComponent(), e.getX(), e.getY());
                } else {
                    // Side code "2" goes with the sell branch, with the same account, stock,
                    // board, price and lot inputs as the buy case.
                    panel.submitEntryOrder("2",panel.selectedAccount,panel.selectedStock,panel.selectedBoard,speed.getPrice(),panel.getLotInput());
                }
            }
        } else {
            panel.log.info("not valid quote ");
        }
    }

    /**
     * Releases are ignored; all handling happens on press.
     */
    @Override
    public void mouseReleased(MouseEvent e) {

    }

    /**
     * Exposes the row of the last valid press, or -1.
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
