/*
 * A font and column chooser panel. Two lists let the user move column names between a hidden list
 * (source) and a visible list (destination) and reorder the visible ones, while two combo boxes
 * and a number field pick a font family, style and size. The lists work on private models: apply()
 * loads them and the font controls from the caller's stores and font, and reset() writes them back
 * and rebuilds the font field. Button clicks arrive in actionPerformed, which moves items and
 * re-sorts the hidden list after each transfer between lists. The constructor leaves both lists
 * empty, so apply() must run before the panel shows any columns.
 */
package com.brarizo.ux.ui;

import brarizo.skin.ui.JSkinPnl;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.range.DoubleGridLayout;
import com.brarizo.ux.table2.ArrayTableListModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class FontChooserPanel2 extends JPanel implements ChildComponentsProvider, FilterPanel, ActionListener  {
    //the panel takes a list of strings that represent columns
    //and use it as source model, then build the 2 lists with the buttons
    
    private static final long serialVersionUID = 7426178528356200201L;
    
    /**
     * Working models shown by the two lists. The buttons edit these, and this class writes the
     * stores only in reset().
     */
    private ArrayTableListModel sourceModel;
    private ArrayTableListModel destModel;

    //backing models the lists are copied from and written back to
    private ArrayTableListModel sourceStore;
    private ArrayTableListModel destStore;

    private JList destList;
    private JList sourceList;

    private JScrollPane sourceScroll;
    private JScrollPane destScroll;  

    private StyledButton showButton;  
    private StyledButton showAllButton; 
    private StyledButton removeButton; 
    private StyledButton removeAllButton; 
    private StyledButton upButton;
    private StyledButton downButton; 
    private JLabel hiddenLabel; 
    private JLabel visibleLabel;
    
    /**
     * Public so callers can read the font that reset() rebuilds; apply() reads it to set the
     * combos and the size field.
     */
    public Font font;
    private JLabel fontLabel = new JLabel("Font");
    private AutoCompleteComboBox2 fontCombo;
    private AutoCompleteComboBox2 styleCombo;
    /**
     * Package-private so SpinnerFocusHandler can validate it on focus changes.
     */
    FormattedNumberField sizeSpinner;

    /**
     * Returns a new, empty skinned panel on each call, not this panel.
     */
    @Override
    public JPanel getPanel() {
        return new JSkinPnl();
    }
    
    /**
     * Lists the thirteen interactive parts in a fixed order; addListeners() attaches to exactly
     * the same set.
     */
    @Override
    public java.util.Vector getChildComponents() {
        Vector vector = new Vector();
        vector.addElement(sourceList);
        vector.addElement(destList);
        vector.addElement(showButton);
        vector.addElement(removeButton);
        vector.addElement(showAllButton);
        vector.addElement(removeAllButton);
        vector.addElement(upButton);
        vector.addElement(downButton);
        vector.addElement(sourceScroll);
        vector.addElement(destScroll);
        vector.addElement(fontCombo);
        vector.addElement(styleCombo);
        vector.addElement(sizeSpinner); 

        return vector;
    }

    /**
     * Registers l on every child by its first matching type, checked in the order key, mouse,
     * mouse-motion. An object implementing several of these interfaces is added only as the first,
     * and any other object is ignored.
     */
    public void addListeners(Object l) {
        if (l instanceof KeyListener) {
            sourceList.addKeyListener((KeyListener)l);
            destList.addKeyListener((KeyListener)l);
            showButton.addKeyListener((KeyListener)l);
            removeButton.addKeyListener((KeyListener)l);
            showAllButton.addKeyListener((KeyListener)l);
            removeAllButton.addKeyListener((KeyListener)l);
            upButton.addKeyListener((KeyListener)l);
            downButton.addKeyListener((KeyListener)l);
            sourceScroll.addKeyListener((KeyListener)l);
            destScroll.addKeyListener((KeyListener)l);
            fontCombo.addKeyListener((KeyListener)l);
            styleCombo.addKeyListener((KeyListener)l);
            sizeSpinner.addKeyListener((KeyListener)l);
        } else if (l instanceof MouseListener) {
            sourceList.addMouseListener((MouseListener)l);
            destList.addMouseListener((MouseListener)l);
            showButton.addMouseListener((MouseListener)l);
            removeButton.addMouseListener((MouseListener)l);
            showAllButton.addMouseListener((MouseListener)l);
            removeAllButton.addMouseListener((MouseListener)l);
            upButton.addMouseListener((MouseListener)l);
            downButton.addMouseListener((MouseListener)l);
            sourceScroll.addMouseListener((MouseListener)l);
            destScroll.addMouseListener((MouseListener)l);
            fontCombo.addMouseListener((MouseListener)l);
            styleCombo.addMouseListener((MouseListener)l);
            sizeSpinner.addMouseListener((MouseListener)l);
        } else if(l instanceof MouseMotionListener) {
            sourceList.addMouseMotionListener((MouseMotionListener)l);
            destList.addMouseMotionListener((MouseMotionListener)l);
            showButton.addMouseMotionListener((MouseMotionListener)l);
            removeButton.addMouseMotionListener((MouseMotionListener)l);
            showAllButton.addMouseMotionListener((MouseMotionListener)l);
            removeAllButton.addMouseMotionListener((MouseMotionListener)l);
            upButton.addMouseMotionListener((MouseMotionListener)l);
            downButton.addMouseMotionListener((MouseMotionListener)l);
            sourceScroll.addMouseMotionListener((MouseMotionListener)l);
            destScroll.addMouseMotionListener((MouseMotionListener)l);
            fontCombo.addMouseMotionListener((MouseMotionListener)l);
            styleCombo.addMouseMotionListener((MouseMotionListener)l);
            sizeSpinner.addMouseMotionListener((MouseMotionListener)l);
        }
    }    

    private String title;
    @Override
    public String getTitle(){
        return title;
    }
    
    /**
     * Builds the controls and the layout but fills neither list; the stores and font are only kept
     * for apply() and reset(). showButtons decides whether the button column is added.
     */
    public FontChooserPanel2(String title, String prompt, ArrayTableListModel sourceStore, ArrayTableListModel destStore, Font font, boolean showButtons) {
        this.setOpaque(false);
        
        this.font = font;
        this.title = title;
        this.sourceStore = sourceStore;
        this.destStore = destStore;
        
        
        sourceModel = new ArrayTableListModel(new String[]{"source"});
        destModel = new ArrayTableListModel(new String[]{"dest"});
        
        sourceList = new JList(sourceModel);
        destList = new JList(destModel);
        
        sourceScroll = new JScrollPane(sourceList);
        sourceScroll.setBorder(AppUtils.textBorder);
        destScroll = new JScrollPane(destList);
        destScroll.setBorder(AppUtils.textBorder);
        
        
        
        this.fontCombo = new AutoCompleteComboBox2();
        this.styleCombo = new AutoCompleteComboBox2();
        this.sizeSpinner = new FormattedNumberField(Integer.class, 0, 0, true, false);

        
        // Family names are lowercased so that apply() can select the current font by its
        // lowercased name.
        String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        
        for(int i=0; i<fontNames.length; i++){
            fontCombo.addItem(fontNames[i].toLowerCase());
        }

        
        // Item order matters: indexes 0, 1 and 2 equal Font.PLAIN, BOLD and ITALIC, which reset()
        // and apply() use directly as the style value.
        styleCombo.addItem(new String( "Plain" ) );
        styleCombo.addItem(new String( "Bold" ) );
        styleCombo.addItem(new String( "Italic" ) );


        sizeSpinner.addFocusListener(new SpinnerFocusHandler(this));
        sizeSpinner.setHorizontalAlignment(SwingConstants.RIGHT);
        

        // Every button reports to this panel's actionPerformed, which tells them apart by event
        // source.
        showButton = new StyledButton("show");
        showButton.addActionListener(this);
        showButton.setPreferredSize(new Dimension(90,25));
        showAllButton = new StyledButton("show all");
        showAllButton.addActionListener(this);
        showAllButton.setPreferredSize(new Dimension(90,25));
        removeButton = new StyledButton("remove");
        removeButton.addActionListener(this);
        removeButton.setPreferredSize(new Dimension(90,25));
        removeAllButton = new StyledButton("remove all");
        removeAllButton.addActionListener(this);
        removeAllButton.setPreferredSize(new Dimension(90,25));
        upButton = new StyledButton("up");
        upButton.addActionListener(this);
        upButton.setPreferredSize(new Dimension(90,25));
        downButton = new StyledButton("down");
        downButton.addActionListener(this);
        downButton.setPreferredSize(new Dimension(90,25));
        hiddenLabel = new JLabel("hidden columns");
        visibleLabel = new JLabel("visible columns");

        // Only the list-and-button layout is added here; buildFontPanel() is not used by the
        // constructor.
        this.add(buildLayout(showButtons));
        
    }
    
    public ArrayTableListModel getSourceModel(){
        return sourceModel;
    }
    
    public ArrayTableListModel getDestModel(){
        return destModel;
    }
    
    /**
     * Writes the panel state out. It validates the size, copies both working models into their
     * stores in display order, and builds a new font from the selected family, style index and
     * size.
     */
    @Override
    public void reset(){
        // A failed commit or a size of zero or less falls back to 10, so the size read below is
        // always a positive Integer.
        try {
            sizeSpinner.commitEdit();
            int val = ((Integer) sizeSpinner.getValue()).intValue();
            if(val <= 0){
                sizeSpinner.setValue(new Integer(10));
            }
        }  catch (Exception pe)  {
            sizeSpinner.setValue(new Integer(10));
        }      

        // Clearing before copying makes each store an exact copy of its list, including the user's
        // order of visible columns.
        sourceStore.removeAllElements();
        for(int i=0 ; i<sourceModel.getRowCount(); i++){
            sourceStore.addElement(sourceModel.elementAt(i));
        }

        destStore.removeAllElements();
        for(int i=0 ; i<destModel.getRowCount(); i++){
            destStore.addElement(destModel.elementAt(i));
        }

        String fontStr = (String)fontCombo.getSelectedItem();
        int styleIndx = styleCombo.getSelectedIndex();
        int size = ((Integer) sizeSpinner.getValue()).intValue();
        font = new Font( fontStr, styleIndx, size);
        
    }
    
    /**
     * Loads the panel from the stores and the font field, discarding any list moves that reset()
     * has not saved. The hidden list is then sorted, so its stored order is not kept.
     */
    @Override
    public void apply(){
        sourceModel.removeAllElements();
        for(int i=0 ; i<sourceStore.getRowCount(); i++){
            sourceModel.addElement(sourceStore.elementAt(i));
        }

        destModel.removeAllElements();
        for(int i=0 ; i<destStore.getRowCount(); i++){
            destModel.addElement(destStore.elementAt(i));
        }


        //sort the hidden columns
        sortSourceList();

        // The name is lowercased to match the combo entries, and the style index follows the
        // Plain/Bold/Italic order set up in the constructor.
        fontCombo.setSelectedItem(new String(font.getName().toLowerCase()));
        styleCombo.setSelectedIndex(font.getStyle());
        sizeSpinner.setValue(new Integer(font.getSize()));
        
    }
    
    //  ***** buildFontPanel (JSkinPnl)
    public JSkinPnl buildFontPanel() {
        
        // Builds a row holding the font label, family combo, style combo, size field and a
        // separator. It reuses the same component instances held in the fields.
        double[][] fontPlafLayout = {
            {0.0, -2.0, 5.0, -2.0, 5.0, 100.0, 5.0, -1.0, 0.0},
            {0.0, -2.0, 5.0, -2.0, 5.0}
        };
        
        JSkinPnl rowTextPhantomPanel = new JSkinPnl(new DoubleGridLayout(fontPlafLayout));
        rowTextPhantomPanel.add(fontLabel, "1, 1");
        rowTextPhantomPanel.add(fontCombo, "3, 1");
        rowTextPhantomPanel.add(styleCombo, "5,1");
        rowTextPhantomPanel.add(sizeSpinner, "7,1");
        rowTextPhantomPanel.add(new JSeparator(), "1,3,7,1");
        return rowTextPhantomPanel;
    }


    /**
     * Puts the visible list at north and the hidden list at center of the left panel. When
     * showButtons is true, it adds the button column on the east side.
     */
    public JSkinPnl buildLayout(boolean showButtons){
        
        JSkinPnl mainPanel = new JSkinPnl();
        JSkinPnl rightPanel = new JSkinPnl();
        JSkinPnl leftPanel = new JSkinPnl();

        JSkinPnl buttonPanel = new JSkinPnl(new FlowLayout());
        JSkinPnl topPanel = new JSkinPnl();

        rightPanel.add(hiddenLabel, BorderLayout.NORTH);
        rightPanel.add(sourceScroll, BorderLayout.CENTER);
        rightPanel.setPreferredSize(new Dimension(250,120));

        topPanel.add(visibleLabel, BorderLayout.NORTH);
        topPanel.add(destScroll, BorderLayout.CENTER);
        topPanel.setPreferredSize(new Dimension(250,130));
        
        JLabel leftSpacer = new JLabel("");
        leftSpacer.setPreferredSize(new Dimension(80,5));

        JLabel rightSpacer = new JLabel("");
        rightSpacer.setPreferredSize(new Dimension(80,5));
        
        // The panel is only 95 pixels wide and the buttons are 90, so the flow layout wraps its
        // items. The 80-pixel spacers separate the remove and reorder buttons from the show
        // buttons.
        buttonPanel.add(leftSpacer);
        buttonPanel.add(removeButton);
        buttonPanel.add(removeAllButton);
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        buttonPanel.add(rightSpacer);
        buttonPanel.add(showAllButton);
        buttonPanel.add(showButton);
        buttonPanel.setPreferredSize(new Dimension(95,180));
        
        leftPanel.add(topPanel, BorderLayout.NORTH);
        leftPanel.add(rightPanel, BorderLayout.CENTER);

        
        mainPanel.add(leftPanel, BorderLayout.CENTER);
        if(showButtons) {
            mainPanel.add(buttonPanel, BorderLayout.EAST);
        }

        return mainPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Transfers re-sort the hidden list afterwards. Up and down only reorder the visible list,
        // so no sort follows them.
        if(e.getSource() == showButton){
            showSelected();
            sortSourceList();
        } else if(e.getSource() == showAllButton){
            showAll();
            sortSourceList();
        } else if(e.getSource() == removeButton){
            removeSelected();
            sortSourceList();
        } else if(e.getSource() == removeAllButton){
            removeAll();
            sortSourceList();
        } else if(e.getSource() == upButton){
            moveUp();
        } else if(e.getSource() == downButton){
            moveDown();
        }
    }

    /**
     * Swaps the selected visible item with the one above and keeps it selected. No selection (-1)
     * or the top row (0) is a no-op. Example: [a, b, c] with index 2 selected becomes [a, c, b]
     * with index 1 selected.
     */
    private void moveUp(){
        int ind = destList.getSelectedIndex();

        if(ind <= 0){
            return;
        }

        String str = (String)destModel.elementAt(ind);
        String temp = (String)destModel.elementAt(ind - 1);

        destModel.setElementAt(str, ind-1);
        destModel.setElementAt(temp, ind);

        destList.setSelectedIndex(ind-1);
    }

    /**
     * Mirror of moveUp(): no selection or the last row is a no-op. Otherwise the item swaps with
     * the one below and the selection follows it.
     */
    private void moveDown(){
        int ind = destList.getSelectedIndex();
        if(ind < 0 || ind == destModel.size() -1){
            return;
        }

        String str = (String)destModel.elementAt(ind);
        String temp = (String)destModel.elementAt(ind +1);

        destModel.setElementAt(str, ind+1);
        destModel.setElementAt(temp, ind);

        destList.setSelectedIndex(ind+1);
    }
    /**
     * Moves the selected hidden item to the end of the visible list, then selects the first row of
     * each list, which showAll() depends on.
     */
    private void showSelected(){
        int ind = sourceList.getSelectedIndex();
        if(ind < 0 || sourceModel.getRowCount() == 0){
            return;
        }

        String str = (String)sourceModel.elementAt(ind);
        destModel.addElement(str);
        sourceModel.removeElementAt(ind);
        sourceList.setSelectedIndex(0);
        destList.setSelectedIndex(0);
    }

    /**
     * Each showSelected() call moves the item at index 0 and reselects index 0, so repeating it
     * once per starting row moves every item. Example: hidden [a, b, c] appends a, b, c to the
     * visible list in that order.
     */
    private void showAll(){
        sourceList.setSelectedIndex(0);
        destList.setSelectedIndex(0);

        int rows = sourceModel.getRowCount();

        for(int i = 0; i<rows; i++){
            showSelected();
        }
    }

    /**
     * Same pattern as showAll() in the other direction. The moved items are appended to the hidden
     * list unsorted; actionPerformed sorts them afterwards.
     */
    public void removeAll(){
        sourceList.setSelectedIndex(0);
        destList.setSelectedIndex(0);

        int rows = destModel.getRowCount();

        for(int i=0; i<rows; i++){
            removeSelected();
        }
    }
    
    /**
     * Moves the selected visible item to the end of the hidden list and resets both selections to
     * the first row.
     */
    private void removeSelected(){
        int ind = destList.getSelectedIndex();
        if(ind < 0 || destModel.getRowCount() == 0){
            return;
        }

        String str = (String)destModel.elementAt(ind);
        sourceModel.addElement(str);
        destModel.removeElementAt(ind);
        sourceList.setSelectedIndex(0);
        destList.setSelectedIndex(0);
    }


    /**
     * Rebuilds the hidden list in natural String order, which is case-sensitive, so uppercase
     * letters sort before lowercase. An empty list stays empty.
     */
    private void sortSourceList(){
        String[] arr = new String[sourceModel.getRowCount()];
        for(int i=0; i<sourceModel.getRowCount(); i++){
            arr[i] = (String)sourceModel.elementAt(i);
        }
        sourceModel.clear();
        Arrays.sort(arr);

        for(int i=0; i<arr.length; i++){
            sourceModel.addElement(arr[i]);
        }

    }
}
