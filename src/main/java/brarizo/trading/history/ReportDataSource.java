package brarizo.trading.history;

import java.util.Hashtable;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

/**
 * Supplies a JasperReports fill from a Vector of Hashtable rows, each keyed by report field name.
 */
public class ReportDataSource implements JRDataSource
{

  /**
   * Creates a new instance of ReportDataSource
   * @param rows
   */
  public ReportDataSource(Vector rows)
  {
      this.rows = rows;
  }
  
  /**
   *Gets the field value for the current position.
   */
  public Object getFieldValue(JRField field)
  {
        // Valid only after next() has returned true; a field name absent from the row yields null.
        Hashtable row = (Hashtable)rows.elementAt(rowIndex);
        Object fieldval = row.get(field.getName());
        
        Object fieldValue = null;
        if(fieldval instanceof String)
        {
            // The literal text "null" is handed to the report as a real null.
            if(fieldval!=null && fieldval.equals("null"))
            {
                fieldValue = null;
            }
            else
            {
                fieldValue = fieldval;
            }
        }
        else
            fieldValue = fieldval;
        return fieldValue;
  }

  /**
   * Proceeds to the next position in the data source, if possible.
   */
  public boolean next()
  {
    rowIndex++;
    return rowIndex < rows.size();
  }
    
  /***************************************************************************
   ** INSTANCE DATA MEMBERS:
   **************************************************************************/
    
  private Vector rows;
  /**
   * Starts before the first row, so the first next() lands on row 0.
   */
  private int rowIndex = -1;
  
}
