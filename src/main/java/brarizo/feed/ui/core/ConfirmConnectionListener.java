/*
 * Handles OK in the connection settings dialog. It picks the stored connection row for the chosen
 * mode and takes the feed, trading and web hosts either from that row or from the custom text
 * fields. Custom values are validated and persisted. The hosts are then pushed to the feed and
 * trading connections, and the dialog closes. Any exception is printed and shown to the user, and
 * the dialog stays open.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmConnectionListener implements ActionListener{
	final ConnectionSettingDialog owner;
	ConfirmConnectionListener(ConnectionSettingDialog owner){
		this.owner=owner;
	}
	public void actionPerformed(ActionEvent evt) {
		int idx=0;
		// Row 0 of the connection store backs DEFAULT and row 1 backs CUSTOM. That row's code is
		// what gets saved and passed to both connections.
		if(!owner.defaultRadio.isSelected())idx=1;;
		MappingRow mr=(MappingRow)((BrariZoContext)this.owner.windowManager)
		.getFeedContext().getStore(FeedConfigurator.CONNECTION).getRow(idx);
		String feedhost="";
		String tradehost="";
		String webhost="";
		try{
			// In default mode the row's name is the feed host and its mapping is the trading host;
			// webhost stays empty.
			if(idx==0){
				feedhost=mr.getName();
				tradehost=mr.getMapping();
			}else{
				feedhost=owner.feedHostField.getText();
				tradehost=owner.tradingHostField.getText();
				webhost=owner.webHostField.getText();
				// The checks only test for a colon or an http prefix, so "a:b" passes. The first
				// failing field shows a hint and returns with nothing saved or applied.
				if(feedhost.isEmpty() || !feedhost.contains(":")){
					Utils.showInfoDialog("Please Input Valid HOST FEED. ex : 127.0.0.1:5555", owner.form);
					return;
				}
				if(tradehost.isEmpty() || !tradehost.contains(":")){
					Utils.showInfoDialog("Please Input Valid HOST TRADING. ex : 127.0.0.1:5555", owner.form);
					return;
				}
				if(webhost.isEmpty() || !webhost.startsWith("http") ){
					Utils.showInfoDialog("Please Input Valid HOST WEB. ex : https://test.com", owner.form);
					return;
				}
				// Both hosts share one setting joined by '#', feed first; loadCustomConnection
				// splits on the same separator.
				FeedSettings.saveUserSetting("user.connection.custom", feedhost+"#"+tradehost);
				FeedSettings.saveUserSetting("user.web.connection.custom", webhost);
			}
			
			((BrariZoContext)this.owner.windowManager).getFeedContext().getConnection().setServer(feedhost,mr.getCode());			
			((BrariZoContext)this.owner.windowManager).getTradingContext().getConnection().changeServer(tradehost,mr.getCode());
			// Saving the row code lets show() reselect the same mode next time through
			// findRowIndex.
			FeedSettings.saveUserSetting("user.connection.setting", mr.getCode());
			owner.logger.info("combo connection selected "+mr.getCode()+":name="+FeedConnectionSocket.configData+":"+feedhost+":"+tradehost+":"+webhost);			
			// Reached only if setServer and changeServer both return normally; an exception skips
			// it and leaves the dialog open.
			owner.dispose();
		}catch(Exception ex){
			ex.printStackTrace();
			Utils.showInfoDialog("error "+ex.getMessage(), owner.form);			
		}
			
	}
}
