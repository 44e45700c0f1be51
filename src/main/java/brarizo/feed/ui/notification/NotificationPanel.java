package brarizo.feed.ui.notification;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.notify.alert.AlertMessage;
import com.brarizo.ux.notify.alert.NotificationListener;
import com.brarizo.ux.ui.IconButton;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Status panel that shows the latest alert's subject beside a Detail button whose popup lists the
 * five newest alert messages. initLayout registers the panel with the AppContext as a
 * NotificationListener, so onAlert receives alerts from construction onward. onAlert shifts
 * message texts down the five fixed menu items and writes the new one on top. It then queues
 * NotificationTask, which sets the subject label and rebuilds the popup on the event thread.
 * onDetailClick is an empty hook called before the popup opens.
 */
public class NotificationPanel extends JPanel implements NotificationListener {
	
	JLabel detailLabel  ;
	private IconButton detailButton;
	private ImageIcon icon;
	
	JPopupMenu popupMenu;

	
	Logger logger = LoggerFactory.getLogger(this.getClass());
	private AppContext registry;
	
	public NotificationPanel(AppContext registry, ImageIcon refreshIcon) {
		this.registry = registry;
		icon = refreshIcon;
		initLayout();
	}
	/**
	 * Field initializers run before the constructor body, so this list exists when initLayout
	 * calls createMenu; its five items are created once and only their text changes afterwards.
	 */
	List menuItems = new ArrayList();

	private void initLayout() {
		
		createMenu();
	
		detailLabel = new JLabel(""); detailLabel.setForeground(Color.WHITE);
		 detailButton = new IconButton(icon,"Detail") ;

		 
		 
		// build FormsLayout
		FormLayout layout = new FormLayout( "2dlu,120px,2dlu,pref", "pref");
		// Columns are a 2dlu gap, a fixed 120px label, another 2dlu gap and the button at
		// preferred width.
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout,this);
		builder.add(detailLabel, cc.xy(2, 1));
		builder.add(detailButton, cc.xy(4, 1));
		
		this.setBorder(new LineBorder(Color.black));
		detailButton.addActionListener(new DetailClickListener(this));

		registry.registerHandler(NotificationListener.class, this);
	}

	protected void onDetailClick(){
	}

	
	private void createMenu(){

		popupMenu =  new JPopupMenu();
		
		popupMenu.setBackground(Color.RED);
		popupMenu.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
		
		Font font = new Font("Dialog", Font.BOLD,12);
		popupMenu.setBackground(Color.RED);
		
		JMenuItem btnclose ;
		// The count of five sets how many past messages the popup keeps.
		for(int i =0;i<5;i++ ){
			btnclose = new NotificationMenuItem(this);
			btnclose.setText("");
			btnclose.setBackground(Color.RED);
			btnclose.setForeground(Color.WHITE);
			btnclose.setFont(font);
			btnclose.setBorder(BorderFactory.createMatteBorder(0,0,1,0,Color.GRAY.darker()) );
			btnclose.setSize(160, 25);
			menuItems .add(btnclose);
			popupMenu.add(btnclose) ;
		}
	}
	
	@Override
	public void onAlert(AlertMessage msg) {
		logger.info("notification "+msg);
		

		// shift every item's text one slot down so the newest goes on top
		int toIndex =menuItems.size()-1;
		int fromIndex=menuItems.size()-2;
		
		for(int i=0;i<menuItems.size()-1;i++){
			JMenuItem menu = (JMenuItem) menuItems.get(fromIndex);
			JMenuItem menu1 = (JMenuItem) menuItems.get(toIndex);
			
			menu1.setText(menu.getText());
			
			menuItems.set(toIndex, menu1);
			
			fromIndex--;
			toIndex--;
		}
		String s="";
		
		((JMenuItem)menuItems .get(0)).setText(msg.message);
		
		
		// The label update and popup rebuild are deferred to the event thread; the item texts
		// above change on the calling thread.
		SwingUtilities.invokeLater(new NotificationTask(this,msg ));
	}

	
	
	
}
