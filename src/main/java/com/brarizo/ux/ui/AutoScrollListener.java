/*
 * Advances one MarquePane scroll bar by one step on each timer tick, wrapping at the ends, then
 * sets the timer's next delay to the pause time or the normal delay. Each call reads the pane's
 * direction, step and stop settings. It writes back the pane's paused flag and pixelOffset
 * counter, which later ticks depend on.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoundedRangeModel;

class AutoScrollListener implements ActionListener {
  
  final MarquePane marquePane;
  
  
  AutoScrollListener( final MarquePane marquePane ) {
    this.marquePane = marquePane;
  }
  
  
  public void actionPerformed( final ActionEvent event ) {
    BoundedRangeModel model = null;
    
    // positions 0 and 1 scroll horizontally, all others vertically
    if ( ( marquePane.getScrollPosition() != 0 )
      && ( marquePane.getScrollPosition() != 1 ) ) {
      model = marquePane.getVerticalScrollBar().getModel();
    }
    else {
      model = marquePane.getHorizontalScrollBar().getModel();
      // The horizontal minimum is reset to -200 on every tick, so the view can move up to 200
      // pixels before the content's left edge.
      model.setMinimum( -200 );
    }
    
    final int pos = model.getValue();
    
    marquePane.log.info(
      "startAutoScrolling " + marquePane.getTimerDelay() + " " + model + " value=" + pos
        + ",scroll_amount " + marquePane.getScrollStep() );
    
    if ( ( marquePane.getScrollPosition() == MarquePane.SCROLL_LEFT )
      || ( marquePane.getScrollPosition() == MarquePane.SCROLL_UP ) ) {
      // Forward direction: at the far end the value wraps to the minimum. Example: extent 100,
      // maximum 500, step 3 and value 398 give 501, so the value clamps to 400; the next tick sees
      // 400+100=500 and wraps.
      if ( pos + model.getExtent() == model.getMaximum() ) {
        model.setValue( model.getMinimum() );
        marquePane.pixelOffset = 0;
      }
      else {
        if ( ( pos + marquePane.getScrollStep() + model.getExtent() ) > model.getMaximum() ) {
          model.setValue( model.getMaximum() - model.getExtent() );
        }
        else {
          model.setValue( pos + marquePane.getScrollStep() );
          marquePane.pixelOffset++;
        }
      }
      marquePane.paused = ( model.getValue() == model.getMinimum() );
    }
    else {
      if ( pos == model.getMinimum() ) {
        final int max = model.getMaximum();
        final int ext = model.getExtent();
        // Reverse direction wraps from the minimum to the far end. If that first setValue changed
        // the maximum or extent, the target is recomputed from the new values.
        model.setValue( model.getMaximum() - model.getExtent() );
        if ( ( max != model.getMaximum() ) || ( ext != model.getExtent() ) ) {
          model.setValue( model.getMaximum() - model.getExtent() );
        }
        marquePane.pixelOffset = 0;
      }
      else {
        if ( ( pos - marquePane.getScrollStep() ) < model.getMinimum() ) {
          model.setValue( model.getMinimum() );
        }
        else {
          model.setValue( pos - marquePane.getScrollStep() );
          marquePane.pixelOffset++;
        }
      }
      marquePane.paused = ( ( model.getValue() == model.getMinimum() ) || ( model.getValue() == ( model
        .getMaximum() - model.getExtent() ) ) );
    }
    
    // pixelOffset counts full steps since the last wrap, and clamped steps do not count. With stop
    // position 50 the pane pauses after every 50th full step.
    if ( ( !marquePane.paused ) && ( marquePane.getStopPosition() > 0 )
      && ( ( marquePane.pixelOffset % marquePane.getStopPosition() ) == 0 ) ) {
      marquePane.paused = true;
    }
    if ( marquePane.timer != null ) {
      marquePane.timer.setDelay( marquePane.paused ? marquePane.getPauseTime() : marquePane
        .getTimerDelay() );
    }
  }
}
