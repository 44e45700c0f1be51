/*
 * Copies an index snapshot into the panel's six price labels and colors them. Values use the
 * panel's shared decimalFormat, and the change label shows value(percent%) followed by a space.
 */
package brarizo.feed.ui.chart;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.Indices;

class IndicesUpdateTask implements Runnable {
	IndicesUpdateTask(TechnicalChartPanel panel, Indices indices) {
		this.panel = panel;
		this.indices = indices;
	}

	final TechnicalChartPanel panel;
	final Indices indices;
  
	@Override
	public void run() {
		panel.lastLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getLastValue()));
		panel.changeLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getChangeValue()) + "(" + TechnicalChartPanel.decimalFormat.format(indices.getChangePercent())+"%) ");       
		panel.openLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getOpen()));
		panel.highLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getHighValue()));        
		panel.lowLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getLowValue()));
		panel.prevLabel.setText(TechnicalChartPanel.decimalFormat.format(indices.getPreviousValue()));
		// Last and change are colored by the sign of the change: positive uses color.plus,
		// negative uses color.minus and zero uses color.zero.
		panel.lastLabel.setForeground(indices.getChangeValue() > 0 ? FeedSettings.getColor("color.plus") : (indices.getChangeValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
		panel.changeLabel.setForeground(indices.getChangeValue() > 0 ? FeedSettings.getColor("color.plus") : (indices.getChangeValue() < 0 ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
		// Open is compared with the previous value, so open 101 against previous 100 gives
		// color.plus.
		panel.openLabel.setForeground(indices.getOpen() > indices.getPreviousValue() ? FeedSettings.getColor("color.plus") : (indices.getOpen() < indices.getPreviousValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
		// High and low are each compared with the last value; with last at 100, high 105 gets
		// color.plus, low 98 gets color.minus, and either one equal to last gets color.zero.
		panel.highLabel.setForeground(indices.getHighValue() > indices.getLastValue() ? FeedSettings.getColor("color.plus") : (indices.getHighValue() < indices.getLastValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
		panel.lowLabel.setForeground(indices.getLowValue() > indices.getLastValue() ? FeedSettings.getColor("color.plus") : (indices.getLowValue() < indices.getLastValue() ? FeedSettings.getColor("color.minus") : FeedSettings.getColor("color.zero")));
		// The previous label always uses color.zero, whatever its value.
		panel.prevLabel.setForeground(FeedSettings.getColor("color.zero"));
	}
}
