/*
 * Mutable holder for a date, a boolean flag, a text and an optional note, with plain getters and
 * setters and no validation.
 */
package brarizo.trading.ui;

import java.util.Date;

public class ScheduledEntry {
    private Date date;
    private boolean flag;
    private String text;
    /**
     * Stays null unless it is set through the four-argument constructor or setNote.
     */
    private String note;

    /**
     * This constructor leaves note null; use the four-argument form to set it at creation.
     */
    public ScheduledEntry(Date date, boolean flag, String text) {
        this.date = date;
        this.flag = flag;
        this.text = text;
    }

    public ScheduledEntry(Date date, boolean flag, String text, String note) {
        this.date = date;
        this.flag = flag;
        this.text = text;
        this.note = note;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
