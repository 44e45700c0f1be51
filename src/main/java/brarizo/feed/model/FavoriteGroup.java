/*
 * Named, prioritised list of stock codes with a group id. It is built either from a JSON object or
 * from a name and priority, which gets a random UUID as its id. Stocks are kept as code strings
 * and compared by code alone.
 */
package brarizo.feed.model;

import java.io.Serializable;
import java.util.UUID;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class FavoriteGroup implements Serializable {
	private String groupId;
	private String name;
	private Vector stocks = new Vector();
	private Integer priority;
	
	public static String FAVORITE_GROUP ="FAVORITE";
	
	public FavoriteGroup(JSONObject json) {
		groupId = (String) json.get("groupId");
		name = (String) json.get("name");
		// json-simple returns whole numbers as Long. A missing priority gives null, and the
		// intValue call then throws NullPointerException.
		priority = ((Long) json.get("priority")).intValue();
		
		JSONArray array = (JSONArray) json.get("stocks");
		// A missing stocks array leaves the group empty. Each element must be an object with a
		// code, and addStock drops duplicate codes.
		if(array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject stock = (JSONObject) array.get(i);
				addStock((String) stock.get("code"), (String) stock.get("board"));
			}
		}
	}
	
	public FavoriteGroup(String name, int priority) {
		this.name = name;
		this.groupId = UUID.randomUUID().toString();
		this.priority = priority;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Vector getStocks() {
		return stocks;
	}

	public void setStocks(Vector stocks) {
		this.stocks = stocks;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	
	/**
	 * Returns the code when it is added, and null when that code is already present.
	 */
	public String addStock(String stockCode, String market) {
		for (String stock : (Vector<String>) this.getStocks()) {
			if(stock.equals(stockCode)) {
				return null;
			}
		}
		
		this.getStocks().add(stockCode);
		return stockCode;
	}
	
	public String removeStock(String stockCode, String market) {
		String stockFound = null;
		
		for (String stock : (Vector<String>) this.getStocks()) {
			if(stock.equals(stockCode)) {
				stockFound = stock;
				break;
			}
		}
		
		if(stockFound != null) {
			this.getStocks().remove(stockFound);
			return stockFound;
		}
		return null;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
