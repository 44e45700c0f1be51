package com.brarizo.ux.ui;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This component has three edit fields separated by labels
 * that let the user input a date
 */
public class DatePanel extends JPanel
{

    // Overrides default serialVersionUID
    private static final long serialVersionUID = 6181598691223383687L;

    /**
     * Field positions; whether the left or middle field holds the day depends on the locale.
     */
    public static final int FIELD_LEFT = 0;
    public static final int FIELD_MID = 1;
    public static final int FIELD_RIGHT = 2;

    SegmentField leftField;
    SegmentField midField;
    SegmentField rightField;
    Locale locale;

    public void setFieldsEnabled(boolean arg)
    {
        leftField.setEnabled(arg);
        midField.setEnabled(arg);
        rightField.setEnabled(arg);
    }

    /**
     * Construct object using the system language and region.
     */
    public DatePanel()
    {
        this(new Locale(System.getProperty("user.language"),
                System.getProperty("user.region", "")));
    }

    /**
     * Construct object using specified locale. Defaults to
     * US english if supplied locale not supported.
     */
    public DatePanel(Locale userLocale)
    {
        // Only de_DE and en_US are accepted. Anything else falls back to the system properties,
        // then to en_US.
        if (isSupportedLocale(userLocale)) {
            locale = userLocale;
        } else {
            initLocale();
        }
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        buildFields();
        setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Return GregorianCalendar instance based on current
     * date setting in GUI.
     */
    public GregorianCalendar getCalendar()
    {
        // de_DE reads day.month.year, others month.day.year. Text is not trimmed here. A field
        // that fails to parse stays 0, as do the fields after it. The calendar is lenient, so a
        // day beyond the month's end rolls into the next month, and month 0 gives the previous
        // December.
        int tYear = 0;
        int tDay = 0;
        int tMon = 0;

        try {
            if (locale.getCountry().equals("DE")) {
                tDay = Integer.parseInt(leftField.getText());
                tMon = Integer.parseInt(midField.getText());
                tYear = Integer.parseInt(rightField.getText());
            } else {
                tMon = Integer.parseInt(leftField.getText());
                tDay = Integer.parseInt(midField.getText());
                tYear = Integer.parseInt(rightField.getText());
            }
        } catch (NumberFormatException nfe) {}
        // Calendar months are zero based
        return new GregorianCalendar(tYear, tMon-1, tDay);
    }

    /**
     * Returns the date setting from the ui as value returned
     * from java.util.Date.getTime()
     */
    public long getTimeMillis()
    {
        // Midnight of the entered date in the default time zone.
        return getCalendar().getTime().getTime();
    }

    /**
     * Resets fields to the split up version of the calendar's
     * date.
     */
    public void setCalendar(GregorianCalendar cal)
    {
        // Calendar.MONTH is zero based, hence the +1.
        fillFields(cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR));
    }

    /**
     * Resets fields to the date supplied. mon=1..12, day=1..31, yr only four digits
     */
    public void setDate(int day, int mon, int yr)
    {
        fillFields(day, mon, yr);
    }

