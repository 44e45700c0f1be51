/*
 * Fetches research records for a date range through the panel on a background thread and upserts
 * each one as a NewsMessage into the shared NEWS store. Each row keeps the record's own type, and
 * the Research tab's filter, whose type rule is "R", picks which rows show.
 */
package brarizo.feed.ui.news;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.NewsMessage;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class ResearchFetchTask implements Runnable {
	
	final NewsPanel owner;
	final String fromDate;
	final String toDate;
	
	ResearchFetchTask(NewsPanel owner, String fromDate, String toDate) {
		this.owner = owner;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}
	
	@Override
	public void run() {
		try {
			JSONObject response = owner.fetchResearch(fromDate, toDate);
			JSONArray array = (JSONArray) response.get("records");
			owner.logger.info("response " + array.size() + " " + response);
			for (int i = 0; i < array.size(); i++) {
				JSONObject subarray = (JSONObject) array.get(i);
				// Date and id come from the nested feedArticleId object. Each value is read with
				// toString, so a missing key throws and ends the loop.
				String date = ((JSONObject) subarray.get("feedArticleId")).get("transdate").toString();
				String id = ((JSONObject) subarray.get("feedArticleId")).get("id").toString();
				String title = subarray.get("title").toString();
				String subject = subarray.get("subject").toString();
				String type = subarray.get("type").toString();
				String link = subarray.get("link").toString();
				NewsMessage m0 = new NewsMessage();
				m0.setId(id);
				m0.setDate(date);
				m0.setTitle(title);
				m0.setSubject(subject);
				m0.setLink(link);
				m0.setType(type);
				((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.NEWS).upsertRow(m0, false, false);
			}
			((BrariZoContext) owner.windowManager).getFeedContext().getStore(FeedConfigurator.NEWS).fireDataChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
