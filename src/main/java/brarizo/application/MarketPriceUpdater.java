/*
 * Runnable that copies one BrokerSummary into the master's index and frequency labels. The index
 * label gets the formatted getScore23. The frequency label shows getScore23, getScore24 and
 * getScore25 as a percentage, and is colored by the sign of getScore24.
 */
package brarizo.application;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.summary.BrokerSummary;

class MarketPriceUpdater
    implements Runnable
{
    final BrokerSummary quote;

    final UIMasterDocking master;

    MarketPriceUpdater(UIMasterDocking master, BrokerSummary quote)
    {
        this.master = master;
        this.quote = quote;
    }

    @Override
    public void run()
    {
        master.indexLabel.setText(UIMasterDocking.priceFormat.format(quote.getScore23()));
        // Every '-' is removed from the formatted change and percentage, so a negative change
        // prints like a positive one and only the color shows its direction.
        master.frequencyLabel.setText("    " + UIMasterDocking.priceFormat.format(quote.getScore23()) + "  " + UIMasterDocking.priceFormat.format(quote.getScore24()).replace("-", "") + "  " + "(" + UIMasterDocking.priceFormat.format(quote.getScore25()).replace("-", "") + "%)    ");
        // The color follows the sign of getScore24: above zero uses color.plus, below zero uses
        // color.minus, and exactly zero uses color.zero, each brightened.
        master.frequencyLabel.setForeground(quote.getScore24().doubleValue() > 0.0D ? FeedSettings.getColor("color.plus").brighter() : quote.getScore24().doubleValue() < 0.0D ? FeedSettings.getColor("color.minus").brighter() : FeedSettings.getColor("color.zero").brighter());
    }
}