    /**
     * Resets fields to time represented in millis.
     */
    public void setTimeMillis(long millis)
    {
        // Read in the default time zone.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date(millis));
        fillFields(cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR));
    }

    /**
     * Returns three states
     * 0     means no input provided
     * 1     means valid input
     * 2     means invalid input
     */
    public int validateInput()
    {
        // Fields are trimmed before parsing. The blank check uses untrimmed lengths, so a field
        // holding only spaces gives 2, not 0.
        int tDay = 0;
        int tMon = 0;
        int tYr = 0;

        try {
            if (locale.getCountry().equals("DE")) {
                tDay = Integer.parseInt(leftField.getText().trim());
                tMon = Integer.parseInt(midField.getText().trim());
                tYr = Integer.parseInt(rightField.getText().trim());
            } else {
                tMon = Integer.parseInt(leftField.getText().trim());
                tDay = Integer.parseInt(midField.getText().trim());
                tYr = Integer.parseInt(rightField.getText().trim());
            }
        } catch (NumberFormatException nfe) {
            // Catch the case where the user left all fields blank: This is ok
            if (leftField.getText().length() == 0 &&
                    midField.getText().length() == 0 &&
                    rightField.getText().length() == 0)
            {
                return 0;
            } else {
                return 2;
            }
        }

        // Day ranges and leap years are checked by a non-lenient calendar.
        DateValidator dv = new DateValidator(this, tDay, tMon, tYr);
        if (dv.isValid()) {
            return 1;
        }
        return 2;
    }

    /**
     * Clear contents of all fields
     */
    public void clear()
    {
        // Internal-update mode is switched on for all three documents before any text changes and
        // off after all of them.
        leftField.getFieldDocument().setBypassFilter(true);
        midField.getFieldDocument().setBypassFilter(true);
        rightField.getFieldDocument().setBypassFilter(true);
        leftField.setText("");
        midField.setText("");
        rightField.setText("");
        leftField.getFieldDocument().setBypassFilter(false);
        midField.getFieldDocument().setBypassFilter(false);
        rightField.getFieldDocument().setBypassFilter(false);
    }

    /**
     * Fill the field segments with specified values
     * month is 1..12,
     */
    private void fillFields(int day, int month, int year)
    {
        String daySeg;
        String monSeg;
        String yrSeg;

        // Day and month are zero padded to two digits: day 5 becomes "05". The year is written
        // unpadded.
        if (day <= 9) {
            daySeg = new String("0" + day);
        } else {
            daySeg = new String("" + day);
        }
        if (month <= 9) {
            monSeg = new String("0" + month);
        } else {
            monSeg = new String("" + month);
        }
        yrSeg = new String("" + year);
        leftField.getFieldDocument().setBypassFilter(true);
        midField.getFieldDocument().setBypassFilter(true);
        rightField.getFieldDocument().setBypassFilter(true);
        // Same field order as getCalendar and validateInput, so the date read back matches the
        // date filled in.
        if (locale.getCountry().equals("DE")) {
            leftField.setText(daySeg);
            midField.setText(monSeg);
            rightField.setText(yrSeg);
        } else {
            // Default US format
            leftField.setText(monSeg);
            midField.setText(daySeg);
            rightField.setText(yrSeg);
        }
        leftField.getFieldDocument().setBypassFilter(false);
        midField.getFieldDocument().setBypassFilter(false);
        rightField.getFieldDocument().setBypassFilter(false);
    }

    /**
     * Create the three edit fields.
     */
    private void buildFields()
    {
        // Widths 2, 2 and 4 fit two-digit day and month and a four-digit year.
        leftField  = new SegmentField(this, 2, "left");
        midField = new SegmentField(this, 2, "mid");
        rightField = new SegmentField(this, 4, "right");
        add(leftField);
        add(createSeparator());
        add(midField);
        add(createSeparator());
        add(rightField);
    }

    /**
     * Create label for separation
     */
    private JComponent createSeparator()
    {
        JLabel sep = new JLabel(".");
        sep.setOpaque(true);
        // The label must be opaque for its background color to be painted.
        sep.setBackground(new Color(255, 255, 255));
        return sep;
    }

    /**
     * Returns true is locale is supported
     */
    private boolean isSupportedLocale(Locale candidate)
    {
        // Language and country must match together, so de_AT or en_GB are not supported.
        String lang = candidate.getLanguage();
        String region = candidate.getCountry();

        boolean langOk = false;

        if ((lang.equals("de") && region.equals("DE")) ||
                (lang.equals("en") && region.equals("US"))) {
            langOk = true;
        }
        return langOk;
    }

    /**
     * Same check applied to the system properties; anything else becomes en_US.
     */
    private void initLocale()
    {
        String lang = System.getProperty("user.language");
        String region = System.getProperty("user.region",
                System.getProperty("user.country", ""));

        boolean langOk = false;

        if ((lang.equals("de") && region.equals("DE")) ||
                (lang.equals("en") && region.equals("US")))
        {
            langOk = true;
        }
        if (langOk) {
            locale = new Locale(lang, region);
        } else {
            locale = new Locale("en", "US");
        }
    }
}
