/*
 * Creates a 100-by-100 test button and stores it in CheckThreadViolationRepaintManager's static
 * testButton field.
 */
package brarizo.application;

import javax.swing.JButton;

class ButtonCreateTask implements Runnable{
    @Override
    public void run() {
        CheckThreadViolationRepaintManager.testButton = new JButton();
        CheckThreadViolationRepaintManager.testButton.setSize(100, 100);
    }
}
