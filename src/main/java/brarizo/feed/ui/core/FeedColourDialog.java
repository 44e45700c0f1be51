/*
 * Lets the user edit the feed's display colours, three broker names and the default font size,
 * backed by FeedSettings. initComponents reads the stored window bounds into layout, createContent
 * builds the fields, buttons, key bindings and colour chooser into contentPanel, and createForm
 * wraps contentPanel in a JSkinDlg placed at the stored position, so createForm needs both of the
 * others to have run first. Each show copies the stored values into the fields, where every colour
 * is kept as a field's background; clicking a swatch opens the chooser, and its OK copies the pick
 * onto the field chosen by selectedSwatch. The OK button's applyChanges writes the backgrounds and
 * names back to FeedSettings and hides the dialog. Several fields are package-private because the
 * listener classes in this package read and write them directly.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;

import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Renaming or narrowing the package-private fields below breaks the listeners in this package that
 * reach into them, such as ColourChooserListener and EnterKeyAction.
 */
public final class FeedColourDialog extends AbstractWindow{

  //~ Instance variables -------------------------------------------------------
  /** The dialog. */
  JSkinDlg dialog;

  /** The ok button. */
  JButton okButton;

  /** The cancel button. */
  JButton cancelButton;

  /** The Default button. */
  private JButton defaultButton;

  /** The background colour. */
  SelectOnFocusTextField backgroundColour = new SelectOnFocusTextField(false);

  /** The even background colour. */
  SelectOnFocusTextField evenBackgroundColour = new SelectOnFocusTextField(
      false);

  /** The normal colour. */
  SelectOnFocusTextField normalColour = new SelectOnFocusTextField(false);

  /** The up colour. */
  SelectOnFocusTextField upColour = new SelectOnFocusTextField(false);

  /** The down colour. */
  SelectOnFocusTextField downColour = new SelectOnFocusTextField(false);

  /** The flat colour. */
  SelectOnFocusTextField flatColour = new SelectOnFocusTextField(false);

  /** The crossing colour. */
  SelectOnFocusTextField crossingColour = new SelectOnFocusTextField(false);

  /** The foreign colour. */
  SelectOnFocusTextField foreignColour = new SelectOnFocusTextField(false);

  /** The domestic colour. */
  SelectOnFocusTextField domesticColour = new SelectOnFocusTextField(false);

  /** The broker1 name field. */
  JTextField broker1NameField = new JTextField();

  /** The broker2 name field. */
  JTextField broker2NameField = new JTextField();

  /** The broker3 name field. */
  JTextField broker3NameField = new JTextField();

  /** The broker1 colour. */
  SelectOnFocusTextField broker1Colour = new SelectOnFocusTextField(false);

  /** The broker2 colour. */
  SelectOnFocusTextField broker2Colour = new SelectOnFocusTextField(false);

  /** The broker3 colour. */
  SelectOnFocusTextField broker3Colour = new SelectOnFocusTextField(false);

  /** The font family box. */
  private AutoCompleteComboBox2 fontFamilyBox = new AutoCompleteComboBox2();

  /** The font style box. */
  private AutoCompleteComboBox2 fontStyleBox = new AutoCompleteComboBox2();

  /** The font size spinner. */
  FormattedNumberField fontSizeSpinner = new FormattedNumberField(
      Integer.class, 0, 0, true, false);

  /** The energy colour. */
  SelectOnFocusTextField energyColour = new SelectOnFocusTextField(false);

  /** The basic colour text field. */
  SelectOnFocusTextField basicColour = new SelectOnFocusTextField(false);

  /** The industry colour. */
  SelectOnFocusTextField industryColour = new SelectOnFocusTextField(false);

  /** The non cyclic colour. */
  SelectOnFocusTextField nonCyclicColour = new SelectOnFocusTextField(false);

  /** The cyclic colour. */
  SelectOnFocusTextField cyclicColour = new SelectOnFocusTextField(false);

  /** The health colour. */
  SelectOnFocusTextField healthColour = new SelectOnFocusTextField(false);

