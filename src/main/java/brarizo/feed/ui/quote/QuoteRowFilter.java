/*
 * Decides which quote rows to show from three criteria: an index or tag, a stock code and a
 * sector, all of which must pass in matches. The code under test is a TradeRecord2's action type
 * or a StockSummary's code. It is read from column 0 of the model or from the DataRow itself. Each
 * setter calls notifyListeners.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeRecord2;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;

import java.awt.Component;

import javax.swing.table.TableModel;

public class QuoteRowFilter extends AbstractColumnFilter {
	/**
	 * For each of the three fields, an empty string, "ALL" or "All" means no restriction; other
	 * spellings such as "all" are used as real criteria.
	 */
	private String index = "";
	private String stockCode = "";
	private String sector = "";
	
	public QuoteRowFilter(Component view) {
		super(view, "filter");
	}
	
	@Override
	public boolean acceptsRow(TableModel model, int row) {
		int i = 0;
		try {
			DataRow r = (DataRow) ((RowCell) model.getValueAt(row, i)).getSource();
			String code = "";
			if ( r instanceof TradeRecord2 ) {
				code = ( (TradeRecord2) r ).getActiontype();
			}
			else if ( r instanceof StockSummary ) {
				code = ( (StockSummary) r ).getCode();
			}
			return matches(code);
		}
		catch (Exception ex) {
			// Any exception is printed and the row is rejected, for example a cell that is not a
			// RowCell or a null criterion.
			ex.printStackTrace();
		}
		return false;
	}
	
	public void setIndex(String idx) {
		this.index = idx;
		this.notifyListeners();
	}
	
	public void setStockCode(String code) {
		this.stockCode = code;
		this.notifyListeners();
	}
	
	public boolean matches(String code) {
		return this.matchesIndex(code) && this.matchesStockCode(code) && this.matchesSector(code);
	}
	
	public boolean matchesStockCode(String code) {
		if ( (stockCode.isEmpty() == false) && (stockCode.equals("ALL") == false) && (stockCode.equals("All") == false) ) {
			// Both sides are upper-cased, so the stock code "bbca" accepts the row code "BBCA".
			if ( code.toUpperCase().contentEquals(stockCode.toUpperCase()) ) {
				return true;
			}
			return false;
		}
		return true;
	}

	public boolean matchesIndex(String code) {
		if ( (index.isEmpty() == false) && (index.equals("ALL") == false) && (index.equals("All") == false) ) {
			// LQ45
			if ( index.equals("LQ45") ) {
				return StockInfoRenderer.hasTag("LQ45", code);
			}
			else if ( index.equals("SL") ) {
				return StockInfoRenderer.hasTag("SL", code);
			}
			// Sectors
			else {
				if ( index.isEmpty() == false ) {
					return StockInfoRenderer.hasSector(code, index);
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public void setFilterValue(Object value, String key) {
	}

	@Override
	public Object getFilterValue(String key) {
		return null;
	}

	@Override
	public boolean accepts(DataRow r) {
		int i = 0;
		try {
			String code = "";
			if ( r instanceof TradeRecord2 ) {
				code = ( (TradeRecord2) r ).getActiontype();
			}
			else if ( r instanceof StockSummary ) {
				code = ( (StockSummary) r ).getCode();
			}
			return matches(code);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	public void setSector(String sector) {
		this.sector = sector;
		this.notifyListeners();
	}
	
	public boolean matchesSector(String code) {
		if ( (sector.isEmpty() == false) && (sector.equals("ALL") == false) && (sector.equals("All") == false) ) {
			// The sector must equal the flagNotes entry for the code exactly, with case counting;
			// a code with no entry is rejected.
			String remarks = (String) StockInfoRenderer.flagNotes.get(code);
			if ( sector.isEmpty() || (remarks == null) || (sector.contentEquals(remarks) == false) ) {
				return false;
			}
		}
		return true;
	}
}
