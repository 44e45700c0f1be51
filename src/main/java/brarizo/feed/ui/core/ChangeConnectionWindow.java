/*
 * Dialog for editing two server entries that are read from and written to data/config/feed.dat.
 * initComponents loads the saved bounds under the "ui.connection" key, and createContent builds
 * the fields, buttons and key bindings into contentPanel. createForm then wraps contentPanel in a
 * JSkinDlg at the saved position; it reads both contentPanel and layout, so it needs the other two
 * to have run first. show fills the fields from the file and focuses the first one. submit accepts
 * only when both fields are non-blank, then saves and disposes, and hide and dispose store the
 * window bounds through saveState.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public final class ChangeConnectionWindow extends AbstractWindow {

   /**
    * Null until createForm runs and again after dispose; isCreated reports this, and refresh skips
    * its work while it is null.
    */
   private JSkinDlg dialog;


   private JLabel server1Label;
   private JLabel server2Label;
   /**
    * Package-visible so the focus listeners and InitialFocusTask in this package can reach them.
    */
   JTextField server1Field;
   JTextField server2Field;

   /**
    * Package-visible for listeners in this package; setFieldsEnabled toggles both buttons together
    * with the fields.
    */
   JButton okButton;
   JButton cancelButton;

   public ChangeConnectionWindow(String id) {
      super("Change Feed Connection", id);
      // The "name" property is the key under which initComponents and saveState read and write
      // this window's layout.
      this.type = TYPE_NONE;
      setProperty("name", "ui.connection");
   }

   @Override
   public void loadData() {
      // Queued on the event thread instead of run directly, so the focus request happens only
      // after the current event work, such as show making the dialog visible, has been processed.
      SwingUtilities.invokeLater(new InitialFocusTask(this));
   }

   @Override
   protected void createContent() {
      server1Field = new JTextField();
      server1Field.addFocusListener(new Server1FocusListener(this));

      server2Field = new JTextField();
      server2Field.addFocusListener(new Server2FocusListener(this));


      okButton = new JButton("OK");
      okButton.setMnemonic('O');
      okButton.addActionListener(new ReloadActionListener2(this));

      cancelButton = new JButton("Cancel");
      cancelButton.setMnemonic('C');
      cancelButton.addActionListener(new CloseActionListener2(this));

      // setLabelFor with the displayed mnemonic lets the mnemonic key plus 1 (or 2 below) move
      // focus straight to the matching field.
      server1Label = new JLabel("Server 1");
      server1Label.setDisplayedMnemonic('1');
      server1Label.setLabelFor(server1Field);

      server2Label = new JLabel("Server 2");
      server2Label.setDisplayedMnemonic('2');
      server2Label.setLabelFor(server2Field);

      // Bound on every field and button, so Escape and Enter work wherever focus sits inside the
      // dialog.
      bindKeys(server1Field);
      bindKeys(server2Field);
      bindKeys(okButton);
      bindKeys(cancelButton);

      JSkinPnl mainPanel = new JSkinPnl();
      // Columns are the label at preferred width, a 2dlu gap and a fixed 200px field; rows are the
      // separator, gap, server 1, gap and server 2.
      FormLayout panelLayout = new FormLayout("pref, 2dlu, 200px", "pref, 2dlu, pref, 2dlu, pref");
      PanelBuilder builder = new PanelBuilder(panelLayout, mainPanel);
      builder.setDefaultDialogBorder();
      CellConstraints cc = new CellConstraints();
      builder.addSeparator("Enter new connection", cc.xywh(1, 1, 3, 1));
      builder.add(server1Label, cc.xy(1, 3));
      builder.add(server1Field, cc.xy(3, 3));
      builder.add(server2Label, cc.xy(1, 5));
      builder.add(server2Field, cc.xy(3, 5));

      contentPanel = new JSkinPnl();
      contentPanel.add(mainPanel, BorderLayout.CENTER);
      contentPanel.add(buildButtonPanel(), BorderLayout.SOUTH);
   }

   @Override
   protected void createForm() {
      // layout.get below throws a NullPointerException unless initComponents has already run, and
      // contentPanel comes from createContent.
      dialog = new JSkinDlg(title);
      dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
      dialog.setResizable(false);
      dialog.setContent(contentPanel);
      dialog.pack();
      // Only x and y of the stored rectangle are used; pack has already fixed the size, so the
      // stored width and height (600 by 400 by default) are ignored.
      dialog.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
      dialog.addWindowListener(new CloseWindowAdapter(this));
   }

   final void submit() {
      // Input is checked after trimming, so "  " in server 2 gives length 0 and shows the error
      // instead of saving.
      if (server1Field.getText().trim().length() > 0 && server2Field.getText().trim().length() > 0) {
         saveSettings();
         dispose();
      } else {
         javax.swing.JOptionPane.showMessageDialog(dialog, "please enter valid connection", "alert", javax.swing.JOptionPane.ERROR_MESSAGE);
         // showMessageDialog blocks until the alert closes; focus is then re-queued onto the first
         // server field.
         loadData();
      }
   }

   private JSkinPnl buildButtonPanel() {
      JSkinPnl buttonBar = new JSkinPnl();

      // The growing first column absorbs spare width, pushing both buttons to the right edge.
      FormLayout buttonBarLayout = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref", "pref");
      PanelBuilder builder = new PanelBuilder(buttonBarLayout, buttonBar);
      builder.setDefaultDialogBorder();
      CellConstraints cc = new CellConstraints();
      builder.add(okButton, cc.xy(3, 1));
      builder.add(cancelButton, cc.xy(5, 1));

      return buttonBar;
   }

   @Override
   public void dispose() {
      // saveState reads the dialog's bounds, so it must run before the dialog is released; nulling
      // it makes isCreated return false.
      saveState();
      dialog.dispose();
      dialog = null;
   }

   @Override
   public void hide() {
      // Unlike dispose, this keeps the dialog so it can be shown again without rebuilding.
      saveState();
      dialog.setVisible(false);
   }

   @Override
   public boolean isCreated() {
      return dialog != null;
   }

   @Override
   public boolean isShowing() {
      return dialog.isShowing();
   }

   @Override
   public void initComponents() {
      layout = (Hashtable) brarizo.feed.core.FeedSettings.getLayoutItem((String) getProperty("name"));
      // With no saved layout, a default rectangle at 20,20 sized 600 by 400 is used.
      if (layout == null) {
         layout = new Hashtable();
         layout.put("size", new Rectangle(20, 20, 600, 400));
      }

   }

   @Override
   public void refresh() {
      if (dialog != null) {
         dialog.updateUI();
         SwingUtilities.updateComponentTreeUI(dialog);
      }
   }

   private void bindKeys(JComponent comp) {
      InputMap inMap = comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
      inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
      comp.getActionMap().put("escapeAction", new ButtonClickAction(this, "escapeAction"));
      comp.getActionMap().put("enterAction", new ClickSourceAction(this, "enterAction"));
   }

   @Override
   public void saveState() {
      // Needs a live dialog; the whole layout table is written back under the "name" key, not just
      // the size entry.
      this.layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()));
      brarizo.feed.core.FeedSettings.putLayoutItem((String) getProperty("name"), this.layout);
   }

   public void setFieldsEnabled(boolean flag) {
      server1Field.setEnabled(flag);
      server2Field.setEnabled(flag);
      okButton.setEnabled(flag);
      cancelButton.setEnabled(flag);
   }

   @Override
   public void show() {
      // Whenever the file loads, its values replace whatever the fields held from an earlier
      // session.
      loadSettings();
      loadData();
      Utils.centerComponent(dialog);
      dialog.setVisible(true);
   }

   @Override
   public void openWithData(Object data) {
      // The data argument is ignored.
      show();
   }

   private void loadSettings() {
      try {
         // Any failure, such as a missing file, a non-Vector object or too few elements, is
         // swallowed; the fields stay as they were, or only the first is set if reading the second
         // element fails.
         Object obj = AppUtils.loadObject("data/config/feed.dat");

         if (obj != null) {
            Vector connection = (Vector) obj;
            server1Field.setText((String) connection.elementAt(0));
            server2Field.setText((String) connection.elementAt(1));
         }
      } catch (Exception e) {
      }
   }

   private void saveSettings() {
      Vector vec = new Vector(3);
      vec.addElement(server1Field.getText());
      vec.addElement(server2Field.getText());
      // The third element is a fixed Integer 300; loadSettings reads back only indexes 0 and 1.
      vec.addElement(new Integer(300));

      AppUtils.saveObject("data/config/feed.dat", vec);
   }
}
