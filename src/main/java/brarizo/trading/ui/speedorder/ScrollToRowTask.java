/*
 * Brings the table's selected row into view and logs the viewport geometry. The table's direct
 * parent must be a JViewport, because it is cast to one. A positive rowIndex only enables
 * scrolling; the row scrolled to is the current selection, not rowIndex itself. A zero or negative
 * rowIndex only logs.
 */
package brarizo.trading.ui.speedorder;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JViewport;

class ScrollToRowTask implements Runnable {
    final int rowIndex;
    final double bidFirst;
    final SpeedOrderPanel owner;

    ScrollToRowTask(SpeedOrderPanel owner, int rowIndex, double bidFirst) {
        this.owner = owner;
        
        this.rowIndex = rowIndex;
        this.bidFirst = bidFirst;
    }

    public void run() {
        int i = 0;
        JViewport jviewport = (JViewport)owner.orderTable.getTable().getParent();
        // The view rectangle is read before any scrolling, so the logged size describes the
        // viewport as it was before this task ran.
        Rectangle rectangle = jviewport.getViewRect();
        if(rowIndex > 0) {
            i = owner.orderTable.getSelectedRow();
            // Passing true includes the cell spacing, so the whole cell, gridlines included, is
            // scrolled into view.
            Rectangle rectangle1 = owner.orderTable.getTable().getCellRect(i, 0, true);
            if(rectangle1 != null) {
                owner.log.info((new StringBuilder()).append("rect ").append(rectangle1.getSize().height).append(":").append(rectangle1.getY()).append(":").append(rectangle1.getX()).append(":size=").append(i).toString());
                owner.orderTable.getTable().scrollRectToVisible(rectangle1);
            } else {
                owner.log.info("rect null");
            }
        }
        Dimension dimension = rectangle.getSize();
        // i stays 0 in this log when no scroll was attempted; rowIndex appears twice under
        // different labels.
        owner.log.info((new StringBuilder()).append("getPreferredScrollableViewportSize height=").append(dimension.getHeight()).append(":width=").append(dimension.width).append(":size=").append(i).append(":sizeonbid=").append(rowIndex).append(":table.size=").append(owner.orderTable.getTable().getModel().getRowCount()).append(":psizeonbid=").append(rowIndex).append(":bidfirst=").append(bidFirst).toString());
    }
}
