/*
 * Orders Bonus records newest first by the Date in data slot 6, by swapping the arguments to
 * compareTo; a null date in either record throws.
 */
package brarizo.feed.ui.quarterly;

import brarizo.feed.model.Bonus;

import java.util.Comparator;
import java.util.Date;

class DateDescComparator
  implements Comparator
{
  final QuarterDataLoader owner;

  DateDescComparator(QuarterDataLoader owner)
  {
    this.owner = owner;
  }

  public int compareByDate(Bonus s1, Bonus s2)
  {
    Date date1 = (Date)s1.getData(6);
    Date date2 = (Date)s2.getData(6);
    return date2.compareTo(date1);
  }

  public int compare(Object o1, Object o2)
  {
    return compareByDate((Bonus)o1, (Bonus)o2);
  }
}
