/*
 * A raw Comparator for ClientReport objects that sorts later dates ahead by comparing the second
 * argument's date against the first. ClientReportFetcher sorts with it before numbering rows.
 */
package brarizo.trading.history;

import brarizo.trading.model.ClientReport;

import java.util.Comparator;

class ReportDateComparator implements Comparator {
    final ClientReportFetcher fetcher;
    ReportDateComparator(ClientReportFetcher fetcher) {
	this.fetcher = fetcher;
    }
    // newest report first
    public int compareDates(ClientReport arg0, ClientReport arg1) {
	return arg1.getDate().compareTo(arg0.getDate());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
	return compareDates((ClientReport)arg0,(ClientReport)arg1);
    }

}
