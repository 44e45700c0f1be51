/*
 * Keeps two summary fields of QuoteQueuePanel in step with its queue model by rescanning every row
 * on each table event.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.OrderRecord3;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Recalculates the row count and the total lots shown by the queue panel
 * whenever its table changes.
 */
public class SummaryCountListener implements TableModelListener {

	final QuoteQueuePanel owner;
	
	protected SummaryCountListener(QuoteQueuePanel owner) {
		super();
		this.owner = owner;
		
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		double countField=0,
			totalBidLots=0,
			totalBidFreq=0,
			totalOfferLots=0,
			totalOfferFreq=0,
			totalLots=0,
			totalFreq=0;
		// Every event triggers a full scan, whatever rows it names, and each row is cast to
		// OrderRecord3. For example, rows with balance lots 10, 5 and 0 give a count of 3 and a
		// total of 15.
		for(int i=0;i<owner.queueModel.getRowCount();i++)
		{
			OrderRecord3 rec = (OrderRecord3)owner.queueModel.getRow(i);
			countField++;
			totalLots+=rec.getBalanceLot();
		}
		owner.countField.setValue(new Double(countField));
		
		owner.totalLotField.setValue(new Double(totalLots));
	}

}
