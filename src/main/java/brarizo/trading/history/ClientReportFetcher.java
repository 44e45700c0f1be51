/*
 * Rebuilds the client report list for one trading id from the records the panel requests. Each
 * record becomes a ClientReport, with a date taken from its file name and a download URL. The
 * reports are then sorted latest first, renumbered by position and pushed into the table model.
 * Any exception empties both the list and the table.
 */
package brarizo.trading.history;

import brarizo.application.BrariZo;
import brarizo.trading.model.ClientReport;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class ClientReportFetcher implements Runnable {
    final ClientReportPanel service;
    final String reportType;
    final String clientCode;
    final String tradingId;
    
    ClientReportFetcher(ClientReportPanel service, String tradingId, String clientCode, String reportType) {
	this.service = service;
	this.tradingId = tradingId;
	this.clientCode = clientCode;
	this.reportType = reportType;
    }
    @Override
    public void run() {
        try {
	    JSONObject json = service.requestRecords(tradingId);
	    
	    JSONArray arr = (JSONArray)json.get("records");
	    // df reads the date text in file names containing "_soa", and df2 reads it in all other
	    // names.
	    SimpleDateFormat df = new SimpleDateFormat("ddMMyy");
	    SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMdd");
	    service.records.clear();
	    service.model.clearRows();
	    if (arr != null) {
		service.logger.info("client.report.response "+arr.size()+" "+json);
		for (int i = 0; i < arr.size(); i++) {
		    JSONObject row = (JSONObject)arr.get(i);
		    String path = (String)row.get("path");
		    String filename = (String)row.get("fileName");
		    String lhtr = (String)row.get("tradingId");
		    String type = "";
		    // This stays the current time when the file name cannot be parsed, and the record is
		    // still added.
		    Date date = new Date();
		    try {
			// the report date is encoded in the file name
			if (filename.contains("_soa")) {
			    // A name shaped like "X_soaDDMMYY.pdf" yields the text after the first underscore
			    // with "soa" and ".pdf" removed, which is parsed as ddMMyy.
			    String[] split = filename.split("\\_");
			    String filename_date_ = split.length > 0 ? split[1]
				    .replace("soa", "").replace(".pdf", "") : df
				    .format(new Date());
			    date = df.parse(filename_date_);
			} else {
			    // A name shaped like "X-YYYYMMDD.pdf" yields the second hyphen-separated piece
			    // without ".pdf", which is parsed as yyyyMMdd.
			    String[] split = filename.split("\\-");
			    String filename_date_ = split.length > 0 ? split[1]
				.replace(".pdf", "") : df.format(new Date());
				date = df2.parse(filename_date_);
			}

		    } catch (Exception e) {
			// Parse errors and a name with no separator (split[1] out of range) both land here.
			service.logger.info("error on filename=" + filename
				+ ":" + e.getMessage());
			e.printStackTrace();
		    }
		    service.logger.info("realdate:"+date+":"+service.dateFormat.format(date));
		    // The client code and report type go into the path, and the file name and trading id
		    // go in as query parameters.
		    String url = BrariZo.newUriBuilder().setPath("/TCSOAFiles/"+clientCode+"/"+reportType )
			.setParameter("filename",filename)
			.setParameter("tradingId",tradingId)
			.build().toASCIIString();
		    ClientReport newRec = new ClientReport();
		    // The formatted date is only a temporary id; the loop after the sort overwrites it.
		    newRec.setId(service.dateFormat.format(date));
		    newRec.setTitle(filename);
		    newRec.setDate(date);
		    newRec.setUrl(url);
		    service.records.add(newRec);
		}
	    }
	    
	    Collections.sort(service.records,new ReportDateComparator(this));
	    int i = 0;
	    for (ClientReport rec : (List<ClientReport>) service.records) { 
		// Ids become zero-based positions in sorted order, so id "0" is the latest report.
		rec.setId(i+"");
		service.model.upsertRow(rec, true, true);
		i++;
	    }
	    service.model.fireDataChanged();
	    
	} catch (Exception e) {
	    service.logger.info("client.report.error "+tradingId+":"+e.getMessage());
	    // On failure the panel is emptied rather than left with a partial list.
	    service.records.clear();
	    service.model.clearRows();
	    service.model.fireDataChanged();
	    e.printStackTrace();
	}
    }
    
}
