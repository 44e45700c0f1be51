/*
 * Runs off the event thread and asks the panel for news between two day/month/year strings. It
 * turns each JSON record into a NewsMessage and upserts it into the shared NEWS store, which all
 * four tabs read through their filters. Every row gets type "IQP", the value the News tab's filter
 * looks for.
 */
package brarizo.feed.ui.news;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.NewsMessage;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class NewsFetchTask implements Runnable {
	
	final NewsPanel owner;
	final String fromDate;
	final String toDate;
	
	NewsFetchTask(NewsPanel owner, String fromDate, String toDate) {
		this.owner = owner;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}
	
	@Override
	public void run() {
		try {
			JSONObject response = owner.fetchNews(fromDate, toDate);
			// A null response, or one without "records", throws here and is caught below, and no
			// rows are added.
			JSONArray array = (JSONArray) response.get("records");
			owner.logger.info("response " + array.size() + " " + response);
			SimpleDateFormat ds = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			// With no fraction digits the numeric id prints as a whole number; for example, 4711.0
			// becomes "4711".
			DecimalFormat format = new DecimalFormat("#");
			format.setMaximumFractionDigits(0);
			// A failure partway through keeps the rows already added, and the store is still refreshed.
			for (int i = 0; i < array.size(); i++) {
				JSONObject subarray = (JSONObject) array.get(i);
				Double id = (Double) subarray.get("newsId");
				String subject = (String) subarray.get("subject");
				String title = (String) subarray.get("headline");
				String content = (String) subarray.get("story");
				// newsDate is read as epoch milliseconds, and ds renders it as day/month/year with
				// 24-hour time.
				Long date = (Long) subarray.get("newsDate");
				NewsMessage m0 = new NewsMessage();
				m0.setId(format.format(id));
				m0.setDate(ds.format(new Date(date)));
				m0.setTitle(title);
				m0.setSubject(subject);
				m0.setType("IQP");
				m0.setContent(content);
				((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.NEWS).upsertRow(m0, false, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.NEWS).fireDataChanged();
		}
	}
}
