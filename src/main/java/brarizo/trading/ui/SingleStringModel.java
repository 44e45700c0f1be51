/*
 * Table row model holding a single string that getData returns for any column index and setData
 * replaces, casting the new value to String.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.SizedDataRow;

public class SingleStringModel extends SizedDataRow 
{

    @Override
    public Object getData(int i) {
        return value;
    }

    @Override
    public void setData(Object obj, int i) {
        value = (java.lang.String) obj;
    }

    String value;
    final TradingCalculatorPanel owner;

    public SingleStringModel(TradingCalculatorPanel owner, String initialValue) {
        super(0);
        this.owner = owner;
        value = "";
        value = initialValue;
    }
}
