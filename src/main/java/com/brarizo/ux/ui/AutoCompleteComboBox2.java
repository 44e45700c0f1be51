/*
 * Shows a combo box whose model depends on the constructor's source: a Vector, one or several
 * TableModel columns, an EventList, or the rows of a NotifyingModel or TableDataStore. Those rows
 * are wrapped in a GlazedLists Swing-thread proxy, and an empty option or key separator can be
 * added. When the autoComplete flag is true, installAutoComplete decorates the box with SwingX and
 * keeps the editor's JTextField in textField. Until that call textField is null, so reset,
 * getEnteredText and getEditorField work from the selection alone. For the keyed models
 * TableComboModel and SeparatedEventComboModel, getEnteredText turns typed text into the selected
 * key.
 */
package com.brarizo.ux.ui;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.GlazedListsSwing;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.EventComboModel;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.SeparatedEventComboModel;
import com.brarizo.ux.table2.TableColumnComboModel;
import com.brarizo.ux.table2.TableComboModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorComboModel;
import com.brarizo.ux.table2.VectorComboModel2;

public class AutoCompleteComboBox2 extends JComboBox {

	/**
	 * Combobox autocomplete
	 */
	private static final long serialVersionUID = 1362044995758723908L;
	private JTextField textField;
	private int columnIndexes[];
	private boolean autoComplete = false;

