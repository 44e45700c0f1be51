/*
 * Writes the left and right texts into the lltFeeField and rtgFeeField. It has the same effect as
 * FeeTextsApply, but it holds the panel directly instead of a FeeTransferTask.
 */
package brarizo.trading.ui;

class FeeTextsUpdate implements Runnable {
    final CashWithdrawEntry2 panel;
    final StringBuffer leftText,rightText;
    FeeTextsUpdate(CashWithdrawEntry2 panel, StringBuffer leftText, StringBuffer rightText){
        this.panel = panel;
        this.leftText=leftText;
        this.rightText=rightText;
    }
    public void run() {
        panel.lltFeeField.setText(leftText.toString());
        panel.rtgFeeField.setText(rightText.toString());
    }
}