  /** The finance colour. */
  SelectOnFocusTextField financeColour = new SelectOnFocusTextField(false);

  /** The property colour. */
  SelectOnFocusTextField propertyColour = new SelectOnFocusTextField(false);

  /** The techno colour. */
  SelectOnFocusTextField technoColour = new SelectOnFocusTextField(false);

  /** The infrastructure colour. */
  SelectOnFocusTextField infrastructureColour = new SelectOnFocusTextField(false);

  /** The transport colour. */
  SelectOnFocusTextField transportColour = new SelectOnFocusTextField(false);

  /** The brokerDealerColour. */
  SelectOnFocusTextField brokerDealerColour = new SelectOnFocusTextField(false);

  /** The broker foreign colour. */
  SelectOnFocusTextField brokerForeignColour = new SelectOnFocusTextField(false);

  /** The broker underwriter colour. */
  SelectOnFocusTextField brokerUnderwriterColour = new SelectOnFocusTextField(false);

  /** Colour dialog. */
  JDialog colourDialog = null;

  /** Colour Listener. */
  private ActionListener colourListener = null;

  /** the colour chooser. */
  JColorChooser colourChooser = new JColorChooser();

  /** which colour swatch was selected. */
  int selectedSwatch = 1;

  //~ Constructors -------------------------------------------------------------
  /**
   * Instantiates a new colour dialog.
   * 
   * @param name
   *          the name
   */
  public FeedColourDialog(String name){
    // The first argument is the title text used later by createForm for the dialog.
    super("Change Feed Colour", name);
    type = TYPE_NONE;
    // The "name" property is the key under which initComponents reads and saveState writes this
    // window's layout in FeedSettings.
    setProperty("name", "ui.colour");
  }

  //~ Methods ------------------------------------------------------------------
  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#loadData()
   */
  @Override
  public void loadData(){
    // The queued FeedColourRunnable has an empty run method, so this call changes no state; the
    // values are put into the fields by loadColours from show.
    SwingUtilities.invokeLater(new FeedColourRunnable(this));
  }

