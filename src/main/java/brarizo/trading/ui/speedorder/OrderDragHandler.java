/*
 * Lets a user drag an order cell in the speed-order table onto another row to move that order to
 * the target row's price. Starting a drag packs the selected row's order as JSON, with its column,
 * row and column name, into a string transferable, and pauses quote updates on the panel.
 * exportDone resumes them and queues any quote held meanwhile. A drop is accepted only on the same
 * column it came from, limited to dataHeader columns 4 and 5, and importData then asks the panel
 * to amend the order.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;
import brarizo.trading.model.SpeedOrderDef;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class OrderDragHandler extends TransferHandler {

    final SpeedOrderPanel owner;

    OrderDragHandler(SpeedOrderPanel owner) {
      super();
      this.owner = owner;
    }

    @Override
    public boolean canImport(TransferSupport info) {
      // The drop point is mapped to a table cell so the target column's name can be compared with
      // the payload.
      Point p = info.getDropLocation().getDropPoint();
      int col = owner.orderTable.getTable().columnAtPoint(p);
      int row = owner.orderTable.getTable().rowAtPoint(p);
      String columnName = owner.orderTable.getTable().getColumnName(col);
      // The payload must parse as a JSON object whose name equals the target column, so an entry
      // dragged from one column can land only in that same column.
      try {
        JSONObject retval = ((JSONObject) JSONValue.parse((String) info.getTransferable().getTransferData(DataFlavor.stringFlavor)));
        if (retval == null)
          return false;
        JSONObject body = (JSONObject) retval.get("data");
        String name = (String) retval.get("name");
        if (!name.contentEquals(columnName))
          return false;
      } catch (UnsupportedFlavorException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Even with a matching name, only the two order columns accept drops.
      if (!(columnName.contentEquals(SpeedOrderDef.dataHeader[4]) || columnName.contentEquals(SpeedOrderDef.dataHeader[5]))) {
        return false;
      }
      owner.log.info("canImport " + col + ":name = " + columnName);
      return true;
    }

    @Override
    public int getSourceActions(JComponent c) {
      return COPY_OR_MOVE;
    }

    @Override
    public Transferable createTransferable(JComponent c) {
      JTable table = (JTable) c;
      int row = table.getSelectedRow();
      int col = table.getSelectedColumn();

      String columnName = table.getColumnName(col);

      // Returning null means no drag starts from any other column.
      if (!(columnName.contentEquals(SpeedOrderDef.dataHeader[4]) || columnName.contentEquals(SpeedOrderDef.dataHeader[5]))) {
        return null;
      }

      // Quote updates are held from here until exportDone clears the flag.
      owner.quotePaused = true;
      
      owner.log.info("transferable :row=" + row + ":col=" + col + ":name=" + columnName);
      
      SpeedOrder selectedOrder = (SpeedOrder) owner.orderTable.getRow(row);
      
      JSONObject body = selectedOrder.toJSON();
      JSONObject retval = new JSONObject();
      retval.put("data", body);
      retval.put("col", col);
      retval.put("row", row);
      
      retval.put("name", columnName);
      
      return new StringSelection((retval != null) ? retval.toString() : "null");
    }

    @Override
    public boolean importData(TransferSupport info) {
      owner.log.info("importData " + info.isDrop());
      // Pastes are refused; only drag-and-drop drops are handled.
      if (!info.isDrop()) {
        return false;
      }
      if (!canImport(info)) {
        return false;
      }
      JTable table = (JTable) info.getComponent();
      JTable.DropLocation dl = (JTable.DropLocation) info.getDropLocation();
      int row = dl.getRow();
      int col = dl.getColumn();

      try {

        JSONObject retval = ((JSONObject) JSONValue.parse((String) info.getTransferable().getTransferData(DataFlavor.stringFlavor)));
        JSONObject body = (JSONObject) retval.get("data");
        String name = (String) retval.get("name");
        SpeedOrder order = new SpeedOrder(body);

        // The target row's order only supplies the new price; the dragged order comes from the
        // payload.
        SpeedOrder bro = (SpeedOrder) ((SpeedOrder) owner.orderTable.getRow(row)).clone();
        
        owner.log.info("drop place on row=" + row + ":col = " + col+":price.from.data = "+order.getPrice()+":to data "+bro.getPrice()+":compare="+(bro.getPrice() != null ? bro.getPrice().compareTo(order.getPrice()) : "null"));
        // Amends only when the target price is present, zero or more, and different. For example,
        // an order at 1000 dropped on a row priced 1005 calls amendOrder with 1000 and 1005, while
        // a drop on a row at 1000 does nothing.
        if(bro.getPrice()!=null && bro.getPrice()>=0 && bro.getPrice().compareTo(order.getPrice())!= 0){
          // A drag from the column named "Buy" amends with side "1"; any other column uses "2".
          owner.amendOrder(name.contentEquals("Buy") ? "1" : "2",order.getPrice(), bro.getPrice(), order);
        }
      } catch (UnsupportedFlavorException e) {
        e.printStackTrace();
        return false;
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }

    @Override
    protected void exportDone(JComponent c, Transferable t, int action) {
      super.exportDone(c, t, action);
      // This runs whether or not the drag ended in a drop. Quotes resume, and a quote stored in
      // pendingQuote is queued and then cleared.
      owner.quotePaused = false;
      if (!owner.pendingQuote.isEmpty()) {
        owner.queueQuoteUpdate(owner.pendingQuote);
        owner.pendingQuote = "";
      }
      owner.log.info("exportDone ");
    }
  }
