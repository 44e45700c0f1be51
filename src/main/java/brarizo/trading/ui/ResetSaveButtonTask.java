/*
 * Puts the loader's dialog back to a disabled save button labelled "Save" with the agreement box
 * unchecked.
 */
package brarizo.trading.ui;

class ResetSaveButtonTask implements Runnable {
    final BusinessDateLoader2 loader;

    ResetSaveButtonTask(BusinessDateLoader2 businessdateloader)
    {
        loader = businessdateloader;
    }

    @Override
    public void run()
    {
        loader.dialog.saveButton.setEnabled(false);
        loader.dialog.saveButton.setText("Save");
        loader.dialog.agreeCheckBox.setSelected(false);
    }
}
