/*
 * A Runnable that holds an AmendOrderDialog and whose run method does nothing.
 */
package brarizo.trading.ui;

class EmptyTask2 implements Runnable {

    EmptyTask2(AmendOrderDialog panel) {
        this.panel = panel;
    }

    @Override
    public void run() {}

    final AmendOrderDialog panel;
}
