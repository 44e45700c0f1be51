/*
 * Offers word completion in a text field from a sorted word list. After each single-character
 * insert it finds the letters just typed; once there are at least two, it binary-searches for the
 * first word that sorts at or after the lowercased prefix. If that word extends the prefix,
 * CompletionInserter adds the rest later on the event thread and sets mode to COMPLETION, which
 * CompleteAction then reads.
 */
package com.brarizo.ux.table2;

import java.util.Collections;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class AutoCompleteListener implements DocumentListener {
	JTextField field;
	/**
	 * Sorted in place by the constructor, which also reorders the caller's list; the binary search
	 * depends on that order.
	 */
	private final List words;
	CompletionMode mode;

	public AutoCompleteListener(JTextField field, List words) {
		this.mode = CompletionMode.INSERT;
		this.field = field;
		this.words = words;
		Collections.sort(words);
	}

	public void changedUpdate(DocumentEvent ev) {
	}

	public void removeUpdate(DocumentEvent ev) {
	}

	public void insertUpdate(DocumentEvent ev) {
		// Only single-character inserts are handled, so pastes and removals trigger no completion.
		if (ev.getLength() == 1) {
			int pos = ev.getOffset();
			String content = null;

			try {
				// Text from the start up to and including the character just inserted.
				content = this.field.getText(0, pos + 1);
			} catch (BadLocationException ex) {
				ex.printStackTrace();
			}

			// walk back to the start of the word being typed
			int w;
			for (w = pos; w >= 0 && Character.isLetter(content.charAt(w)); --w) {
			}

			// pos - w is the length of the word; for example, with "x abc" and pos 4 the loop
			// stops at w 1 on the space, giving 3 letters and the prefix "abc".
			if (pos - w >= 2) {
				String prefix = content.substring(w + 1).toLowerCase();
				// A miss returns -(insertion point) - 1, so -n - 1 is the first word that sorts
				// after the prefix, and -n <= size keeps it inside the list.
				int n = Collections.binarySearch(this.words, prefix);
				if (n < 0 && -n <= this.words.size()) {
					String match = (String) this.words.get(-n - 1);
					if (match.startsWith(prefix)) {
						// Drops the already typed letters: the match "abcde" with 3 typed letters
						// gives "de".
						String completion = match.substring(pos - w);
						// Deferred because Swing does not allow a document to be changed while it
						// is notifying its listeners.
						SwingUtilities.invokeLater(new CompletionInserter(this, completion, pos + 1));
					}
				} else {
					// Reached on an exact word match, or when the prefix sorts after every word.
					this.mode = CompletionMode.INSERT;
				}

			}
		}
	}
}
