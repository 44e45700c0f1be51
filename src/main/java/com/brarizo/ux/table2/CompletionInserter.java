/*
 * Runs on the event thread to insert a completion into the owner's text field at a given position,
 * select it, and mark a suggestion as pending.
 */
package com.brarizo.ux.table2;

class CompletionInserter implements Runnable {
	private String text;
	private int position;
	final AutoCompleteListener owner;

	CompletionInserter(AutoCompleteListener owner, String text, int pos) {
		this.owner = owner;
		this.text = text;
		this.position = pos;
	}

	public void run() {
		StringBuffer sb = new StringBuffer(this.owner.field.getText());
		sb.insert(this.position, this.text);
		this.owner.field.setText(sb.toString());
		this.owner.field.setCaretPosition(this.position + this.text.length());
		// The mark stays at the end of the completion and the caret moves to its start, so the
		// completion is selected and the next typed key replaces it.
		this.owner.field.moveCaretPosition(this.position);
		this.owner.mode = CompletionMode.COMPLETION;
	}
}
