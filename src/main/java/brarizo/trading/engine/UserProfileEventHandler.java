/*
 * Handles a user-profile event. It forwards the event's name and value as a new event. When data
 * is present, it rebuilds the USER_PROFILE table from a JSON array of menu permissions, then sets
 * the dispatcher's enabled flag from the row whose column 2 holds "40". When the message has no
 * data, both the table and the flag are left as they were.
 */
package brarizo.trading.engine;

import brarizo.trading.model.UserProfile;
import brarizo.trading.core.EventHandler;
import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;

import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class UserProfileEventHandler extends EventHandler {
	
	final TradingEventDispatcher dispatcher;
    
	UserProfileEventHandler(TradingEventDispatcher dispatcher) {
    	super();
    	this.dispatcher = dispatcher;
    }
	
	@Override
	public void handle(EventMessage msg) {
		dispatcher.log.info("execute EVENT_DATAUSERPROFILE");
		
		String name = (String) msg.getField(TradingEventDispatcher.NAME_KEY);
		String value = (String) msg.getField(TradingEventDispatcher.VALUE_KEY);
		byte[] data = (byte[]) msg.getField(TradingEventDispatcher.DATA_KEY);
		boolean compressed = true;
		// An absent field means compressed; a present one must hold a Boolean.
		if(msg.hasField(TradingEventDispatcher.COMPRESSED_KEY)) {
			compressed = (Boolean) msg.getField(TradingEventDispatcher.COMPRESSED_KEY);
		}
		
		HashMap map = new HashMap(1);
    	map.put(TradingEventDispatcher.VALUE_KEY, value);
		dispatcher.tradingContext.getEventDispatcher().dispatch(new EventMessage(name, map));
		
		if (data != null) {
			// Clearing and notifying happen before parsing, so a failed parse leaves the table
			// empty and enabled unchanged.
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).clearRows();
			dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).fireDataChanged();
			
			String tmpData = "";
			if(compressed) {
				tmpData = new String(TradeUtils.inflate(data));
			} else {
				tmpData = new String(data);
			}
			
			JSONArray jsonArray = (JSONArray)JSONValue.parse(tmpData);
			int size = jsonArray.size();
			// The whole parsed array is logged, user ids and permissions included.
			dispatcher.log.info("profile:" + jsonArray.toString() );
			for(int i=0; i<size; i++) {
				JSONObject jsonObj = (JSONObject)jsonArray.get(i);
				UserProfile userProfile = new UserProfile();
				userProfile.setUserId(jsonObj.get("userid").toString());
				userProfile.setProfileId(jsonObj.get("profileid").toString());
				userProfile.setMenuId(jsonObj.get("menuid").toString());
				// isallowed is kept as the received string, not converted to a boolean.
				userProfile.setIsAllowed(jsonObj.get("isallowed").toString());
				
				dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).upsertRow(userProfile, false, false);
			}
			// findRow matches the value "40" against column index 2 only; if several rows match,
			// findRow decides which one is returned.
			UserProfile menuRow = (UserProfile)dispatcher.tradingContext.getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).findRow(
					new Object[]{"40"}, new int[]{2});
			// enabled is true only when such a row exists and its upper-cased profile id equals
			// "CUSTOMER", so "customer" passes. A missing row or any other profile sets it false.
			if(menuRow != null && menuRow.getProfileId().toUpperCase().equals("CUSTOMER")) {
				dispatcher.enabled=true;
			}else  
			dispatcher.enabled=false;
		}
	}
}
