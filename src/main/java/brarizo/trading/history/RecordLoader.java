/*
 * A background job that loads the file list for one trading id into ClientReportFrame's table. It
 * calls requestRecords and turns each entry's fileName into a NewsMessage with a date parsed from
 * the name and a download link. The messages go into owner.records, are sorted newest first and
 * are then written into owner.reportModel.
 */
package brarizo.trading.history;

import brarizo.application.BrariZo;
import brarizo.feed.model.NewsMessage;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class RecordLoader implements Runnable
{
    final String tradingId;
    final String clientPrefix;
    final String clientSuffix;
    final ClientReportFrame owner;
    
    RecordLoader(ClientReportFrame owner,String tradid,String clientPrefix,String clientSuffix){
        this.owner = owner;
        this.tradingId = tradid;
        this.clientPrefix = clientPrefix;
        this.clientSuffix = clientSuffix;
    }
    
    @Override
    public void run()
    {

        try
        {
            // A null response makes resp.get throw, and the outer catch then leaves the table
            // empty.
            JSONObject resp = owner.requestRecords(tradingId);
            JSONArray list = (JSONArray) resp.get("records");
            Date date = null;
            SimpleDateFormat ddmmyyFormat = new SimpleDateFormat("ddMMyy");
            SimpleDateFormat ddmmyyyyFormat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat ddmmyyyyFormat2 = new SimpleDateFormat("dd-MM-yyyy");
            // Clearing first makes each Show replace the earlier results instead of adding to
            // them.
            owner.records.clear();
            owner.reportModel.clearRows();
            if(list!=null)
            {
                owner.logger.info("response "+list.size()+" "+resp);
                for (int i = 0; i < list.size(); i++)
                {
                    JSONObject object = (JSONObject) list.get(i);
                    String path = (String) object.get("path");
                    String file = (String) object.get("fileName");
                    String tid = (String) object.get("tradingId");
                    String id = "";
                    String link = "";
                    // The current time is the fallback date whenever the date in the name cannot
                    // be parsed.
                    date = new Date();
                    try
                    {
                        if(file.contains("_soa"))
                        {
                            // Only the second part is used: X_soaDDMMYY.pdf splits into X and
                            // soaDDMMYY.pdf, and removing "soa" and ".pdf" leaves DDMMYY for the
                            // ddMMyy parse. With more underscores, the second part does not parse
                            // and the fallback date stays.
                            String[] fileName = file.split("\\_");
                            String dateText ="";
                            if(fileName.length > 0){
                               dateText =  fileName[1].replace("soa","").replace(".pdf","");
                            }else{
                                dateText = ddmmyyFormat.format(new Date());
                            }
                            date = ddmmyyFormat.parse(dateText);

                        }else{
                            
                            // Other names are split on "-": X-YYYYMMDD.pdf leaves YYYYMMDD, which
                            // is parsed with the yyyyMMdd pattern.
                            String[] fileName = file.split("\\-");
                            String dateText ="";
                            if(fileName.length > 0){
                               // A name without "-" has only one part, so this line throws; the
                               // catch below handles it and the fallback date stays.
                               dateText =  fileName[1].replace(".pdf","");
                            }else{
                                dateText = ddmmyyFormat.format(new Date());
                            }
                            date = ddmmyyyyFormat.parse(dateText);
                        }
                        
                    }
                    catch (Exception e)
                    {
                       e.printStackTrace();
                    }
                    // Each row links to /TCSOAFiles/broker/user with the file name and trading id
                    // as query values; PdfViewerPane downloads from this link.
                    link = BrariZo.newUriBuilder().setPath("/TCSOAFiles/"+clientPrefix+"/"+clientSuffix).
                      setParameter("filename",file).
                      setParameter("tradingId",tradingId).build().toASCIIString();
                    NewsMessage msg = new NewsMessage();
                    msg.setId(file);
                    msg.setContent(file);
                    msg.setLink(link);
                    // The file name also serves as id and content, and the title becomes the name
                    // of the temporary PDF.
                    msg.setTitle(file);
                    // Shown as dd-MM-yyyy, so the viewer's temporary file name ends in a date
                    // separated by dashes.
                    msg.setDate(ddmmyyyyFormat2.format(date));
                    msg.setParsedDate(date);
                    owner.records.add(msg);
                }
            }
            // Sorted newest first before the rows reach the model, so they are inserted in that
            // order.
            Collections.sort(owner.records, new DateDescComparator(this));
            for(Object obj : owner.records){
                    owner.reportModel.upsertRow((NewsMessage)obj, true, true);
            }
            owner.reportModel.clearRows2();
        }
        catch (Exception e)
        {
          // Request and JSON failures are printed and leave the list and the table empty.
          owner.records.clear();
          owner.reportModel.clearRows();
          e.printStackTrace();
        }

    }
}
