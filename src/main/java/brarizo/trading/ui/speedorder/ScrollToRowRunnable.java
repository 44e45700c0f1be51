/*
 * Scrolls the owner's speed order table to a given row and logs the table's viewport and row
 * counts. It reads the owner's speedOrderModel and orderTable, and as a Runnable it can be queued
 * on the Swing event thread.
 */
package brarizo.trading.ui.speedorder;

import java.awt.Dimension;
import java.awt.Rectangle;

class ScrollToRowRunnable implements Runnable {

    final int rowIndex;

    final SpeedOrderPanel owner;

    ScrollToRowRunnable(SpeedOrderPanel owner, int rowIndex) {
      this.owner = owner;
      this.rowIndex = rowIndex;
    }

    @Override
    public void run() {
      int currSize = 0;
      // Only rows above index 0 are scrolled into view. currSize is kept for the log line only.
      if (rowIndex > 0) {
    	currSize = owner.speedOrderModel.getRowCount();
        
        // r is used only for the log lines below; the scrolling is done by the next call.
        Rectangle r = owner.orderTable.getTable().getCellRect(rowIndex, 0, true);
        owner.orderTable.getTable().scrollRowToVisible(rowIndex);
                
        if(r!=null){
	        owner.log.info("rect "+r.getSize().height+":"+r.getY());
        }else{
        	owner.log.info("rect null");
        }
        
      }
      // This logging runs even when rowIndex is 0 or negative, and then currSize is still 0.
      Dimension viewportSize = owner.orderTable.getTable().getPreferredScrollableViewportSize();
      owner.log.info("getPreferredScrollableViewportSize "+viewportSize.getHeight()+":size="+currSize+":sizeonbid="+rowIndex+":table.size="+owner.orderTable.getTable().getModel().getRowCount());
    }
    
    
  }
