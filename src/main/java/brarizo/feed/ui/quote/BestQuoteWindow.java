/*
 * Counted window holder whose children are BestQuotePanel instances, each created with the label
 * "feed" and its index. Its layout is read from FeedSettings and written back there, keyed by the
 * holder's "name" property.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.CountedHolder;

import brarizo.feed.core.FeedSettings;

import java.util.Hashtable;

public class BestQuoteWindow extends CountedHolder {
   public BestQuoteWindow(AppContext context, String name) {
      super(context, name, "ui.best.quote");
   }

   @Override
   public AbstractWindow createChild(AbstractWindow parent, int index) {
      return new BestQuotePanel(parent, "feed", new Integer(index));
   }

   @Override
   public Hashtable loadState() {
      return (Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
   }

   @Override
   public void afterSync() {
      FeedSettings.putLayoutItem((String)this.getProperty("name"), this.layout);
   }

   @Override
   public void setItemName(String name) {
      // Renames nothing; it deletes the stored layout entry kept under the given name.
      FeedSettings.removeLayoutItem(name);
   }
}
