/*
 * Copies one TechnicalRecommendation into the labels of an AroSignalDetailPanel. It colours the
 * price text by the sign of the target and the signal label by its type, and it picks a battery
 * icon from the second note. Because it sets Swing component state, it belongs on the event
 * dispatch thread.
 */
package brarizo.feed.ui.aro;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.TechnicalRecommendation;

import javax.swing.ImageIcon;

class SignalRowRefresher implements Runnable {

    final TechnicalRecommendation signal;
    final AroSignalDetailPanel owner;

    SignalRowRefresher(AroSignalDetailPanel owner, TechnicalRecommendation signal) {
        this.owner = owner;
        this.signal = signal;
    }

    @Override
    public void run() {
        // The stop loss has its '-' and '+' removed, so a stop formatted as "-2.5" shows inside
        // the parentheses as "(2.5)".
        owner.priceValue.setText(owner.integerFormat.format(signal.getPrice()) + " " + owner.decimalFormat.format(signal.getTarget()) + "(" + owner.decimalFormat.format(signal.getStopLoss()).replace("-", "").replace("+", "") + ")");
        // The price colour follows the sign of the target: negative uses minus, positive uses
        // plus, and exactly zero uses zero.
        if (signal.getTarget() < 0) {
            owner.priceValue.setForeground(FeedSettings.getColor("color.minus"));
        } else if (signal.getTarget() > 0) {
            owner.priceValue.setForeground(FeedSettings.getColor("color.plus"));
        } else {
            owner.priceValue.setForeground(FeedSettings.getColor("color.zero"));
        }



        owner.signalValue.setText(signal.getSignalType());
        // The matches are case-sensitive; a type other than HOLD, BULL or BEAR keeps the label's
        // previous colour.
        if (signal.getSignalType().equals("HOLD")) {
            owner.signalValue.setForeground(FeedSettings.getColor("color.zero"));
        } else if (signal.getSignalType().equals("BULL")) {
            owner.signalValue.setForeground(FeedSettings.getColor("color.plus"));
        } else if (signal.getSignalType().equals("BEAR")) {
            owner.signalValue.setForeground(FeedSettings.getColor("color.minus"));
        }

        owner.trendValue.setText(signal.getNoteOne());

        owner.indicator1Label.setText(signal.getPrimaryArea());
        owner.indicator1Value.setText(signal.getExtraOne());

        owner.indicator2Label.setText(signal.getSecondaryArea());
        owner.indicator2Value.setText(signal.getExtraTwo());

        owner.indicator3Label.setText(signal.getTertiaryArea());
        owner.indicator3Value.setText(signal.getExtraThree());

        owner.indicator4Label.setText(signal.getPreviousRecommendation());
        owner.indicator4Value.setText(signal.getExtraFour());
        
        String battery = signal.getNoteTwo();
        // The sign is '-' only when the note starts with '-'; any other start, including an empty
        // note, counts as '+'.
        String sign = battery.startsWith("-")?"-":"+";
        String[] parts = (sign.equals("-") ? battery.split("\\-") : battery.split("\\+"));
        owner.logger.info("battery "+battery+":length:"+battery.length()+":"+signal.getSymbol());
        // The icon level is the note's full length including the sign, so "+++" asks for green at
        // level 3. When no icon is found, the previous icon stays.
        ImageIcon icon = FeedSettings.getBatteryIcon(sign.equals("-") ? "red" : "green", battery.length());
        if (icon != null) {
            owner.bullBearValue.setIcon(icon);
        }
        
        owner.lastUpdateValue.setText(owner.dateFormat.format(signal.getDate()));
    }
    
}
