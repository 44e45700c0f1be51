/*
 * Combo handler for values that are WritableDataSource: it shows the item's data in the owner's
 * editor and, on read, stores the edited value back into that same item before returning it.
 * getItem relies on owner.item set by an earlier setItem.
 */
package com.brarizo.ux.table.editor;

import com.brarizo.ux.display.WritableDataSource;

//***********ComboHandlers**********************
class ItemComboHandler implements ComboHandler {

	final CompositeComboBoxEditor owner;
	
	ItemComboHandler(CompositeComboBoxEditor ownerEditor) {
		owner = ownerEditor;
	}
	@Override
	public void setItem(Object anObject) {
		owner.item = (WritableDataSource)anObject;
		// The editor sees only the data, never the wrapper.
		owner.comboEditor.setItem(owner.item.getData());	
	}

	@Override
	public Object getItem() {
		// Write-back happens on every read, so the combo box always gets the original item object.
		owner.item.setData(owner.comboEditor.getItem());
		return owner.item;
	}

}
