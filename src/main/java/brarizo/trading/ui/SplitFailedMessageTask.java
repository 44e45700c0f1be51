/*
 * Runnable that shows "failed to split order" followed by the given detail text, with the
 * SplitOrderWindow's form as the message owner.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

class SplitFailedMessageTask
    implements Runnable
{

    @Override
    public void run()
    {
        AppUtils.showMessage((new StringBuilder("failed to split order ")).append(message).toString(), dialog.form);
    }

    final String message;
    final SplitOrderWindow dialog;

    SplitFailedMessageTask(SplitOrderWindow dialog, String message)
    {
        super();
        this.dialog = dialog;
        this.message = message;
    }
}
