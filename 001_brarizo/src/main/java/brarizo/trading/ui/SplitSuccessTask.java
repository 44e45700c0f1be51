package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

/**
 * Shows the success message first, then clears the fields and closes the dialog.
 */
class SplitSuccessTask
    implements Runnable
{

    @Override
    public void run()
    {
        AppUtils.showMessage("split order sukses", dialog.form);
        dialog.clearFields();
        dialog.hide();
    }

    final SplitOrderWindow dialog;

    SplitSuccessTask(SplitOrderWindow splitorderwindow)
    {
        super();
        dialog = splitorderwindow;
    }
}
