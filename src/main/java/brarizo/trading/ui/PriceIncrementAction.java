/*
 * Action that raises the order form's price by one tick after committing the typed text: 1 below
 * 500, 5 from 500 up to 5000, 25 from 5000, with no upper limit.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

class PriceIncrementAction extends AbstractAction {
   PriceIncrementAction(UIEntryOrderWithDelayed owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (event.getSource().equals(this.owner.priceField)) {
         try {
            this.owner.priceField.commitEdit();
         } catch (ParseException ex) {
            ex.printStackTrace();
         }

         double price = ((Double)this.owner.priceField.getValue()).doubleValue();
         // The band comes from the price before the step, so 4999 becomes 5004 and 499 becomes
         // 500.
         if (price < 500.0D) {
            price += 1.0D;
         } else if (price >= 500.0D && price < 5000.0D) {
            price += 5.0D;
         } else if (price >= 5000.0D) {
            price += 25.0D;
         }

         this.owner.priceField.setValue(price);
      }

   }

   final UIEntryOrderWithDelayed owner;
}
