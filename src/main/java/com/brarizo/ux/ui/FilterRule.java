/*
 * A serializable filter condition made of a key, a value class, a comparison code and a value.
 * save writes the value under key + "-filter" and the code under key + "-type" through
 * PropertyHelper, and load reads them back in the format chosen by valueClass. matches tests one
 * cell value against the stored value using the code. A null value makes the rule match
 * everything.
 */
package com.brarizo.ux.ui;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import com.brarizo.ux.dialogs.PropertyHelper;

/**
 * Holds info about how and on what we filter
 */
public class FilterRule implements Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * The comparison codes are compared with equals, not identity, so codes rebuilt by load as new
    * Integer objects still match. Their int values, 0 to 7, are what get stored under key +
    * "-type".
    */
   public static final Integer EQUALS = new Integer(0);
   public static final Integer STARTS_WITH = new Integer(1);
   public static final Integer GREATER = new Integer(2);
   public static final Integer LESS = new Integer(3);
   public static final Integer CONTAINS = new Integer(4);
   public static final Integer ENDS_WITH = new Integer(5);
   public static final Integer GREATER_EQUAL = new Integer(6);
   public static final Integer LESS_EQUAL = new Integer(7);

   private Object value;
   private Integer type;
   private String key;
   /**
    * Chooses the storage format in save and load. Only String, Double and Vector are handled; for
    * any other class, save writes no value entry but still writes the type.
    */
   private Class valueClass;

   /**
    * Default constructor
    */
   public FilterRule()
   {
   }

   /**
    * Construct with fields set.
    * @param key String
    * @param valueClass Class
    * @param value Object
    * @param type Integer
    */
   public FilterRule(String key, Class valueClass, Object value, Integer type)
   {
      this.value = value;
      this.type = type;
      this.key = key;
      this.valueClass = valueClass;
   }

   /**
    * Save rule to properties
    * @param props Properties
    */
   public void save(Properties props)
   {
      // A null value removes the "-filter" entry, so a later load sees no stored value.
      if (value != null) {
         if (valueClass.equals(String.class)) {
            PropertyHelper.putString(props, key+"-filter", (String)value);
         } else if (valueClass.equals(Double.class)) {
            PropertyHelper.putDouble(props, key+"-filter", ((Double)value).doubleValue());
         } else if (valueClass.equals(Vector.class)) {
            // Elements are stored through toString, so a reloaded Vector holds Strings. For
            // example, saving [1, 2] and loading it back gives ["1", "2"], and CONTAINS then only
            // matches String cells.
            String arr[] = new String[((Vector)value).size()];
            for (int ii=0;ii<((Vector)value).size();ii++) {
               arr[ii] = ((Vector)value).elementAt(ii).toString();
            }
            PropertyHelper.putStringArray(props, key+"-filter", arr);
         }
      } else {
         props.remove(key+"-filter");
      }
      // type must be non-null here, since intValue is called on it.
      PropertyHelper.putInt(props, key+"-type", type.intValue());
   }

   /**
    * Load rule from props
    * @param props Properties
    */
   public void load(Properties props)
   {
      // Requires valueClass to be set, as by the four-argument constructor; load only changes the
      // value's contents, never its class.
      if (valueClass.equals(String.class)) {
         value = PropertyHelper.getString(props, key+"-filter", (String)null);
      } else if (valueClass.equals(Double.class)) {
         try {
            // Any exception while reading the Double leaves value null, which makes the rule match
            // everything.
            value = new Double(PropertyHelper.getDouble(props, key+"-filter"));
         } catch (Exception e) {
            value = null;
         }
      } else if (valueClass.equals(Vector.class)) {
         String arr[] = PropertyHelper.getStringArray(props, key+"-filter", (String[])null);
         if (arr != null) {
            value = new Vector(arr.length);
            for (int ii=0;ii<arr.length;ii++) {
               ((Vector)value).addElement(arr[ii]);
            }
         } else {
            value = null;
         }
      }
      // A missing "-type" entry falls back to EQUALS.
      type = new Integer(PropertyHelper.getInt(props, key+"-type", EQUALS.intValue()));
   }

   /**
    * setValue
    * @param value Object
    */
   public void setValue(Object value)
   {
      this.value = value;
   }

   /**
    * getValue
    * @return Object
    */
   public Object getValue()
   {
      return value;
   }

   /**
    * setType
    * @param type Integer
    */
   public void setType(Integer type)
   {
      this.type = type;
   }

   /**
    * getType
    * @return Integer
    */
   public Integer getType()
   {
      return type;
   }

   /**
    * matches
    * @param other Object
    * @return boolean
    */
   public boolean matches(Object other)
   {
      boolean retval = false;

      // With no value set, the rule accepts every input.
      if (value != null) {
         if (value instanceof String) {
            // Both sides are upper-cased, so the test ignores case. For example, the value "ab"
            // with STARTS_WITH matches "ABC". other must be a String; codes other than the three
            // below give false.
            String otherStr = ((String)other).toUpperCase();
            String valueStr = ((String)value).toUpperCase();
            if (type.equals(EQUALS)) {
               retval = otherStr.equals(valueStr);
            } else if (type.equals(STARTS_WITH)) {
               retval = otherStr.startsWith(valueStr);
            } else if (type.equals(ENDS_WITH)) {
               retval = otherStr.endsWith(valueStr);
            }
         } else if (value instanceof Double) {
            // other must be a Double; CONTAINS and STARTS_WITH fall through to false.
            double valueNbr = ((Double)value).doubleValue();
            double otherNbr = ((Double)other).doubleValue();
            if (type.equals(EQUALS)) {
               retval = (otherNbr == valueNbr);
            } else if (type.equals(GREATER)) {
               retval = (otherNbr > valueNbr);
            } else if (type.equals(LESS)) {
               retval = (otherNbr < valueNbr);
            } else if (type.equals(LESS_EQUAL)) {
               retval = (otherNbr <= valueNbr);
            } else if (type.equals(GREATER_EQUAL)) {
               retval = (otherNbr >= valueNbr);
            }
         } else if (value instanceof Integer) {
            // Both Integers are widened to double; other must be an Integer.
            double valueNbr = ((Integer)value).doubleValue();
            double otherNbr = ((Integer)other).doubleValue();
            if (type.equals(EQUALS)) {
               retval = (otherNbr == valueNbr);
            } else if (type.equals(GREATER)) {
               retval = (otherNbr > valueNbr);
            } else if (type.equals(LESS)) {
               retval = (otherNbr < valueNbr);
            } else if (type.equals(LESS_EQUAL)) {
               retval = (otherNbr <= valueNbr);
            } else if (type.equals(GREATER_EQUAL)) {
               retval = (otherNbr >= valueNbr);
            }
         } else if (value instanceof Vector) {
            // A Vector value honours only CONTAINS, which tests the elements with equals.
            if (type.equals(CONTAINS)) {
               retval = ((Vector)value).contains(other);
            }
         } else {
            // Any other value type supports only EQUALS, which calls equals on other, so other
            // must be non-null.
            if (type.equals(EQUALS)) {
               retval = other.equals(value);
            }
         }
      } else {
         retval = true;
      }
      return retval;
   }
}
