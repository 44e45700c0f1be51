/*
 * Scrolls a list of HeaderCell items across the panel like a ticker, either sideways or upward. A
 * worker thread sleeps for delay milliseconds and then calls repaint. Each paint draws every cell
 * at its stored offset and then moves it 2 pixels left (horizontal) or 1 pixel up (vertical). A
 * second pass sends cells that have scrolled off the start to the end of the list, so they come
 * back after the last one. layoutItems sets the starting offsets. removeNotify stops the worker,
 * and addNotify restarts it once items have been set.
 */
package com.brarizo.ux.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ConcurrentModificationException;
import java.util.ListIterator;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.table3.HeaderCell;
import com.brarizo.ux.table3.HeaderCellList;

public class AnimatedScrollPanel extends JPanel implements Runnable {
	private static final long serialVersionUID = -816619668769776029L;
	/**
	 * When false, the worker keeps looping but asks for no repaints.
	 */
	boolean animating =true;
	/**
	 * run() compares this field with its own thread on every pass, so clearing or replacing it
	 * ends the old loop; volatile so a change made on the event thread is seen by the worker.
	 */
	private volatile Thread worker;
	/**
	 * Set by the first setItems; lets addNotify restart the worker and keeps the click listener
	 * from being added twice.
	 */
	private boolean itemsSet;
	private HeaderCellList items;
	
	public static final int MODE_HORIZONTAL = 0;
	public static final int MODE_VERTICAL = 1;
	
	private int mode = MODE_HORIZONTAL;
	private Color background;
	private int delay = 400;
	/**
	 * X at which wrapped cells re-enter; -1 means unset until the first horizontal paint stores
	 * the panel width.
	 */
	private int wrapPosition = -1;
	private Logger log = LoggerFactory.getLogger(this.getClass());
	/**
	 * Picks the vertical sleep: delay when true, zero when false.
	 */
	private boolean throttled = true;
	public AnimatedScrollPanel(int mode, Color background){
		items = new HeaderCellList();
		this.mode = mode;
		this.background = background;
	}
	
	public AnimatedScrollPanel(int mode, Color background, int delay){
		this(mode, background);
		this.delay = delay;
	}
	
	public AnimatedScrollPanel(boolean vertical, Color background, int delay){
		this(1, background);
		this.delay = delay;
	}

	/**
	 * Stores only the colour the paint methods fill with; JPanel's own background property is not
	 * updated.
	 */
	public void setBackground(Color background){
		this.background = background;
	}
	
	/**
	 * Starts the worker thread if none is running and adds the click listener on the first call.
	 */
	public void setItems(HeaderCellList items){
		this.items = items;
		// Offsets are laid out before the worker starts, so its first repaint sees fresh
		// positions.
		layoutItems();
		if (worker == null){
			worker = new Thread(this);
			worker.start();
		}
		if (!itemsSet){
			itemsSet = true;
			addMouseListener(new ToggleClickListener(this));
		}
	}

	public void addNotify(){
		super.addNotify();
		// Restarts a worker that removeNotify cleared, but only after setItems has run.
		if (itemsSet && worker == null){
			worker = new Thread(this);
			worker.start();
		}
	}

	public void removeNotify(){
		// The running loop sees the mismatch after its current sleep and ends.
		worker = null;
		super.removeNotify();
	}
	
	/**
	 * Offsets are running sums of sizes: widths 50, 80, 30 give x offsets 0, 50, 130; vertical
	 * mode sums text heights the same way.
	 */
	public void layoutItems(){
		ListIterator li = items.listIterator(0);			
		int runningOffset = 0;
		if (mode == MODE_HORIZONTAL)
			runningOffset = 0;
		while (li.hasNext()){
			HeaderCell label = (HeaderCell) li.next();
			if (mode == MODE_HORIZONTAL){
				label.setOffsetX(runningOffset);
				runningOffset += label.getWidth();
			}
			else {
				label.setOffsetY(runningOffset);
				runningOffset += label.getTextHeight();
			}
			
		}
	}
	
