package brarizo.feed.core;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;

/**
 * A feed window: handlers attach via addHandler, and models, stores and filter models are looked
 * up by integer id.
 */
public interface FeedView {
	public void init(boolean active);

	public void addHandler(FeedEventHandler handler);

	public void removeHandler(FeedEventHandler handler);

	public void login(String user, String password);

	public void changePassword(String oldPassword, String newPassword);

	public void selectTab(int index);

	public void subscribe(String type, String code);

	public void unsubscribe(String type, String code);

	public void subscribe(String type, String code, boolean now);

	public void unsubscribe(String type, String code, boolean now);

	public NotifyingModel getModel(Integer id);

	public TableDataStore getStore(Integer id);

	public VectorTableModel getFilterModel(Integer id);

	public void logout();

	public void close();

	public String getUserName();

	public String getPassword();

	public FeedContext getContext();

	// The names the screens call these by.
	default FeedDataStore getConnection() { return getContext().getDataStore(); }
	/** The order list calls this before its popup; the feed's models already follow each message, so there is nothing to reload. */
	default void refresh() { }
}