  /**
   * Initialise the default colours and load them into the fields.
   */
  protected void revertColours(){
    // The defaults are set in FeedSettings before loadColours runs, so the fields then show the
    // reset values; nothing in this method calls saveLayout.
    FeedSettings.initDefaultColors();
    loadColours();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#createContent()
   */
  @Override
  protected void createContent(){
    // The combo entries are stored lower-cased because loadColours selects the current font by its
    // lower-cased name, and a mixed-case entry would not match.
    String[] fontFamilyNames = GraphicsEnvironment
        .getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    for(int i = 0; i < fontFamilyNames.length; i++)
      fontFamilyBox.addItem(fontFamilyNames[i].toLowerCase());
    // The order matters: the item index equals Font.PLAIN 0, Font.BOLD 1 and Font.ITALIC 2, since
    // loadColours selects by font.getStyle() and saveColours passes the selected index straight
    // into the Font constructor.
    fontStyleBox.addItem(new String("Plain"));
    fontStyleBox.addItem(new String("Bold"));
    fontStyleBox.addItem(new String("Italic"));
    // On focus loss this listener commits the typed text and puts back 12 when the value is zero,
    // negative or cannot be parsed, so saveColours always gets a size above zero once focus has
    // left the field.
    fontSizeSpinner.addFocusListener(new FontSizeFocusListener(this));
    fontSizeSpinner.setHorizontalAlignment(SwingConstants.RIGHT);
    // Each broker name field selects all its text on focus, so typing replaces the old name.
    broker1NameField.addFocusListener(new Broker1FocusListener(this));
    broker2NameField.addFocusListener(new Broker2FocusListener(this));
    broker3NameField.addFocusListener(new Broker3FocusListener(this));
    okButton = new JButton("OK");
    okButton.setMnemonic('O');
    okButton.addActionListener(new OkButtonListener(this));
    cancelButton = new JButton("Cancel");
    cancelButton.setMnemonic('C');
    cancelButton.addActionListener(new PanelGActionListener(this));
    defaultButton = new JButton("Default");
    defaultButton.setMnemonic('D');
    defaultButton.addActionListener(new PanelLActionListener(this));
    // The same Escape and Enter bindings go on all three buttons, so the keys work whichever
    // button holds focus.
    addKeyBindings(okButton);
    addKeyBindings(cancelButton);
    addKeyBindings(defaultButton);
    JSkinPnl panel = new JSkinPnl();
    // Eleven columns hold three label and field pairs at columns 1 and 3, 5 and 7, 9 and 11, with
    // 2dlu gaps at the even columns; the twenty-one rows put content on odd rows 1 to 21 and gaps
    // on the even ones.
    FormLayout layout = new FormLayout(
        "pref, 2dlu, 100px,2dlu,pref, 2dlu, 100px,2dlu,pref, 2dlu, 100px",
        "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,"
            +" 2dlu, pref, 2dlu, pref, 2dlu, pref, "
            +"2dlu, pref, 2dlu, pref,"
            +" 2dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout, panel);
    builder.setDefaultDialogBorder();
    CellConstraints cc = new CellConstraints();
    // The first row fills only its third pair, so "Normal" sits at the right edge above the Flat
    // swatch.
    builder.add(new JLabel("Normal"), cc.xy(9, 1));
    builder.add(normalColour, cc.xy(11, 1));
    builder.add(new JLabel("Up"), cc.xy(1, 3));
    builder.add(upColour, cc.xy(3, 3));
    builder.add(new JLabel("Down"), cc.xy(5, 3));
    builder.add(downColour, cc.xy(7, 3));
    builder.add(new JLabel("Flat"), cc.xy(9, 3));
    builder.add(flatColour, cc.xy(11, 3));
    builder.add(new JLabel("Crossing"), cc.xy(1, 5));
    builder.add(crossingColour, cc.xy(3, 5));
    builder.add(new JLabel("Domestic"), cc.xy(5, 5));
    builder.add(domesticColour, cc.xy(7, 5));
    builder.add(new JLabel("Foreign"), cc.xy(9, 5));
    builder.add(foreignColour, cc.xy(11, 5));
    builder.add(new JLabel("Broker 1"), cc.xy(1, 7));
    builder.add(broker1NameField, cc.xy(3, 7));
    builder.add(new JLabel("Broker 2"), cc.xy(5, 7));
    builder.add(broker2NameField, cc.xy(7, 7));
    builder.add(new JLabel("Broker 3"), cc.xy(9, 7));
    builder.add(broker3NameField, cc.xy(11, 7));
    // The empty labels fill the label cells of row 9 so each broker colour swatch lines up under
    // its broker name from row 7.
    builder.add(new JLabel(""), cc.xy(1, 9));
    builder.add(broker1Colour, cc.xy(3, 9));
    builder.add(new JLabel(""), cc.xy(5, 9));
    builder.add(broker2Colour, cc.xy(7, 9));
    builder.add(new JLabel(""), cc.xy(9, 9));
    builder.add(broker3Colour, cc.xy(11, 9));
    builder.add(new JLabel("Energy"), cc.xy(1, 11));
    builder.add(energyColour, cc.xy(3, 11));
    builder.add(new JLabel("Basic"), cc.xy(5, 11));
    builder.add(basicColour, cc.xy(7, 11));
    builder.add(new JLabel("Industry"), cc.xy(9, 11));
    builder.add(industryColour, cc.xy(11, 11));
    builder.add(new JLabel("Non Cyclic"), cc.xy(1, 13));
    builder.add(nonCyclicColour, cc.xy(3, 13));
    builder.add(new JLabel("Cyclic"), cc.xy(5, 13));
    builder.add(cyclicColour, cc.xy(7, 13));
    builder.add(new JLabel("Health"), cc.xy(9, 13));
    builder.add(healthColour, cc.xy(11, 13));
    builder.add(new JLabel("Finance"), cc.xy(1, 15));
    builder.add(financeColour, cc.xy(3, 15));
    builder.add(new JLabel("Property"), cc.xy(5, 15));
    builder.add(propertyColour, cc.xy(7, 15));
    builder.add(new JLabel("Techno"), cc.xy(9, 15));
    builder.add(technoColour, cc.xy(11, 15));
    builder.add(new JLabel("Infra"), cc.xy(1, 17));
    builder.add(infrastructureColour, cc.xy(3, 17));
    builder.add(new JLabel("Trans"), cc.xy(5, 17));
    builder.add(transportColour, cc.xy(7, 17));
    builder.add(new JLabel("Broker Dealer"), cc.xy(1, 19));
    builder.add(brokerDealerColour, cc.xy(3, 19));
    builder.add(new JLabel("Broker Foreign"), cc.xy(5, 19));
    builder.add(brokerForeignColour, cc.xy(7, 19));
    builder.add(new JLabel("Broker Underwriter"), cc.xy(9, 19));
    builder.add(brokerUnderwriterColour, cc.xy(11, 19));
    // Font size takes the last row, 21, the only content row whose second and third pairs are left
    // empty.
    builder.add(new JLabel("Font Size"), cc.xy(1, 21));
    builder.add(fontSizeSpinner, cc.xy(3, 21));
    // contentPanel is the inherited field that createForm later sets as the dialog's content, with
    // the form in the centre and the buttons along the bottom.
    contentPanel = new JSkinPnl();
    contentPanel.add(panel, BorderLayout.CENTER);
    contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);
    // The chooser is set up last, after every swatch field exists, since it attaches a mouse
    // listener to each of them.
    initColourChooser();
  }

  /**
   * add a mouse listener to the component to open up the colour chooser.
   * 
   * @param textField
   *          the textfield
   * @param colourIndex
   *          index of last mouse click
   */
  private void addSwatchListener(JComponent textField, int colourIndex){
    // The mouse listener receives this dialog, the field and its index, the same number
    // ColourChooserListener switches on.
    textField
        .addMouseListener(new ColorSwatchMouseListener(this,textField,
            colourIndex));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#createForm()
   */
  @Override
  protected void createForm(){
    // The title is the one passed to the constructor, "Change Feed Colour".
    dialog = new JSkinDlg(title);
    // FeedColourWindowListener still disposes the dialog on windowClosing.
    dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    // The icon is loaded as a resource found next to the BrariZo class.
    dialog.setIconImage( (new ImageIcon(BrariZo.class
        .getResource("icon.png"))).getImage());
    // pack sizes the dialog to its content before placing it.
    dialog.setResizable(false);
    dialog.setContent(contentPanel);
    dialog.pack();
    // Only x and y of the stored bounds are used, since pack has already set the size; with the
    // default Rectangle(20, 20, 600, 400) from initComponents the dialog opens at 20, 20 and the
    // 600 by 400 is ignored.
    dialog.setLocation( ( (Rectangle) layout.get("size")).x,
        ( (Rectangle) layout.get("size")).y);
    // Closing from the window frame goes through dispose, which saves the bounds and sets dialog
    // to null.
    dialog.addWindowListener(new FeedColourWindowListener(this));
  }

  /**
   * Apply changes.
   */
  final void applyChanges(){
    // The settings are written before the main UI's onRelease is called, so anything it reads from
    // FeedSettings is already updated; the cast throws ClassCastException if the main UI is not a
    // UIMasterDocking.
    saveColours();
    ( (UIMasterDocking) windowManager.getMainUi()).onRelease();
    hide();
  }

  /**
   * this panel contains the ok and cancel buttons.
   * 
   * @return the j pnl
   */
  private JSkinPnl createButtonPanel(){
    JSkinPnl panel = new JSkinPnl();
    // The growing second column pushes OK and Cancel to the right edge while Default stays in
    // column 1 on the left.
    FormLayout layout = new FormLayout("pref, pref:grow, 2dlu, pref, 2dlu, pref", "pref");
    PanelBuilder builder = new PanelBuilder(layout, panel);
    builder.setDefaultDialogBorder();
    CellConstraints cc = new CellConstraints();
    builder.add(defaultButton, cc.xy(1, 1));
    builder.add(okButton, cc.xy(4, 1));
    builder.add(cancelButton, cc.xy(6, 1));
    return panel;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#dispose()
   */
  @Override
  public void dispose(){
    // Bounds are saved before the dialog is disposed because saveState reads its position and
    // size; afterwards dialog is null, isCreated returns false, and hide, isShowing or saveState
    // would throw NullPointerException.
    saveState();
    dialog.dispose();
    dialog = null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#hide()
   */
  @Override
  public void hide(){
    // Hiding keeps the dialog for reuse but still records its current bounds first.
    saveState();
    dialog.setVisible(false);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#isCreated()
   */
  @Override
  public boolean isCreated(){
    // True from createForm until dispose sets dialog back to null.
    return dialog != null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#isShowing()
   */
  @Override
  public boolean isShowing(){
    // Needs the dialog to exist; before createForm or after dispose this throws
    // NullPointerException.
    return dialog.isShowing();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#initComponents()
   */
  @Override
  public void initComponents(){
    // The stored layout is looked up under this window's name property, "ui.colour".
    layout = (Hashtable) FeedSettings.getLayoutItem( (String) getProperty("name"));
    // When nothing is stored yet, a default 600 by 400 box at 20, 20 is used so createForm always
    // finds a "size" entry.
    if(layout == null){
      layout = new Hashtable();
      layout.put("size", new Rectangle(20, 20, 600, 400));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#refresh()
   */
  @Override
  public void refresh(){
    // The null check lets this run before createForm or after dispose without effect.
    if(dialog != null){
      dialog.updateUI();
      SwingUtilities.updateComponentTreeUI(dialog);
    }
  }

  /**
   * Adds the key bindings.
   * 
   * @param component
   *          the component to add to this.
   */
  private void addKeyBindings(JComponent component){
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the bindings fire when the button itself holds
    // focus.
    InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    component.getActionMap().put("escapeAction",
        new EscapeKeyAction2(this,"escapeAction"));
    // The event source is the button, so EnterKeyAction clicks the focused button, for example
    // Default rather than OK when Default has focus.
    component.getActionMap().put("enterAction",
        new EnterKeyAction(this,"enterAction"));
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#saveState()
   */
  @Override
  public void saveState(){
    // The whole current bounds are stored, though createForm uses only x and y when the dialog is
    // built again.
    layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog
        .getWidth(), dialog.getHeight()));
    // The map is written back under the same name initComponents read it from.
    FeedSettings.putLayoutItem( (String) getProperty("name"), layout);
  }

  /**
   * Set the okButton and cancelButton enabled property.
   * 
   * @param enabled
   *          set the state of the button enabled property
   */
  public void setButtonsEnabled(boolean enabled){
    // The Default button is left as it is.
    okButton.setEnabled(enabled);
    cancelButton.setEnabled(enabled);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#show()
   */
  @Override
  public void show(){
    // Values are reloaded from FeedSettings on every showing, so any field edits not applied in an
    // earlier showing are replaced.
    loadColours();
    loadData();
    Utils.centerComponent(dialog);
    dialog.setVisible(true);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.brarizo.ux.app.AbstractWindow#openWithData(java.lang.Object)
   */
  @Override
  public void openWithData(Object obj){
    // The argument is ignored; this behaves exactly like show.
    show();
  }

  /**
   * Discard the edits: load the stored colours back and hide the dialog.
   */
  final void reloadColours(){
    // Field edits are dropped by reloading the stored values before hiding, so nothing reaches
    // FeedSettings.
    loadColours();
    hide();
  }

  /**
   * Load from the settings and set up the colours and text fields.
   */
  private void loadColours(){
    // Each swatch shows its stored colour as the field background, which is where
    // ColourChooserListener writes and saveColours reads.
    backgroundColour.setBackground(FeedSettings
        .getColor("color.background"));
    evenBackgroundColour.setBackground(FeedSettings
        .getColor("color.background.even"));
    normalColour.setBackground(FeedSettings.getColor("color.foreground"));
    upColour.setBackground(FeedSettings.getColor("color.plus"));
    downColour.setBackground(FeedSettings.getColor("color.minus"));
    flatColour.setBackground(FeedSettings.getColor("color.zero"));
    crossingColour.setBackground(FeedSettings.getColor("color.ts"));
    foreignColour.setBackground(FeedSettings.getColor("color.foreign"));
    domesticColour.setBackground(FeedSettings.getColor("color.domestic"));
    broker1Colour.setBackground(FeedSettings.getColor("color.broker1"));
    broker2Colour.setBackground(FeedSettings.getColor("color.broker2"));
    broker3Colour.setBackground(FeedSettings.getColor("color.broker3"));
    // The stored broker names are cast to String, so a setting of another type throws
    // ClassCastException here.
    broker1NameField.setText( (String) FeedSettings.getSetting("name.broker1"));
    broker2NameField.setText( (String) FeedSettings.getSetting("name.broker2"));
    broker3NameField.setText( (String) FeedSettings.getSetting("name.broker3"));
    energyColour.setBackground(FeedSettings.getColor("color.idx.energy"));
    basicColour.setBackground(FeedSettings.getColor("color.idx.basic"));
    industryColour.setBackground(FeedSettings.getColor("color.idx.industry"));
    nonCyclicColour.setBackground(FeedSettings.getColor("color.idx.noncyc"));
    cyclicColour.setBackground(FeedSettings.getColor("color.idx.cyclic"));
    healthColour.setBackground(FeedSettings.getColor("color.idx.health"));
    financeColour.setBackground(FeedSettings.getColor("color.idx.finance"));
    propertyColour.setBackground(FeedSettings.getColor("color.idx.propert"));
    technoColour.setBackground(FeedSettings.getColor("color.idx.techno"));
    infrastructureColour.setBackground(FeedSettings.getColor("color.idx.infras"));
    transportColour.setBackground(FeedSettings.getColor("color.idx.trans"));
    brokerDealerColour.setBackground(FeedSettings.getColor("color.bgov"));
    brokerForeignColour.setBackground(FeedSettings.getColor("color.bforeign"));
    brokerUnderwriterColour.setBackground(FeedSettings.getColor("color.blocal"));
    Font font = FeedSettings.getDefaultFont();
    // The family is lower-cased to match the combo entries added in createContent.
    fontFamilyBox.setSelectedItem(new String(font.getName().toLowerCase()));
    // The style number is used directly as the combo index, so 0, 1 and 2 select Plain, Bold and
    // Italic.
    fontStyleBox.setSelectedIndex(font.getStyle());
    // The size is wrapped as an Integer because saveColours casts the field's value back to
    // Integer.
    fontSizeSpinner.setValue(new Integer(font.getSize()));
  }

  /**
   * Save to the settings the colours selected by the user and the text fields.
   */
  private void saveColours(){
    // Twenty-four colour settings are written, each from the matching field's background.
    FeedSettings.putColor("color.foreground", normalColour.getBackground());
    FeedSettings.putColor("color.plus", upColour.getBackground());
    FeedSettings.putColor("color.minus", downColour.getBackground());
    FeedSettings.putColor("color.zero", flatColour.getBackground());
    FeedSettings.putColor("color.ts", crossingColour.getBackground());
    FeedSettings.putColor("color.foreign", foreignColour.getBackground());
    FeedSettings.putColor("color.domestic", domesticColour.getBackground());
    FeedSettings.putColor("color.broker1", broker1Colour.getBackground());
    FeedSettings.putColor("color.broker2", broker2Colour.getBackground());
    FeedSettings.putColor("color.broker3", broker3Colour.getBackground());
    FeedSettings.putColor("color.idx.energy", energyColour.getBackground());
    FeedSettings.putColor("color.idx.basic", basicColour.getBackground());
    FeedSettings.putColor("color.idx.industry", industryColour.getBackground());
    FeedSettings.putColor("color.idx.noncyc", nonCyclicColour.getBackground());
    FeedSettings.putColor("color.idx.cyclic", cyclicColour.getBackground());
    FeedSettings.putColor("color.idx.health", healthColour.getBackground());
    FeedSettings.putColor("color.idx.finance", financeColour.getBackground());
    FeedSettings.putColor("color.idx.propert", propertyColour.getBackground());
    FeedSettings.putColor("color.idx.techno", technoColour.getBackground());
    FeedSettings.putColor("color.idx.infras", infrastructureColour.getBackground());
    FeedSettings.putColor("color.idx.trans", transportColour.getBackground());
    FeedSettings.putColor("color.bgov", brokerDealerColour.getBackground());
    FeedSettings.putColor("color.bforeign", brokerForeignColour.getBackground());
    FeedSettings.putColor("color.blocal", brokerUnderwriterColour.getBackground());
    // Names are trimmed and upper-cased, so " abc " is stored as "ABC" and shows that way on the
    // next load.
    FeedSettings.putSetting("name.broker1", broker1NameField.getText().trim().toUpperCase());
    FeedSettings.putSetting("name.broker2", broker2NameField.getText().trim().toUpperCase());
    FeedSettings.putSetting("name.broker3", broker3NameField.getText().trim().toUpperCase());
    String fontFamily = (String) fontFamilyBox.getSelectedItem();
    int fontStyle = fontStyleBox.getSelectedIndex();
    // The cast to Integer matches the Integer type the field was built with.
    int fontsize = ( (Integer) fontSizeSpinner.getValue()).intValue();
    // The style is the combo index, matching Font's style numbers because of the Plain, Bold,
    // Italic order.
    FeedSettings.setDefaultFont(new Font(fontFamily, fontStyle, fontsize));
    // saveLayout is called last, after every value has been put into FeedSettings.
    FeedSettings.saveLayout();
  }

  /**
   * initialise the colour chooser.
   */
  private void initColourChooser(){
    // One listener serves all swatches; it tells them apart by selectedSwatch rather than by the
    // event.
    colourListener = new ColourChooserListener(this);
    // These indices must stay in step with the case numbers in ColourChooserListener, from 1 for
    // backgroundColour to 26 for brokerUnderwriterColour.
    addSwatchListener(backgroundColour, 1);
    addSwatchListener(evenBackgroundColour, 2);
    addSwatchListener(normalColour, 3);
    addSwatchListener(upColour, 4);
    addSwatchListener(downColour, 5);
    addSwatchListener(flatColour, 6);
    addSwatchListener(crossingColour, 7);
    addSwatchListener(foreignColour, 8);
    addSwatchListener(domesticColour, 9);
    addSwatchListener(broker1Colour, 10);
    addSwatchListener(broker2Colour, 11);
    addSwatchListener(broker3Colour, 12);
    addSwatchListener(energyColour, 13);
    addSwatchListener(basicColour, 14);
    addSwatchListener(industryColour, 15);
    addSwatchListener(nonCyclicColour, 16);
    addSwatchListener(cyclicColour, 17);
    addSwatchListener(healthColour, 18);
    addSwatchListener(financeColour, 19);
    addSwatchListener(propertyColour, 20);
    addSwatchListener(technoColour, 21);
    addSwatchListener(infrastructureColour, 22);
    addSwatchListener(transportColour, 23);
    addSwatchListener(brokerDealerColour, 24);
    addSwatchListener(brokerForeignColour, 25);
    addSwatchListener(brokerUnderwriterColour, 26);
    // The chooser dialog is modal with colourListener as its OK action and no cancel action, so
    // cancelling changes no field; its parent is whatever dialog holds when this runs.
    colourDialog = JColorChooser.createDialog(dialog,
        "Pick a Colour", true, colourChooser, colourListener, null);
    colourDialog.setModal(true);
  }
}
