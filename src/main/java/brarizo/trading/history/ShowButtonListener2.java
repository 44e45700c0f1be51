/*
 * Passes each Show button press to ClientReportFrame.fetchRecords, which checks the client text
 * and starts the background load.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowButtonListener2 implements ActionListener{

      
  final ClientReportFrame owner;
         ShowButtonListener2(ClientReportFrame owner){
              this.owner = owner;
         }

      @Override
      public void actionPerformed(ActionEvent e) {
              owner.fetchRecords();
          }
    }
