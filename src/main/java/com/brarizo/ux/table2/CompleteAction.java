/*
 * When performed with a suggestion pending, accepts it by inserting a space at the end of the
 * selected completion and putting the caret after that space. Otherwise it replaces the selection
 * with a tab.
 */
package com.brarizo.ux.table2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CompleteAction extends AbstractAction {
	private static final long serialVersionUID = 5794543109646743416L;
	final AutoCompleteListener owner;

	public CompleteAction(AutoCompleteListener owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if (this.owner.mode == CompletionMode.COMPLETION) {
			// The selection end is the end of the completion that CompletionInserter selected.
			int pos = this.owner.field.getSelectionEnd();
			StringBuffer sb = new StringBuffer(this.owner.field.getText());
			sb.insert(pos, " ");
			this.owner.field.setText(sb.toString());
			this.owner.field.setCaretPosition(pos + 1);
			// Back to INSERT, so the next action types a tab.
			this.owner.mode = CompletionMode.INSERT;
		} else {
			this.owner.field.replaceSelection("\t");
		}

	}
}