	public void paint(Graphics g){
		if (mode == MODE_HORIZONTAL)
			paintHorizontal (g);
		else
			paintVertical (g);
	}
	
	
	private void paintVertical(Graphics g){

		Graphics2D g2 = (Graphics2D) g;
	
		//Paint background
		g2.setColor(background);
		g2.fillRect(0, 0, getWidth(), getHeight());

		ListIterator li = items.listIterator(0);		

		try {
			throttled = true;
			while (li.hasNext()){
				HeaderCell label = (HeaderCell) li.next();
				int y = label.getOffsetY();			
				g2.setFont(label.getFont());
				g2.setColor(label.getForeground());
				g2.fillRect(0, y, getWidth(), label.getTextHeight());
				g2.setColor(label.getBackground());
				g2.drawString(label.getLabel(),0, y);

					// One pixel up per paint, so speed is set by delay.
					label.setOffsetY(y-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		li = items.listIterator(0);
		try {
			while (li.hasNext()){
				HeaderCell label = (HeaderCell) li.next();
				
				// A cell whose line has fully left the top is placed just below the last cell:
				// last at y=200 with text height 20 puts it at 220.
				if ((label.getOffsetY() + label.getLineHeight()) < 0){

					HeaderCell top = (HeaderCell) items.getLast();					
					label.setOffsetY(top.getOffsetY()+top.getTextHeight());
					li.remove();
					items.addLast(label);
				}			
			}		
		} catch (ConcurrentModificationException cme){}
	}
	
	
	private void paintHorizontal(Graphics g){
		

		Graphics2D g2 = (Graphics2D) g;
	
		//Paint background
		g2.setColor(background);
		// The panel width is only known once it is shown, so the first horizontal paint captures
		// it and lays the cells out again; later resizes keep the first value.
		if (wrapPosition == -1){
			wrapPosition = getWidth();
			layoutItems();
		}

		g2.fillRect(0, 0, getWidth(), getHeight());
		
		ListIterator li = items.listIterator(0);		
		try {
		while (li.hasNext()){
			HeaderCell label = (HeaderCell) li.next();
			int x = label.getOffsetX();
			
			g2.setFont(label.getFont());
			g2.setColor(label.getForeground());
			// Each cell draws two boxes: the text box, getTextWidth wide, then the label box,
			// getAdjustedWidth wide, with the label 5 px in and the baseline at height/2+3.
			g2.fillRect(x, 0,   label.getTextWidth(), getHeight());
			g2.setColor(label.getBackground());
			g2.drawString(label.getText(),x, getHeight()/2+3);
			

			g2.setFont(label.getFont());
			g2.setColor(label.getForeground());
			g2.fillRect(x+label.getTextWidth(), 0,  label.getAdjustedWidth(), getHeight());
			g2.setColor(label.getColor());
			g2.drawString(label.getLabel(),x+label.getTextWidth()+5, getHeight()/2+3);


			// Two pixels per paint; at the default 400 ms delay that is 5 px per second.
			label.setOffsetX(x-2);
		}
		} catch (ConcurrentModificationException cme){}
		
		
		li = items.listIterator(0);
		try {
			while (li.hasNext()){
				HeaderCell label = (HeaderCell) li.next();
				
				// A negative offset sends the cell to wrapPosition and the list end: with width
				// 300, a cell painted at x=1 becomes -1 and returns at 300.
				if (label.getOffsetX() < 0){

					HeaderCell top = (HeaderCell) items.getLast();					
					label.setOffsetX(wrapPosition);
					li.remove();
					items.addLast(label);
				}			
			}		
		} catch (ConcurrentModificationException cme){}

	}

	public void run(){
		// Ends once this thread is no longer the panel's worker. An interrupt only cuts one sleep short.
		while (worker == Thread.currentThread()){
			try {
				
				// Horizontal mode always waits delay; vertical mode waits delay or nothing,
				// depending on throttled.
				if (mode == MODE_HORIZONTAL)
					Thread.sleep(delay);
				else 
					Thread.sleep(throttled ? delay : 0);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (animating)
				repaint();
		}
	}

}
