/*
 * Manages watch-list groups: it adds, removes, finds and sorts FavoriteGroup entries and the stock
 * codes inside them, and turns them into JSON. Adding or removing a group changes the Vector and
 * the FeedConfigurator model together, while stock edits touch only the FavoriteGroup objects.
 * Every lookup returns the first match, or null when none matches.
 */
package brarizo.feed.core;

import com.brarizo.ux.items.MappingRow;

import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FavoriteGroup;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps favorite groups in a Vector and mirrors each one as a row in the WATCHLIST_GROUP model,
 * keyed by group id and named by group name.
 */
public class WatchListManager {
	private static WatchListManager instance;
	/**
	 * Raw Vector of FavoriteGroup elements; each loop below casts it.
	 */
	private Vector groups = new Vector();
	private Logger logger = LoggerFactory.getLogger(getClass());
	private FeedConfigurator engine;

	public WatchListManager(FeedConfigurator engine) {
		this.engine = engine;
	}

	/**
	 * Rebuilds each group's stock list: it copies the codes, empties the list, then adds every
	 * code back through FavoriteGroup.addStock with an empty second argument.
	 */
	public void clearStocks() {
		if (groups != null) {
			for (FavoriteGroup fav : (Vector<FavoriteGroup>) groups) {
				// The copy is needed because the live list is cleared before re-adding, so
				// iterating it afterwards would find nothing.
				Vector v = new Vector();
				v.addAll(fav.getStocks());
				fav.getStocks().clear();
				for (String s : (Vector<String>) v)
					fav.addStock(s, "");
			}
		}
	}

	/**
	 * Returns the live Vector, so changes made through it bypass the WATCHLIST_GROUP model.
	 */
	public Vector getGroups() {
		return groups;
	}

	public void removeStock(FavoriteGroup fav, String stock) {
		for (FavoriteGroup gr : (Vector<FavoriteGroup>) groups) {
			String ares = "";
			// Matches the group by name ignoring case; only the first match changes, a missing
			// group does nothing, and removeStock's result only reaches the log.
			if (gr.getName().toLowerCase().equals(fav.getName().toLowerCase())) {
				ares = gr.removeStock(stock, "");
				logger.info("isremove " + fav.getName() + ":" + stock + ":" + ares);
				break;
			}
		}
	}

	public void addStock(FavoriteGroup fav, String newStock) {
		for (FavoriteGroup gr : (Vector<FavoriteGroup>) groups) {
			// Adds to the stored group that shares fav's name, ignoring case; with no match,
			// nothing happens.
			if (gr.getName().toLowerCase().equals(fav.getName().toLowerCase())) {
				gr.addStock(newStock, "");
				break;
			}
		}
	}

	/**
	 * Returns null when a group with exactly this name, case counted, already exists.
	 */
	public FavoriteGroup addGroup(String name) {
		for (FavoriteGroup gr : (Vector<FavoriteGroup>) groups) {
			if (gr.getName().equals(name)) 
				return null;
		}
		
		// The second argument is the group count before adding, so with three groups the new one
		// gets 3; the group is appended at the end and not sorted.
		FavoriteGroup newWatch = new FavoriteGroup(name, getGroups().size());
		getGroups().add(newWatch);
		// The model row is keyed by group id, with the group name used for both mapping and name.
		MappingRow r = new MappingRow();
		r.setCode(newWatch.getGroupId());
		r.setMapping(newWatch.getName());
		r.setName(newWatch.getName());
		engine.getModel(FeedConfigurator.WATCHLIST_GROUP).upsertRow(r, false, false);
		return newWatch;
	}

	/**
	 * Builds {"groups":[{"groupid","groupname","stocks":[{"stock","board"}]}]} in Vector order,
	 * tagging every stock with board "RG"; with no groups the result is {"groups":[]}.
	 */
	public JSONObject toJson() {
		JSONObject out = new JSONObject();
		JSONArray arrGroups = new JSONArray();
		groups.stream().forEach(gr -> {
			JSONArray arrStock = new JSONArray();
			((FavoriteGroup) gr).getStocks().stream().forEach(s -> {
				JSONObject stckobj = new JSONObject();
				stckobj.put("stock", s);
				stckobj.put("board", "RG");
				arrStock.add(stckobj);
			});
			JSONObject group = new JSONObject();
			group.put("groupid", ((FavoriteGroup) gr).getGroupId());
			group.put("groupname", ((FavoriteGroup) gr).getName());
			group.put("stocks", arrStock);
			arrGroups.add(group);
		});
		out.put("groups", arrGroups);
		return out;
	}

