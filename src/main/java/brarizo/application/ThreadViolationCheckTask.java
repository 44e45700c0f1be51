/*
 * Runnable whose run installs CheckThreadViolationRepaintManager on whichever thread executes it.
 */
package brarizo.application;

class ThreadViolationCheckTask implements Runnable{
    @Override
    public void run() {
        CheckThreadViolationRepaintManager.install();
    }
}
