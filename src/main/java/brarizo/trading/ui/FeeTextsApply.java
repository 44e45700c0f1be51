/*
 * Puts the prebuilt LLG and RTG fee texts into the lltFeeField and rtgFeeField. FeeTransferTask
 * queues it with invokeLater, so the fields change on the event dispatch thread.
 */
package brarizo.trading.ui;

class FeeTextsApply implements Runnable {
    final FeeTransferTask task;
    final StringBuffer leftText,rightText;
    FeeTextsApply(FeeTransferTask task, StringBuffer leftText, StringBuffer rightText){
        this.task = task;
        this.leftText=leftText;
        this.rightText=rightText;
    }
    public void run() {
        task.panel.lltFeeField.setText(leftText.toString());
        task.panel.rtgFeeField.setText(rightText.toString());
    }
}
