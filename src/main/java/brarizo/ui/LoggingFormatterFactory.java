/*
 * DefaultFormatterFactory that prints the field's current value to standard output each time a
 * formatter is requested, then returns whatever the parent chooses. The constructors pass
 * formatters straight up in the order default, display, edit, null.
 */
package brarizo.ui;

import javax.swing.JFormattedTextField;

public class LoggingFormatterFactory extends javax.swing.text.DefaultFormatterFactory {
    public LoggingFormatterFactory() {
    }

    public LoggingFormatterFactory(javax.swing.JFormattedTextField.AbstractFormatter defaultFormatter,
            javax.swing.JFormattedTextField.AbstractFormatter displayFormatter,
            javax.swing.JFormattedTextField.AbstractFormatter editFormatter,
            javax.swing.JFormattedTextField.AbstractFormatter nullFormatter) {
        super(defaultFormatter, displayFormatter, editFormatter, nullFormatter);
    }

    public LoggingFormatterFactory(javax.swing.JFormattedTextField.AbstractFormatter defaultFormatter,
            javax.swing.JFormattedTextField.AbstractFormatter displayFormatter,
            javax.swing.JFormattedTextField.AbstractFormatter editFormatter) {
        super(defaultFormatter, displayFormatter, editFormatter);
    }

    public LoggingFormatterFactory(javax.swing.JFormattedTextField.AbstractFormatter defaultFormatter,
            javax.swing.JFormattedTextField.AbstractFormatter displayFormatter) {
        super(defaultFormatter, displayFormatter);
    }

    public LoggingFormatterFactory(javax.swing.JFormattedTextField.AbstractFormatter defaultFormatter) {
        super(defaultFormatter);
    }

    @Override
    public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
        System.out.println("getFormatter " + tf.getValue());
        return super.getFormatter(tf);
    }
}
