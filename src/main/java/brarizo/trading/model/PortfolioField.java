/*
 * A table cell for one DataRow field that always draws through the shared PortfolioDef.render and
 * reports a sort flag, true unless the three-argument constructor sets it false.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.RowCell;

public class PortfolioField extends RowCell
  implements WritableDisplay {

  private boolean isSort = true;

  public PortfolioField(DataRow dataok, int i) {
    super(dataok, i);
  }

  public PortfolioField(DataRow dataok, int i, boolean flag) {
    super(dataok, i);
    // createTableRowNoSort passes false here.
    isSort = flag;
  }

  @Override
  public EditorDisplay getMutableIDisplay() {
    return PortfolioDef.render;
  }

  @Override
  public CellRendererFactory getImmutableIDisplay() {
    return PortfolioDef.render;
  }

  @Override
  public boolean isSort() {
    return isSort;
  }
}
