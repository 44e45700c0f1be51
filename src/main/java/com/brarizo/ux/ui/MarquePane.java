/*
 * Scroll pane for a marquee. Each construction starts a Swing Timer that calls an
 * AutoScrollListener holding this pane every timerDelay milliseconds. Delay, step, pause, position
 * and stop position are kept here with getters and setters, and startTimer and stopTimer replace
 * or discard the timer. The static helpers build a demo marquee of colored stock-quote segments.
 */
package com.brarizo.ux.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarquePane extends JScrollPane {
	private int timerDelay = 100;
	private int pauseTime = 2000;
	private int scrollStep = 2;
	private int scrollPosition = 0;
	private int stopPosition = -1;
	Timer timer = null;
	int pixelOffset;
	boolean paused = false;

	// Scroll direction constants
	public static final int SCROLL_LEFT = 0;
	public static final int SCROLL_RIGHT = 1;
	public static final int SCROLL_UP = 2;
	public static final int SCROLL_DOWN = 3;

	Logger log = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * The timer starts here with the default 100 ms delay, since no setter can run first; to use
	 * another delay call setTimerDelay and then startTimer.
	 */
	public MarquePane(Component component) {
		super(component);
		startTimer();
	}

	public MarquePane() {
		super();
		startTimer();
	}

	/**
	 * Swing calls updateUI during construction and on look-and-feel changes, so these settings are
	 * put back each time.
	 */
	public void updateUI() {
		super.updateUI();
		setViewportBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
		setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setWheelScrollingEnabled(true);
	}

	public int getTimerDelay() {
		return timerDelay;
	}

	/**
	 * Only read when startTimer builds a new timer; a running timer keeps its old delay.
	 */
	public void setTimerDelay(int timerDelay) {
		this.timerDelay = timerDelay;
	}

	public int getScrollStep() {
		return scrollStep;
	}

	public void setScrollStep(int scrollStep) {
		this.scrollStep = scrollStep;
	}

	public int getScrollPosition() {
		return scrollPosition;
	}

	public void setScrollPosition(int scrollPosition) {
		this.scrollPosition = scrollPosition;
	}

	public int getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(int pauseTime) {
		this.pauseTime = pauseTime;
	}

	public void stopTimer() {
		if (timer != null) {
			if (timer.isRunning()) {
				timer.stop();
			}
			// Clearing the reference makes a second call do nothing and makes startTimer always
			// build a fresh timer.
			timer = null;
		}
	}

	public void startTimer() {
		// Stopping first keeps at most one timer from this pane firing.
		stopTimer();
		timer = new Timer(getTimerDelay(), new AutoScrollListener(this));
		timer.start();
	}

	public int getStopPosition() {
		return stopPosition;
	}

	public void setStopPosition(int stopPosition) {
		this.stopPosition = stopPosition;
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame("test marque");
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(createMarquee(), BorderLayout.CENTER);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.setBackground(Color.black);
		frame.pack();
		frame.setSize(400, 80);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	
	private static void fillMarqueeText(final MarqueeLabel marqueeLabel) {
		final String text = "GOOG   429.11   -6.51          DIA   87.64   -0.1          FXI   39.19   +1.12          GLD   93.62   -0.21          USO   39   +0.81          " +
			"MSFT   22.25   +0.17";
		
		marqueeLabel.setText(text);
		marqueeLabel.setForeground(Color.WHITE);
		int[] segWidths = new int[] { 16, 5, 24, 4, 24, 5, 24, 5, 21, 5, 25, 5 };
		int segmentStart = 0;
		// Widths are consecutive, so segmentStart is the sum of earlier widths: segment 0 covers 0
		// to 15, segment 1 starts at 16 and segment 2 at 21.
		for (int i = 0; i < segWidths.length; i++) {
			// Even segments are plain white text
			if (i % 2 == 0) {
				MarqueeSegment entity = new MarqueeSegment(segmentStart, segWidths[i], 0, Color.WHITE, Color.BLACK, 0, Color.WHITE);
				marqueeLabel.addSegment(entity);

			} else {
				// Add red/green text to mimic stock data.
				if (marqueeLabel.getText().charAt(segmentStart) == '-') {
					MarqueeSegment entity = new MarqueeSegment(segmentStart, segWidths[i], 0, Color.RED, Color.BLACK, 0, Color.WHITE);
					marqueeLabel.addSegment(entity);
				} else {
					MarqueeSegment entity = new MarqueeSegment(segmentStart, segWidths[i], 0, Color.GREEN, Color.BLACK, 0, Color.WHITE);
					marqueeLabel.addSegment(entity);
				}
			}
			segmentStart = segmentStart + segWidths[i];
		}

	}


	/**
	 * Returns the outer panel, not the MarquePane itself.
	 */
	public static Component createMarquee() {
		MarqueeLabel marqueeLabel = new MarqueeLabel();		
		fillMarqueeText(marqueeLabel);	
		
		MarquePane scrollPane = new MarquePane(marqueeLabel);
		scrollPane.setPreferredSize(new Dimension(300, 40));
		
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(scrollPane, BorderLayout.CENTER);
		
		return panel;
	}

}
