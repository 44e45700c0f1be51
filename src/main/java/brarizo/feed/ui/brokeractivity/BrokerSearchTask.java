/*
 * Applies the broker code typed in the field: it normalises the text, swaps the per-broker feed
 * subscription, and updates both filters, the name label and the view title.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

class BrokerSearchTask implements Runnable {
	final BrokerActivity outer;

	BrokerSearchTask(final BrokerActivity broker) {
		outer = broker;
	}

	@Override
	public void run() {
		// For example " ab " becomes "AB"; an empty result, or one equal to the current code,
		// skips everything except the final selectAll.
		String brokerTmp = outer.brokerField.getText().trim().toUpperCase();
		if (brokerTmp.length() > 0 && !outer.broker.equals(brokerTmp)) {
			// The old code's subscription is dropped only when one was active.
			if (outer.broker.length() > 0) {
                ((BrariZoContext)outer.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSBS, FeedManager.TYPE_TSBS + "|" + outer.broker);
			}
			outer.brokerField.setText(brokerTmp);
			outer.broker = brokerTmp;
			((FilterRule) outer.summaryFilter.getFilterValue("broker")).setValue(brokerTmp);
	        outer.summaryFilter.notifyListeners();
			((FilterRule) outer.tradeFilter.getFilterValue("broker")).setValue(brokerTmp);
	        outer.tradeFilter.notifyListeners();
			outer.brokerLabel.setText(BrokerActivity.brokerNameOf(outer, brokerTmp));
			outer.setTitle("Stock Activity by " + outer.broker);
            ((BrariZoContext)outer.windowManager).getFeedContext().subscribe(FeedManager.TYPE_TSBS, FeedManager.TYPE_TSBS + "|" + outer.broker);
		}
		outer.brokerField.selectAll();
	}
}
