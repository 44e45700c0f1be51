/*
 * Stores one client statement entry as four slots of the base row, indexed by the C_ constants,
 * with typed getters and setters over them. convertType does nothing, so each slot keeps the type
 * its setter stored.
 */
package brarizo.trading.model;

import java.util.Date;

/**
 * One client statement file in the client report list; the columns are those of
 * ClientReportDef (ID, Date, Title, Url).
 */
public class ClientReport extends Model {

    private static final long serialVersionUID = 1L;
    public static final int C_ID = 0;
    public static final int C_DATE = 1;
    public static final int C_TITLE = 2;
    public static final int C_URL = 3;
    public static final int CIDN_NUMBEROFFIELDS = 4;

    public ClientReport() {
        super(CIDN_NUMBEROFFIELDS);
    }

    @Override
    protected void convertType() {
    }

    public String getId() {
        return (String) getData(C_ID);
    }

    public void setId(String value) {
        setData(value, C_ID);
    }

    public Date getDate() {
        // Checked with instanceof, so a slot holding anything but a Date, such as text or null,
        // reads as null instead of failing a cast as the String getters would.
        Object d = getData(C_DATE);
        return d instanceof Date ? (Date) d : null;
    }

    public void setDate(Date value) {
        setData(value, C_DATE);
    }

    public String getTitle() {
        return (String) getData(C_TITLE);
    }

    public void setTitle(String value) {
        setData(value, C_TITLE);
    }

    public String getUrl() {
        return (String) getData(C_URL);
    }

    public void setUrl(String value) {
        setData(value, C_URL);
    }
}
