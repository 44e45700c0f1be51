package brarizo.trading.ui;

class EmptyTask2 implements Runnable {

    EmptyTask2(AmendOrderDialog _panel) {
        this.panel = _panel;
    }

    /**
     * run has no body, so scheduling this task has no effect.
     */
    @Override
    public void run() {}

    final AmendOrderDialog panel;
}
