/*
 * Runs on the event thread and builds the lower ticker, worldModel, from the stores. The order is:
 * a leading label, one cell per world index, a trailing cell repeating the last index, then a
 * currency label and one cell per currency. Each pass matches cells by key, creates missing ones
 * and rewrites existing ones. Currencies are handled only while the last world index is being
 * processed, so with no world-index rows the pass draws nothing, currencies included.
 */
package brarizo.feed.ui.market;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.QuoteRecord;
import brarizo.feed.model.TradeItem;

import com.brarizo.ux.table3.HeaderCell;

import java.awt.Color;

class WorldUpdater implements Runnable {
	final WorldListener owner;//WorldListener

	WorldUpdater(WorldListener owner) {
		this.owner = owner;
	}

	// Cells keyed with a trailing "1" are section labels placed around the world indices and the currencies.
	@Override
	public void run() {
		// Any exception, such as a missing label cell being dereferenced below, is printed by the
		// catch and ends the pass early; the next model change starts a new pass.
		try {
			
			synchronized (this) {
				for (int i = 0; i < ((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.WORLD_INDICES).getRowCount(); i++) {
					
					TradeItem rec = (TradeItem) ((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.WORLD_INDICES).getRow(
							i);
					double altPrem = rec.getValue();
					// The change is value minus previous; for example, value 2000 and previous
					// 1980 give 20, which shows green when the cell is updated.
					double chg = altPrem - rec.getPrev();
					HeaderCell cell = owner.owner.worldModel.findCell(rec.getActiontype());
					
					if (cell == null) {
						// remove currency cells and the old currency label so they are appended again after the world indices
						for(int i2=0;i2<((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.CURRENCIES).getRowCount();i2++)
						{
						QuoteRecord currencyRecord=(QuoteRecord)((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.CURRENCIES).getRow(i2);
						HeaderCell currencyCell=owner.owner.worldModel.findCell(currencyRecord.getCurrency());
						if(currencyCell!=null)
						{
							owner.owner.worldModel.remove(currencyCell);
						}	
						if(i2==0)
						{
						 HeaderCell c=owner.owner.worldModel.findCell(owner.owner.firstCurrency+"1");
						 if(c!=null)
						 {
						   owner.owner.worldModel.remove(c);
						 }
						}
						}
						// label before the first world index
						if(i==0)
						{
						 owner.owner.worldModel.findCell(rec.getActiontype()+"1");
						 // The leading label is created with this text. On later passes the i==0
						 // update branch replaces it with the World Indices heading, and it stays
						 // white on black.
						 String str="Curre"+IndicesPanel.priceFormat.format(altPrem)+"(chg:"+IndicesPanel.priceFormat.format(rec.getChange())+") ";
						 HeaderCell c2 = new HeaderCell(rec.getActiontype()+"1",str,owner.owner.font,Color.WHITE,Color.BLACK);
						 owner.owner.worldModel.addIfAbsent(c2);
						}
						HeaderCell c = new HeaderCell(
								rec.getActiontype(),
								" "
										+ rec.getActiontype() 
										+ ":" + IndicesPanel.priceFormat.format(altPrem) + "(chg:" + IndicesPanel.priceFormat.format(chg) + ") ",
								owner.owner.font, Color.BLACK,
								Color.BLACK);
						// A new index cell starts black on black; the green, red or white
						// background is set only when a later pass updates it.
						owner.owner.worldModel.addIfAbsent(c);
						
						// label after the last world index
						if(i==((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.WORLD_INDICES).getRowCount()-1)
						{
						 // The previous last index's trailing label is dropped; index 0 keeps its leading label.
						 if(i>1)
						 {
						  // Example: with three rows where row 2 is new, row 1's trailing label,
						  // added when row 1 was last, is removed so only the final row has one.
						  TradeItem prevRec=(TradeItem)((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.WORLD_INDICES).getRow(i-1);
						  HeaderCell old=owner.owner.worldModel.findCell(prevRec.getActiontype()+"1");
						  if(old!=null)
						  {
						   owner.owner.worldModel.remove(old);
						  }
						 }
						 owner.owner.worldModel.findCell(rec.getActiontype()+"1");
						 String str=" "+rec.getActiontype()+":"+ IndicesPanel.priceFormat.format(altPrem)+"(chg:"+IndicesPanel.priceFormat.format(chg)+") ";
						 // With a single row, this trailing label uses the same code+"1" key as
						 // the leading label added above.
						 HeaderCell c5 = new HeaderCell(rec.getActiontype()+"1",str,owner.owner.font,Color.BLACK,(chg > 0 ? Color.GREEN : chg < 0 ? Color.RED : Color.WHITE));
						 owner.owner.worldModel.addIfAbsent(c5);
						}

					}
					else
					{
						// For an existing index, findCell returns null when no label with the
						// code+"1" key exists, and setText then throws.
						if(i==0)
						{
						HeaderCell c3=owner.owner.worldModel.findCell(rec.getActiontype()+"1");
						 c3.setText("          World Indices");
						}
						if(i==((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.WORLD_INDICES).getRowCount()-1)
						{
						 HeaderCell c3=owner.owner.worldModel.findCell(rec.getActiontype()+"1");
						 // Only the trailing cell's text is refreshed; its background keeps the
						 // colour it was given when created.
						 c3.setText(" "+rec.getActiontype()+":"+ IndicesPanel.priceFormat.format(altPrem)+"(chg:"+IndicesPanel.priceFormat.format(chg)+") ");
						}
						cell.setText(" "+rec.getActiontype()+":"+IndicesPanel.priceFormat.format(altPrem)+"(chg:"+IndicesPanel.priceFormat.format(chg)+") ");
						cell.setForeground(Color.BLACK);
						cell.setBackground((chg > 0 ? Color.GREEN : chg < 0 ? Color.RED : Color.WHITE));
					}
					
					// after the last world index, add or update the currencies
					if(i==((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.WORLD_INDICES).getRowCount()-1)
					{
						// New currency cells are added here, after the last world-index cell.
						for(int j=0;j<((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.CURRENCIES).getRowCount();j++)
						{	
							QuoteRecord qrec = (QuoteRecord) ((BrariZoContext)owner.owner.context).getFeedContext().getStore(FeedConfigurator.CURRENCIES).getRow(j);		
							String currency=qrec.getCurrency();
							HeaderCell c2 = owner.owner.worldModel.findCell(currency);
							if(c2==null)
							{
								if(j==0)
								{
									// Remembered so that a later pass which finds a new world
									// index can locate and remove this currency's label.
									owner.owner.firstCurrency=currency;
									owner.owner.worldModel.findCell(currency+"1");
									 String str="Curre"+IndicesPanel.priceFormat.format(qrec.getLast())+"(chg:"+IndicesPanel.priceFormat.format(qrec.getChg())+") ";
									 // The currency label starts with this text and is renamed to
									 // the Currency heading on the next pass through the update
									 // branch below.
									 HeaderCell c5 = new HeaderCell(currency+"1",str,owner.owner.font,Color.WHITE,Color.BLACK);
									 owner.owner.worldModel.addIfAbsent(c5);
								}
								
								HeaderCell c3 = new HeaderCell(currency,
										" "
												+ currency 
												+ ":" + IndicesPanel.priceFormat.format(qrec.getLast()) + "(chg:" + IndicesPanel.priceFormat.format(qrec.getChg()) + ") ",
												owner.owner.font, Color.BLACK,
												(qrec.getChg().doubleValue() > 0?Color.GREEN:qrec.getChg().doubleValue() < 0?Color.RED:Color.WHITE));
								 owner.owner.worldModel.addIfAbsent(c3);
							}
							else
							{
								if(j==0)
								{
									// Throws when no label keyed currency+"1" exists, and the
									// catch then ends the pass.
									owner.owner.worldModel.findCell(currency+"1").setText("               Currency");
								}
								
								c2.setText(" "+currency+":"+IndicesPanel.priceFormat.format(qrec.getLast())+"(chg:"+IndicesPanel.priceFormat.format(qrec.getChg())+") ");
								c2.setForeground(Color.BLACK);
								c2.setBackground((qrec.getChg().doubleValue() > 0?Color.GREEN:qrec.getChg().doubleValue() < 0?Color.RED:Color.WHITE));
							}

						}
					}
				}
			}
        }

		catch (Exception ex) {
			ex.printStackTrace();
		}
		}
	}
