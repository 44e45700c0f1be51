/*
 * Declares what a table-style view offers callers: screen and panel control, row insert and
 * removal, paging, selection, sorting, filtering, export, undo and redo, and title and status
 * text.
 */
package brarizo.trading.core;

public interface TableView {
    void clearScreen();
    void showPanel(String panelName);
    void hidePanel(String panelName);
    void refreshView();
    void appendLine(String line);
    void clearAll();
    void selectItem(String item);
    void deselectItem(String item);
    void nextPage();
    void previousPage();
    void setTitle(String title);
    void setStatus(String status);
    void removeRow(String rowId);
    void sortRows();
    void filterRows(String criteria);
    void exportRows();
    void insertRow(String rowData);
    void undo();
    void redo();
    void handleSelection(Object selected);
}
