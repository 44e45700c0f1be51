/*
 * Accepts or rejects TradeItem rows by whether their action type is in a fixed list of codes.
 * includeListed picks which side passes: the listed codes when true, every other code when false.
 * acceptsRow takes the item from column 0 of a table model, while accepts casts the row itself.
 */
package brarizo.feed.ui.news;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;

import brarizo.feed.model.TradeItem;

import java.awt.Component;

import javax.swing.table.TableModel;

public class CommodityFilter extends AbstractColumnFilter {

	private String[] listedCodes = new String[] { "-LFAL3", "-CPOKL", "-RPMAS", "-LCONY", "-PAD", "-LFAL", "-LSI",
			"-LFCU", "-LFCU3", "-LFNI", "-LFNI3", "-LFPB3", "-LFSN", "-LFSN3", "-LFZN3", "-LGD", "-LPL", "-NGNY",
			"-PLTNY", "-CTNNB", "-SOCB", "-CNCB", "-CCANB", "-SOYCB" };

	private boolean includeListed = true;

	public CommodityFilter(Component parent, boolean includeListed) {
		super(parent, "filter commodity");
		this.includeListed = includeListed;
	}

	@Override
	public void setFilterValue(Object value, String key) {

	}

	@Override
	public Object getFilterValue(String key) {
		return null;
	}

	@Override
	public boolean acceptsRow(TableModel model, int row) {
		// The result stays false when the cell or its source cannot be cast, so such rows are
		// rejected whatever includeListed says.
		boolean result = false;
		try {
			RowCell v = (RowCell) model.getValueAt(row, 0);
			TradeItem list = (TradeItem) v.getSource();

			if (includeListed) {
				result = isListed(list.getActiontype());
			} else {
				result = !isListed(list.getActiontype());
			}

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * This is an exact, case-sensitive match against listedCodes, and a null code matches nothing.
	 */
	private boolean isListed(String code) {
		for (String codez : listedCodes) {
			if (codez.equals(code))
				return true;
		}
		return false;
	}

	@Override
	public boolean accepts(DataRow row) {
		boolean result = false;

		try {
			TradeItem list = (TradeItem) row;
			if (includeListed) {
				result = isListed(list.getActiontype());
			} else {
				result = !isListed(list.getActiontype());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
