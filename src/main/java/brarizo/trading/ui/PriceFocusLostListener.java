/*
 * On focus loss, clamps the split value to TradingSetting.defaultLimit and returns focus to the
 * split field so the corrected value is seen.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradingSetting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceFocusLostListener extends FocusAdapter
{
  final UIEntryOrder form;

  PriceFocusLostListener(UIEntryOrder form)
  {
    this.form = form;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    Double splitValue = (Double)this.form.splitValueField.getValue();

    // caps the split count at the configured maximum
    if ((splitValue != null) && (splitValue.doubleValue() > TradingSetting.defaultLimit.intValue())) {
      this.form.splitValueField.setValue(TradingSetting.defaultLimit);
      this.form.splitValueField.requestFocus();
    }
  }
}
