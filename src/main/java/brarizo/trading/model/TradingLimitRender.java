/*
 * Table cell renderer that adds nothing to DefaultTableCellRenderer's behaviour.
 */
package brarizo.trading.model;

import javax.swing.table.DefaultTableCellRenderer;

public class TradingLimitRender extends DefaultTableCellRenderer {}
