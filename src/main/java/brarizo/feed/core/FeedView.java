package brarizo.feed.core;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;

/**
 * A feed window: handlers attach via addHandler, and panel, table and chart models are looked up
 * by integer id.
 */
public interface FeedView {
	public void setActive(boolean active);

	public void addHandler(FeedEventHandler handler);

	public void removeHandler(FeedEventHandler handler);

	public void putValue(String user, String password);

	public void removeValue(String oldPassword, String newPassword);

	public void selectTab(int index);

	public void updateValue(String type, String code);

	public void refreshValue(String type, String code);

	public void putValueWithFlag(String type, String code, boolean now);

	public void removeValueWithFlag(String type, String code, boolean now);

	public NotifyingModel getPanel(Integer id);

	public TableDataStore getTable(Integer id);

	public VectorTableModel getChart(Integer id);

	public void open();

	public void close();

	public String getTitle();

	public String getSubtitle();

	public FeedContext getContext();

	// The names the screens call these by.
	default void login(String user, String password) { putValue(user, password); }
	default void logout() { open(); }
	default void changePassword(String oldPassword, String newPassword) { removeValue(oldPassword, newPassword); }
	default void subscribe(String type, String code) { updateValue(type, code); }
	default void unsubscribe(String type, String code) { refreshValue(type, code); }
	default void subscribe(String type, String code, boolean now) { putValueWithFlag(type, code, now); }
	default void unsubscribe(String type, String code, boolean now) { removeValueWithFlag(type, code, now); }
	default NotifyingModel getModel(Integer id) { return getPanel(id); }
	default TableDataStore getStore(Integer id) { return getTable(id); }
	default TableDataStore getTableModel(Integer id) { return getTable(id); }
	default TableDataStore getDataStore(Integer id) { return getTable(id); }
	default VectorTableModel getFilterModel(Integer id) { return getChart(id); }
	default VectorTableModel getListModel(Integer id) { return getChart(id); }
	default FeedContext getEngine() { return getContext(); }
	default FeedDataStore getConnection() { return getContext().getDataStore(); }
	/** The order list calls this before its popup; the feed's models already follow each message, so there is nothing to reload. */
	default void refresh() { }
}
