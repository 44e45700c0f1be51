package brarizo.trading.ui;

/**
 * Selection model the list panels create and keep before installing; the same model as
 * SelectedRowsModel.
 */
public class SelectableTable extends SelectedRowsModel {

	private static final long serialVersionUID = 1L;
}
