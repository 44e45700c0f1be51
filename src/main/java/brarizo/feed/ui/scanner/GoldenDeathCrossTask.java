package brarizo.feed.ui.scanner;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.Component;
import java.util.Vector;

import javax.swing.SwingUtilities;

import com.brarizo.ux.dialogs.AppUtils;

/**
 * Runs the server fetch off the event thread. It ends by re-enabling the View button.
 */
class GoldenDeathCrossTask implements Runnable {
	final GoldenDeathCrossListener goldenDeathTask;
	GoldenDeathCrossTask(GoldenDeathCrossListener gDTaskLs){
		this.goldenDeathTask = gDTaskLs;
	}
	@Override
	public void run() {
		try {
			//set parameter data
			Integer shortMa = (Integer)goldenDeathTask.goldenDeath.shortMaSpinner.getValue();
			String param = "";
			String crossType;
			// Any state other than golden selected sends "death".
			if((goldenDeathTask.goldenDeath.goldenRadio.isSelected()))
				crossType = "golden";
			else
				crossType = "death";
			goldenDeathTask.goldenDeath.logger.info("param:"+shortMa+":"+crossType);
			//get data from server
			Vector v = ((FeedConnectionSocket)((BrariZoContext)goldenDeathTask.goldenDeath.windowManager).getFeedContext().getConnection()).getStockSummariesByBoard(crossType,shortMa);
			// The rows are inserted from this worker thread, not the event thread.
			goldenDeathTask.goldenDeath.tableData.insertRows(v);
		} catch (Exception e1) {
			// Failures are printed and reported to the user. The flow still reaches the re-enable step below.
			e1.printStackTrace();
			AppUtils.showMessage("Unable to load data: " + e1.getMessage(), (Component) null);
		}
		//enable the button again when the task's finish its job
		SwingUtilities.invokeLater(new ButtonEnableTask(this));
	}	
}
