/*
 * On a double-click release that is not a popup trigger, opens the news dialog view and passes it
 * the selected news row's content under "content".
 */
package brarizo.feed.ui.market;

import brarizo.feed.model.NewsRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

class NewsDoubleClickListener extends MouseAdapter {

    final NewsPanel panel;
    
	NewsDoubleClickListener(NewsPanel newsPanel) {
        this.panel = newsPanel;
    }

	@Override
	public void mouseReleased(MouseEvent e) {            
        if ((!e.isPopupTrigger()) && (e.getClickCount() == 2)) {
            NewsRecord rec = (NewsRecord)panel.newsTable.getRow(panel.newsTable.getSelectedRow());
            // When getRow returns null, no dialog is opened.
            if (rec != null) {
                HashMap params = new HashMap();
                params.put("content", rec.getContent());
                panel.windowManager.getViewManager().showViewWithParam("ui.dialog.news", params);
            }
        }
    }    
}
