/*
 * Sorts NewsMessage rows by parsed date, newest first, for RecordLoader before it fills the report
 * table.
 */
package brarizo.trading.history;

import brarizo.feed.model.NewsMessage;

import java.util.Comparator;

class DateDescComparator implements Comparator
{
    final RecordLoader owner;
    DateDescComparator(RecordLoader owner){
        this.owner = owner;
    }
     public int compareByDate(NewsMessage o1, NewsMessage o2) {

         // Comparing o2 with o1 reverses the ascending Date order; a null parsed date throws
         // NullPointerException.
         return o2.getParsedDate().compareTo(o1.getParsedDate());
    }

     @Override
    public int compare(Object o1, Object o2)
    {
       return compareByDate((NewsMessage)o1,(NewsMessage)o2);
    }
}
