/*
 * Renders portfolio table cells, choosing colours and text by the column's header name.
 * getTableCellRendererComponent records that name before the superclass call, because that call
 * runs setValue, which formats by the same name; it then sets an alternating background and a
 * foreground from the row's P/L sign, trend or info status. Several fields are static, so the
 * current Portfolio and the chosen colours are shared by all instances and carry over from one
 * cell to the next.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.WritableDataSource;
import com.brarizo.ux.table2.RowCell;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.core.FocusBorder;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortfolioRender extends DefaultTableCellRenderer {

  private static final long serialVersionUID = 213203526059607433L;
  private String strFieldName = new String("");
  /**
   * Patterns: formatter and formatter4 whole numbers, formatter5 one decimal, formatter2 two,
   * formatter3 four.
   */
  private static NumberFormat formatter = FeedSettings.createNumberFormat("#,##0  ");
  private static NumberFormat formatter2 = FeedSettings.createNumberFormat("#,##0.00  ");
  private static NumberFormat formatter3 = FeedSettings.createNumberFormat("#,##0.0000  ");
  private static NumberFormat formatter5 = FeedSettings.createNumberFormat("#,##0.0  ");
  private static NumberFormat formatter4 = FeedSettings.createNumberFormat("#,##0  ");
  private static Color newBack;
  private static Color newFore;
  private static FocusBorder border = new FocusBorder();
  /**
   * Set from each WritableDataSource cell; the trend and info branches read it, so they depend on
   * a Portfolio cell having been seen first.
   */
  private static Portfolio pf;
  private Logger log = LoggerFactory.getLogger(getClass());

  @Override
  public Component getTableCellRendererComponent(final JTable jtable,
          final Object value, final boolean isSelected,
          final boolean hasFocus, final int row, final int column) {

    strFieldName = jtable.getColumnName(column);
    final Component component = super.getTableCellRendererComponent(jtable,
            value, isSelected, hasFocus, row, column);
    // Even column indexes get color.background and odd ones color.background.even; the stripe
    // follows the column, not the row.
    newBack = column % 2 == 0
            ? TradingSetting.getColor("color.background")
            : TradingSetting.getColor("color.background.even");

    if (value instanceof WritableDataSource) {
      pf = (Portfolio) ((WritableDataSource) value).getSource();
      // Positive P/L gives color.plus, negative color.minus, zero color.zero; the P/L and P/L %
      // columns keep this colour through the empty branch below.
      if (pf.getPLValue() > 0) {
        newFore = TradingSetting.getColor("color.plus");
      } else if (pf.getPLValue() < 0) {
        newFore = TradingSetting.getColor("color.minus");
      } else {
        newFore = TradingSetting.getColor("color.zero");
      }
    }

    if ((strFieldName.equals(PortfolioDef.dataHeader[16]))
            || (strFieldName.equals(PortfolioDef.dataHeader[17]))) {
    } else if (strFieldName.equals(PortfolioDef.dataHeader[32])) {
      // The trend must be non-null; matching ignores case, with bull drawn in color.minus and bear
      // in color.plus.
      String trend = pf.getTrend();
      if (trend.toLowerCase().contentEquals("bull")) {
        newFore = TradingSetting.getColor("color.minus");
      } else if (trend.toLowerCase().contentEquals("bear")) {
        newFore = TradingSetting.getColor("color.plus");
      } else {
        newFore = TradingSetting.getColor("color.zero");
      }
	} else if (strFieldName.equals(PortfolioDef.dataHeader[36])) {
      // The info column shows the stock's status text centred in color.zero; without text it is
      // blank and keeps the P/L colour.
      String info = StockInfoRenderer.getStatusText(pf.getStock());
      if (info == null || info.isEmpty()) {
        this.setText("");
      } else {
        this.setText(info);
        newFore = TradingSetting.getColor("color.zero");
        this.setHorizontalAlignment(JLabel.CENTER);
      }
    } else {
      // Every other column replaces the P/L colour with the configured portfolio colour key.
      newFore = TradingSetting.getColor(TradingSetting.portfolioColorKey);
    }
    if (isSelected) {
      ((JLabel) component).setBorder(border);
    }
    component.setBackground(newBack);
    component.setForeground(newFore);
    return component;
  }

  /**
   * Doubles are right-aligned and everything else left-aligned. An exception is printed and
   * swallowed, leaving the label's previous text.
   */
  @Override
  public void setValue(Object obj) {
    try {
      if (obj instanceof WritableDataSource) {
        Object obj2 = ((WritableDataSource) obj).getData();
        RowCell rowcell = (RowCell) obj;
        setHorizontalAlignment(((obj2 instanceof Double)) ? SwingConstants.RIGHT
                : SwingConstants.LEFT);
        // Non-sort cells show only the code with a leading space, P/L % with one decimal and P/L,
        // Market Val (RA), Market Value and Gross Value as whole numbers; everything else is
        // blank.
        if (!rowcell.isSort()) {
          if (strFieldName.equals(PortfolioDef.dataHeader[1])) {
            this.setText(" " + obj2);
          } else if ((obj2 instanceof Double)) {
            if (strFieldName.equals(PortfolioDef.dataHeader[17])) {
              this.setText(formatter5.format(obj2));
            } else if (strFieldName.equals(PortfolioDef.dataHeader[16])
                    || strFieldName.equals(PortfolioDef.dataHeader[26])
                    || strFieldName.equals(PortfolioDef.dataHeader[12])
                    || strFieldName.equals(PortfolioDef.dataHeader[24])) {
              this.setText(formatter4.format(obj2));
            } else {
              this.setText("");
            }
          } else {
            this.setText("");
          }
        } else {
          if ((obj2 instanceof Double)) {
            // Sort cells: Last with two decimals, P/L % one, Avg four, MyACC as Yes for exactly
            // 1.0 and No otherwise (0.0 shows No), Order Sell Qty whole, other numbers through
            // formatter.
            if (strFieldName.equals(PortfolioDef.dataHeader[10])) {
              this.setText(formatter2.format(obj2));
            } else if (strFieldName.equals(PortfolioDef.dataHeader[17])) {
              this.setText(formatter5.format(obj2));
            } else if (strFieldName.equals(PortfolioDef.dataHeader[16])) {
              this.setText(formatter4.format(obj2));
            } else if (strFieldName.equals(PortfolioDef.dataHeader[5])) {
              this.setText(formatter3.format(obj2));
            } else if (strFieldName.equals(PortfolioDef.dataHeader[7])) {
              this.setText(((Double) obj2).doubleValue() == 1.0D ? "Yes" : "No");
            } else if (strFieldName.equals(PortfolioDef.dataHeader[28])
                    || strFieldName.equals(PortfolioDef.dataHeader[28])) {
              if (((Double) obj2).doubleValue() > 0.0D) {
                this.setText(formatter4.format(obj2));
              } else {
                this.setText(formatter4.format(obj2));
              }
            } else {
              this.setText(format(obj2));
            }
          } else if (obj2 == null) {
            this.setText("");
          } else {
            this.setText(" " + obj2.toString());
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String format(Object obj) {
    return formatter.format(obj);
  }
}
