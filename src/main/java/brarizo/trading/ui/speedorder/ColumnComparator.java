/*
 * Orders DataRow objects by the value in one column for table sorting. compare() casts both
 * arguments to DataRow and hands them to compareRows. compareRows picks a comparison from the
 * runtime type of the first row's value and flips the sign when the order is descending.
 */
package brarizo.trading.ui.speedorder;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.sort.RowComparator;
import com.brarizo.ux.dialogs.AppUtils;

import java.text.Collator;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColumnComparator extends RowComparator {
    private Logger log = LoggerFactory.getLogger(getClass());

    /**
     * sortColumn and ascending are inherited from RowComparator; a sortColumn of -1 turns sorting
     * off.
     */
    public ColumnComparator(EventList data, int sortColumn, boolean ascending) {
        super(data);
        this.sortColumn = Integer.valueOf(sortColumn);
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRows((DataRow) o1, (DataRow) o2);
    }

    @Override
    public int compareRows(DataRow r1, DataRow r2) {
        Object data1 = null;
        int result = 0;
        try {
            // With no sort column every pair is equal, and returning here skips the sign flip.
            if (sortColumn.intValue() == -1) {
                return 0;
            }

            data1 = r1.getData(sortColumn);

            Object data2 = r2.getData(sortColumn);

            // Nulls rank below non-null values: null against 5.0 gives -1, so ascending puts empty
            // cells first and descending puts them last.
            if (data1 == null) {
                result = (data2 == null) ? 0 : -1;
            } else if (data2 == null) {
                result = 1;
            } else if (data1 instanceof Double) {
                if (((Double) data1).doubleValue() > ((Double) data2).doubleValue()) {
                    result = 1;
                } else if (((Double) data1).doubleValue() < ((Double) data2).doubleValue()) {
                    result = -1;
                } else result = 0;
            } else if (data1 instanceof Integer) {
                if (((Integer) data1).intValue() > ((Integer) data2).intValue()) {
                    result = 1;
                } else if (((Integer) data1).intValue() < ((Integer) data2).intValue()) {
                    result = -1;
                } else result = 0;
            } else if (data1 instanceof Date) {
                if (((Date) data1).getTime() > ((Date) data2).getTime()) {
                    result = 1;
                } else if (((Date) data1).getTime() < ((Date) data2).getTime()) {
                    result = -1;
                } else result = 0;
            } else if (data1 instanceof String) {
                // Strings use the default locale's Collator rather than code-point order.
                result = Collator.getInstance().compare(data1.toString(), data2.toString());
            } else if (data1 instanceof Comparable) {
                result = ((Comparable) data1).compareTo(data2);
            } else {
                result = Collator.getInstance().compare(data1.toString(), data2.toString());
            }
        } catch (Exception ex) {
            // Any failure is logged with both rows and leaves result at 0, so the pair counts as
            // equal.
            ex.printStackTrace();
            log.error(AppUtils.stackTraceToString(ex) + " " + r1.toString() + " " + r2.toString());
        }
        // Descending negates the result, turning 1 into -1 while 0 stays 0.
        return ascending ? result : -result;
    }

}
