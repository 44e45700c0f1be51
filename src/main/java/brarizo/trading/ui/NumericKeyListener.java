/*
 * On any action, calls resetRow on the matrix order panel once for each row from 0 to 9, ten calls
 * in ascending order.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NumericKeyListener implements ActionListener {

	final MatrixOrderPanel owner;

	NumericKeyListener(MatrixOrderPanel owner) {
		this.owner = owner;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < 10; i++ ) {
			owner.resetRow(Integer.valueOf(i));
		}
	}
}