	/**
	 * Matches the id ignoring case; a null id matches nothing and yields null.
	 */
	public FavoriteGroup getGroupById(String groupId) {
		for (FavoriteGroup group : (Vector<FavoriteGroup>) groups) {
			if (group.getGroupId().equalsIgnoreCase(groupId))
				return group;
		}

		return null;
	}

	/** the watch list keeps its selected group by name */
	public FavoriteGroup getGroupByName(String name) {
		for (FavoriteGroup group : (Vector<FavoriteGroup>) groups) {
			if (group.getName().equalsIgnoreCase(name))
				return group;
		}

		return null;
	}

	/**
	 * Replaces all groups: it clears the Vector and the model, copies the list in and sorts the
	 * Vector by priority. It then adds one model row per group in the argument's own order, so the
	 * model row order follows the list, not the sort.
	 */
	public void setGroups(List list) {
		getGroups().clear();
		engine.getModel(FeedConfigurator.WATCHLIST_GROUP).clearRows();
		getGroups().addAll(list);
		sortGroups(true);
		for (int i = 0; i < list.size(); i++) {
			FavoriteGroup newWatch = (FavoriteGroup) list.get(i);
			MappingRow r = new MappingRow();
			r.setCode(newWatch.getGroupId());
			r.setMapping(newWatch.getName());
			r.setName(newWatch.getName());
			engine.getModel(FeedConfigurator.WATCHLIST_GROUP).upsertRow(r, false, false);
		}
	}

	/**
	 * Removes only the first group whose name matches ignoring case. It returns true once the
	 * Vector entry is gone, even when no model row had that group id.
	 */
	public boolean removeGroupByName(String name) {
		for (int i = 0; i < groups.size(); i++) {
			FavoriteGroup watchgrp = (FavoriteGroup) groups.get(i);

			logger.info("wg:" + watchgrp.getName() + ":" + name);
			if (watchgrp.getName().toLowerCase().equals(name.toLowerCase())) {
				groups.remove(i);
				// The model row is located by group id; a negative index means no such row, and
				// the row removal is skipped.
				int row = engine.getModel(FeedConfigurator.WATCHLIST_GROUP).findRowIndex(new Object[] { watchgrp.getGroupId() });
				logger.info("watch list current size " + groups.size() + ":idx:" + row + ":" + i);
				if (row >= 0)
					engine.getModel(FeedConfigurator.WATCHLIST_GROUP).removeRow(row);
				return true;
			}
		}
		return false;
	}

	/**
	 * Works like removeGroupByName but matches the id with exact, case-sensitive equals, while
	 * getGroupById ignores case.
	 */
	public boolean removeGroupById(String id) {
		for (int i = 0; i < groups.size(); i++) {
			FavoriteGroup watchgrp = (FavoriteGroup) groups.get(i);

			logger.info("wg:" + watchgrp.getName() + ":" + id);
			if (watchgrp.getGroupId().equals(id)) {
				groups.remove(i);
				int row = engine.getModel(FeedConfigurator.WATCHLIST_GROUP).findRowIndex(new Object[] { watchgrp.getGroupId() });
				logger.info("watch list current size " + groups.size() + ":idx:" + row + ":" + i);
				if (row >= 0)
					engine.getModel(FeedConfigurator.WATCHLIST_GROUP).removeRow(row);
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds the group whose id is FAVORITE, ignoring case, or returns null.
	 */
	public FavoriteGroup getFavoriteGroup() {
		for (FavoriteGroup group : (Vector<FavoriteGroup>) groups) {
			if (group.getGroupId().equalsIgnoreCase("FAVORITE"))
				return group;
		}

		return null;
	}

	/**
	 * Sorts the Vector in place, ascending by priority, through GroupComparator. Collections.sort
	 * is stable, so groups with equal priority keep their current order.
	 */
	public void sortGroups(boolean asc) {
		Collections.sort(groups, new GroupComparator(this));
	}
}