	/**
	 * getClass() makes a subclass log under its own name.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public AutoCompleteComboBox2() {
		super();
	}
	
	public AutoCompleteComboBox2(Vector vector) {
	  	super(vector);
	}
	
	public AutoCompleteComboBox2(TableModel model, int columnIndex) {
		this (model, columnIndex, false);
	}
	
	public AutoCompleteComboBox2(Vector vector, boolean autoComplete) {
		super(new VectorComboModel(vector));
		if (autoComplete)
			this.installAutoComplete();
	}
	
	public AutoCompleteComboBox2(Vector vector, boolean autoComplete, String emptyOption) {
		super(new VectorComboModel(vector, emptyOption));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(TableModel model, int columnIndex,
			boolean autoComplete) {
		super(new TableColumnComboModel(model, columnIndex));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(Vector vector, int columnIndex,
			boolean autoComplete) {
		super(new VectorComboModel2(vector, columnIndex));
		if (autoComplete)
			this.installAutoComplete();
	}
	
	public AutoCompleteComboBox2(Vector vector, int columnIndex,
			boolean autoComplete, String emptyOption) {
		super(new VectorComboModel2(vector, columnIndex, emptyOption));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(NotifyingModel notifyingModel, int columnIndex) {
		this (notifyingModel, columnIndex, false);
	}
	
	public AutoCompleteComboBox2(NotifyingModel notifyingModel, int columnIndex, boolean autoComplete) {
		// The proxy list passes row changes to the combo model on the Swing event thread, so the
		// model is updated there whichever thread changes the rows.
		super(new EventComboModel(GlazedListsSwing
				.swingThreadProxyList(notifyingModel.getRows()), columnIndex));
		if (autoComplete)
			this.installAutoComplete();
	}
	
	public AutoCompleteComboBox2(TableDataStore dataStore, int columnIndex, boolean autoComplete) {
		super(new EventComboModel(GlazedListsSwing
				.swingThreadProxyList(dataStore.getRows()), columnIndex));
		if (autoComplete)
			this.installAutoComplete();
	}
	
	public AutoCompleteComboBox2(NotifyingModel notifyingModel, int columnIndex, boolean autoComplete, String emptyOption) {
		super(new EventComboModel(GlazedListsSwing
					.swingThreadProxyList(notifyingModel.getRows()), columnIndex, emptyOption));
		if (autoComplete)
			this.installAutoComplete();
	}
	
	public AutoCompleteComboBox2(TableDataStore dataStore, int columnIndex, boolean autoComplete, String emptyOption) {
		super(new EventComboModel(GlazedListsSwing
				.swingThreadProxyList(dataStore.getRows()), columnIndex, emptyOption));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(EventList elist, int columnIndex,
			boolean autoComplete) {
		super(new EventComboModel(elist, columnIndex));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(EventList elist, int columnIndex,
			boolean autoComplete, String emptyOption) {
		super(new EventComboModel(elist, columnIndex, emptyOption));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(TableModel model, int columnIndexes[],
			boolean autoComplete, String keySeparator) {
		super(new TableComboModel(model, columnIndexes, keySeparator));
		this.columnIndexes = this.columnIndexes;
		this.autoComplete = autoComplete;
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(TableModel model, int columnIndexes[],
			boolean autoComplete, String keySeparator, String emptyOption) {
		super(new TableComboModel(model, columnIndexes, keySeparator, emptyOption));
		this.columnIndexes = this.columnIndexes;
		this.autoComplete = autoComplete;
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(NotifyingModel model, int columnIndexes[],
			boolean autoComplete, String keySeparator) {
		
		super(new SeparatedEventComboModel(GlazedListsSwing
				.swingThreadProxyList(model.getRows()), columnIndexes,
				keySeparator));
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(NotifyingModel model, int columnIndexes[],
			boolean autoComplete, String keySeparator, String emptyOption) {

		super(new SeparatedEventComboModel(GlazedListsSwing.swingThreadProxyList(model
				.getRows()), columnIndexes, keySeparator, emptyOption));
		
		if (autoComplete)
			this.installAutoComplete();
	}

	public AutoCompleteComboBox2(TableModel model, int columnIndex, boolean autoComplete, String emptyOption) {
		
		super(new TableColumnComboModel(model, columnIndex, emptyOption));
		
		this.autoComplete = autoComplete;
		if (autoComplete)
			this.installAutoComplete();
	}
	
	/**
	 * Does all the auto complete components setup
	 */
	public void installAutoComplete() {
		// The cast needs an editor whose component is a JTextField; every later use of textField
		// needs this call to have run.
		this.textField = (JTextField) this.getEditor().getEditorComponent();
		AutoCompleteDecorator.decorate(this);
		// The decoration marks the whole text when the field gains focus; a click that leaves
		// nothing marked (into the field that already has focus) marks it too, so a typed code
		// replaces the shown one instead of being refused inside it.
		this.textField.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Equal start and end means nothing is marked; moveCaretTo(length) then marks
				// 0..length. Example: text "AB12" clicked at 2 gives start = end = 2, and the
				// whole "AB12" is marked.
				if (textField.getSelectionStart() == textField.getSelectionEnd())
					moveCaretTo(textField.getText().length());
			}
		});
	}

	/**
	 * Scrolls the popup list so that the bounds of its last cell are visible.
	 */
	public void scrollPopupToEnd() {
		try {
			// The combo UI's first accessible child is checked to be a ComboPopup before its list
			// is used; any other child skips the scroll.
			Accessible acc = getUI().getAccessibleChild(this, 0);
	        // The getItemCount() > 0 test keeps lastRow from being -1.
	        if (getItemCount() > 0 && acc instanceof ComboPopup) {
	        	
	        	JList list = ((ComboPopup)acc).getList();
	        	// With 5 items lastRow is 4, and getCellBounds(4, 4) gives that single cell.
	        	int lastRow = list.getModel().getSize() - 1;
	            Rectangle bounds = list.getCellBounds(lastRow, lastRow);

	            if (bounds == null) {
	                throw new IllegalStateException("attempting to access index "+lastRow + " for " );
	            }
	            list.scrollRectToVisible(bounds);
	        }
		} catch (Exception e) {
			// A failure is only logged, so callers never see an exception from scrolling.
			logger.error(AppUtils.stackTraceToString(e));
		}
	}
	
	private void moveCaretTo (int position) {
		// Setting the caret at 0 puts the mark there, and moving the caret to position selects
		// everything between, leaving the caret at the end.
		this.textField.setCaretPosition(0);
		this.textField.moveCaretPosition(position);
	}

	@Override
	public void updateUI() {
		// The JComboBox constructor calls updateUI before this object's fields are set; the box is
		// not editable then, so textField is left alone.
		super.updateUI();
		if (this.isEditable()) {
			this.textField.updateUI();
			// The foreground is set after updateUI because the look-and-feel refresh resets the
			// field's colours.
			this.textField.setForeground(UIManager.getColor("Label.foreground"));
		}
	}

	@Override
	public void setSelectedIndex(int newIndex) {
		super.setSelectedIndex(newIndex); 
		if (textField != null) {
		}
	}
	
	public JTextField getEditorField() {
		return textField;
	}

	/**
	 * Clears the selection and, when auto-complete is installed, the typed text.
	 */
	public void reset() {
		// Clearing the text as well keeps stale typed input from being read back by
		// getEnteredText.
		setSelectedItem(null);
		if (textField != null)
			textField.setText("");
	}
	
	public String getEnteredText() {
		// an unselected entry typed into the editor is handed to the keyed models first
		if (getModel()!=null && getSelectedItem()==null && textField!=null) {
			// The typed text is handed to the keyed model as the selected item; whether the model
			// then reports a selection decides which return below is taken.
			String txt = textField.getText();
		
			if (getModel() instanceof TableComboModel || getModel() instanceof SeparatedEventComboModel) {
				if (getModel() instanceof SeparatedEventComboModel)
					((SeparatedEventComboModel) getModel()).setSelectedItem(txt);
				else
					((TableComboModel) getModel()).setSelectedItem(txt);
			}
		}

		// A non-keyed model, or a keyed one with still no selection, gives the raw field text.
		// Without a field it gives the selected item's text, or "" when nothing is selected.
		if (!(getModel() instanceof TableComboModel 
				|| getModel() instanceof SeparatedEventComboModel) 
				|| getSelectedItem()==null)
			return (textField==null) ? (getSelectedItem()==null ? "" : getSelectedItem().toString()) : textField.getText();
		
		// The selected key is cast to String, so keyed models must hold String keys for this call.
		return getModel() instanceof SeparatedEventComboModel ? 
				((String)((SeparatedEventComboModel) getModel()).getSelectedKey()) 
				: (String) ((TableComboModel) getModel()).getSelectedKey();
		
	}

	@Override
	public void setSelectedItem(Object anObject) {
		if (getModel()!=null) {
		}
		super.setSelectedItem(anObject);
	}	
}
