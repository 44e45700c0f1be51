/*
 * Holds static per-stock reference data in public maps (sector codes, tag lists, margin flags and
 * ratios, status strings) and renders stock list cells from it. The static helpers answer lookups
 * from other classes; BrokerSummaryRenderer, for example, uses getSectorColor. The instance
 * renderer reads the row's TradeRecord2 through WritableDataSource, colours it by sector, and
 * fills the Margin, Info and Is Akselerasi columns from the maps. Only clearTags and addTag lock
 * on tags; other code reads the maps directly.
 */
package brarizo.feed.model;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.display.WritableDataSource;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockInfoRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 213203526059607433L;
    private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0  ");

    /**
     * Shared by all instances and kept between calls. A cell whose value is not a
     * WritableDataSource reuses the colours from the previous cell.
     */
    private static Color background, foreground;
    private static FocusBorder focusBorder = new FocusBorder();
    /**
     * With load factor 5 the map grows only after its size passes five times its table size.
     */
    public static HashMap sectorCodes = new HashMap(200, 5f);
    /**
     * Maps a tag name to a comma-separated list of codes.
     */
    public static Hashtable tags = new Hashtable();
    public static Hashtable tagCache = new Hashtable();
    /**
     * Maps a stock code to a flag string, where "0" means not flagged. marginRatios uses keys of
     * the form "RG#code" or "MR#code".
     */
    public static Hashtable indexFlags = new Hashtable();
    public static Hashtable marginRatios = new Hashtable();
    /**
     * Maps an action type to a fixed-position status string, which getStatusText, getStatusCodes
     * and isAkselerasi read by character index.
     */
    public static HashMap statusCodes = new HashMap();
    public static HashMap statusDescriptions = new HashMap();
    public static HashMap flagNotes = new HashMap();
    /**
     * When set to "sl", getIndexCodes leaves out the "M" letter.
     */
    public static String indexFilter = "";
    private static Logger logger = LoggerFactory.getLogger(StockInfoRenderer.class);

    /**
     * Fills the static description map, whose keys are the only status letters validStatusCode
     * keeps. Every new instance writes the same entries again.
     */
    public StockInfoRenderer() {
        statusDescriptions.put("B", "Permohonan Pailit kepada Perusahaan Tercatat");
        statusDescriptions.put("M", "Penundaan Kewajiban Pembyaran Utang (PKPU)");
        statusDescriptions.put("E", "Ekuitas Negatif");
        statusDescriptions.put("A", "Opini Laporan Keuangan Tidak Wajar (Advers)");
        statusDescriptions.put("D", "Opini Laporan Keuangan Tidak Menyatakan Pendapat (Disclaimer)");
        statusDescriptions.put("L", "Belum Menyampaikan Laporan Keuangan");
        statusDescriptions.put("S", "Tidak Memiliki Pendapatan");
        statusDescriptions.put("I", "Kejadian perkara hukum terhadap Perusahaan Tercatat dan/atau anggota direksi dan Anggota Dewan Komisaris Perusahaan Tercatat yang berdampak material");
        statusDescriptions.put("O", "Pembatasan kegiatan usaha utama Perusahaan Tercatat oleh regulator");
        statusDescriptions.put("C", "Kejadian perkara hukum terhadap Perusahaan Tercatat Anak Perusahaan Tercatat dan/atau anggota Direksi dan anggota Dewan Komisaris Perusahaan Tercatat yang berdampak Material");
        statusDescriptions.put("Q", "Pembatasan kegiatan usaha Perusahaan Tercatat dan/atau Anak Perusahaan Tercatat oleh regulator");
        statusDescriptions.put("Y", "Perusahaan Tercatat yang belum menyelenggarakan Rapat Umum Pemegang Saham Tahunan (RUPST) sampai dengan 6 (enam) bulan setelah tahun buku berakhir");
        statusDescriptions.put("F", "Sanksi Administratif dan/atau Perintah Tertulis dari OJK yang dikenakan terhadap Perusahaan Tercatat karena pelanggaran peraturan di bidang Pasar Modal dengan kategori Pelanggaran Ringan");
        statusDescriptions.put("G", "Sanksi Administratif dan/atau Perintah Tertulis dari OJK yang dikenakan terhadap Perusahaan Tercatat karena pelanggaran peraturan di bidang Pasar Modal dengan kategori Pelanggaran Sedang");
        statusDescriptions.put("V", "Sanksi Administratif dan/atau Perintah Tertulis dari OJK yang dikenakan terhadap Perusahaan Tercatat karena pelanggaran peraturan di bidang Pasar Modal dengan kategori Pelanggaran Berat");
        statusDescriptions.put("X", "(WATCHLIST) Saham Dalam Pemantauan Khusus");
        statusDescriptions.put("N", "Perusahaan Tercatat merupakan Emiten yang menerapkan Saham Dengan Hak Suara Multiple");
        statusDescriptions.put("I", "Perusahaan Tercatat di Papan New Economy yang tidak memiliki Saham Hak Suara Multiple");
    }

    /**
     * A code with no sector falls back to "color.foreground". For example, setSector("AAAA",
     * "0007") makes getSectorColor("AAAA") return "color.idx.finance".
     */
    public static Color getSectorColor(String stockcode) {
        String sectorcode = getSector(stockcode);
        sectorcode = sectorcode == null ? "" : sectorcode;
        Color clr = FeedSettings.getColor("color.foreground");

        if (sectorcode.equals("0001")) {
            clr = FeedSettings.getColor("color.idx.energy");
        } else if (sectorcode.equals("0002")) {
            clr = FeedSettings.getColor("color.idx.basic");
        } else if (sectorcode.equals("0003")) {
            clr = FeedSettings.getColor("color.idx.industry");
        } else if (sectorcode.equals("0004")) {
            clr = FeedSettings.getColor("color.idx.noncyc");
        } else if (sectorcode.equals("0005")) {
            clr = FeedSettings.getColor("color.idx.cyclic");
        } else if (sectorcode.equals("0006")) {
            clr = FeedSettings.getColor("color.idx.health");
        } else if (sectorcode.equals("0007")) {
            clr = FeedSettings.getColor("color.idx.finance");
        } else if (sectorcode.equals("0008")) {
            clr = FeedSettings.getColor("color.idx.propert");
        } else if (sectorcode.equals("0009")) {
            clr = FeedSettings.getColor("color.idx.techno");
        } else if (sectorcode.equals("0010")) {
            clr = FeedSettings.getColor("color.idx.infras");
        } else if (sectorcode.equals("0011")) {
            clr = FeedSettings.getColor("color.idx.trans");
        }
        return clr;
    }

    /**
     * _sector must not be null. An unknown code returns false.
     */
    public static boolean hasSector(String code, String _sector) {
        return _sector.equals(getSector(code));
    }

    /**
     * Replaces any earlier sector for the code.
     */
    public static void setSector(String code, String sector) {
        sectorCodes.put(code, sector);
    }

    public static String getSector(String code) {
        return (String) sectorCodes.get(code);
    }

    /**
     * Stores an empty string instead of removing the entry. hasTag then sees a tag with no codes.
     */
    public static void clearTags(String tag) {
        synchronized (tags) {
            tags.put(tag, "");
        }
    }

    /**
     * Keeps a comma-separated list of codes for each tag with no duplicate items. For example, "AAAA"
     * then "BBBB" gives "AAAA,BBBB", and adding "AAAA" again leaves it unchanged.
     */
    public static void addTag(String tag, String code) {
        synchronized (tags) {
            String codes = (String) tags.get(tag);
            if (codes == null) {
                codes = "";
            }

            if (!codes.isEmpty()) {
                // Duplicates are checked here by exact item, unlike the substring test in hasTag.
                String a[] = codes.split("\\,");

                for (String item : a) {
                    if (item.equals(code)) {
                        return;
                    }
                }

                codes += "," + code;
            } else {
                codes += code;
            }

            codes = codes.trim();

            tags.put(tag, codes);
        }
    }

    /**
     * Letters are always joined in the order S, M, L. A code in SL and LQ45 with flag "1" gives
     * "SML", or "SL" when indexFilter is "sl".
     */
    public static String getIndexCodes(String code) {
        String slLetter = "";
        String lq45Letter = "";
        String marginLetter = "";

        slLetter = hasTag("SL", code) ? "S" : "";
        lq45Letter = hasTag("LQ45", code) ? "L" : "";
        marginLetter = "";

        if (!indexFilter.contentEquals("sl")) {

            if (indexFlags.get(code) == null) {
                marginLetter = "";
            } else {
                // Any flag other than "0" adds "M".
                marginLetter = ((String) indexFlags.get(code)).equals("0") ? "" : "M";
            }
        }

        return slLetter + marginLetter + lq45Letter;
    }

    public static boolean hasIndexFlag(String code) {
        String indexflags = (String) indexFlags.get(code);

        if (indexflags == null) {
            return false;
        } else if (indexflags.contentEquals("0")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the characters at indexes 4 and 5 of boardcode, so boardcode needs at least six
     * characters or charAt throws. For example, a board code with "LK" at those positions returns
     * true.
     */
    public static boolean isSpecialBoard(String code, String boardcode) {
        String c = new String(new char[]{boardcode.charAt(4), boardcode.charAt(5)});
        if (c.equals("L-")) {
            return true;
        } else if (c.equals("IL")) {
            return true;
        } else if (c.equals("LK")) {
            return true;
        } else if (c.equals("XX")) {
            return true;
        } else if (c.equals("B1")) {
            return true;
        } else if (c.equals("BX")) {
            return true;
        } else if (c.equals("LB")) {
            return true;
        } else if (c.equals("B3")) {
            return true;
        } else if (c.equals("IL")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches by substring, not by list item. An empty code gives false, because contains("") would
     * otherwise always be true.
     */
    public static boolean hasTag(String tag, String code) {
        String codes = (String) tags.get(tag);

        if (codes == null) {
            return false;
        }
        if (code.isEmpty()) {
            return false;
        }

        // With codes "AAAA,BBBB", the code "AAA" also returns true.
        return codes.contains(code);
    }

    public static String getTags(String tag) {
        return (String) tags.get(tag);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        TradeRecord2 tr;
        // The column name chooses which extra step runs below.
        String colName = table.getColumnName(column);

        if (value instanceof WritableDataSource) {
            tr = (TradeRecord2) ((WritableDataSource) value).getSource();

            background = column % 2 == 0 ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
            // The record's action type is used as the stock code key for the sector colour.
            foreground = getSectorColor(tr.getActiontype());

            // Index 6 is "Stock Type". This branch changes a null alias or the text "null" to an
            // empty string on the record itself.
            if (colName.equals(StockListColumns.headers[6])) {
                if (tr.getAlias() == null) {
                    tr.setAlias("");
                }
                if (tr.getAlias().equals("null")) {
                    tr.setAlias("");
                }

            } else if (colName.equals(StockListColumns.headers[14])) {
                String flag = (String) StockInfoRenderer.indexFlags.get(tr.getActiontype());
                Double marginRatio = 0.0d;

                if (flag != null) {
                    tr.setOwner(flag);
                    if (flag.equals("0")) {
                        marginRatio = (Double) marginRatios.get("RG#" + tr.getActiontype());
                    } else {
                        marginRatio = (Double) marginRatios.get("MR#" + tr.getActiontype());
                    }
                } else {
                    flag = "0";
                }
                // The owner is "Margin" only when the flag is exactly "1".
                tr.setOwner(flag.equals("1") ? "Margin" : "Non Margin");
                tr.setLimit(marginRatio);
            } else if (colName.equals(StockListColumns.headers[16])) {
                String statusTxt = getStatusText(tr.getActiontype());

                if (statusTxt == null) {
                    statusTxt = "";
                }
                setText(statusTxt);
                foreground = FeedSettings.getColor("color.zero");
                setHorizontalAlignment(SwingConstants.CENTER);
            } else if (colName.equals(StockListColumns.headers[17])) {
                if (isAkselerasi(tr.getActiontype())) {
                    setText("YES");
                } else {
                    setText("");
                }
                setHorizontalAlignment(SwingConstants.CENTER);
            }
        }

        if (isSelected) {
            ((JLabel) comp).setBorder(focusBorder);
        }

        comp.setBackground(background);
        comp.setForeground(foreground);

        return comp;
    }

    /**
     * Chooses the ratio the same way as the Margin column: 0.0 with no flag, and null when the
     * chosen key is missing.
     */
    public static Double getMarginRatio(String code) {
        String flag = (String) StockInfoRenderer.indexFlags.get(code);
        Double valueMarginRatio = 0.0d;

        if (flag != null) {
            if (flag.equals("0")) {
                valueMarginRatio = (Double) marginRatios.get("RG#" + code);
            } else {
                valueMarginRatio = (Double) marginRatios.get("MR#" + code);
            }
        }
        return valueMarginRatio;
    }

    /**
     * DefaultTableCellRenderer calls this from getTableCellRendererComponent, and
     * CellRendererProvider calls it again. Only WritableDataSource values change the text; any
     * other value leaves the previous text. Exceptions are ignored.
     */
    @Override
    public void setValue(Object value) {
        try {
            if (value instanceof WritableDataSource) {
                Object obj = ((WritableDataSource) value).getData();

                setHorizontalAlignment((obj instanceof Double) ? RIGHT : LEFT);
                if (obj instanceof Double) {
                    // Doubles use the whole-number format even in ratio columns.
                    setText(integerFormat.format(obj));
                } else if (obj == null) {
                    setText("");
                } else {
                    setText(" " + obj.toString());
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Needs a status string of 18 to 35 characters. Letters are read from indexes 18–26 and 28–29,
     * skipping 27. A string shorter than 30 characters throws in charAt, and the catch returns "".
     * For example, "E-X" at 18–20 with "-" elsewhere gives "EX".
     */
    public static String getStatusText(String actionType) {

        String status = (String) statusCodes.get(actionType);

        if (status == null) {
            return "";
        } else if (status != null && status.length() >= 18 && status.length() <= 35) {
            try {
                return validStatusCode(String.valueOf(status.charAt(18))) + validStatusCode(String.valueOf(status.charAt(19))) + validStatusCode(String.valueOf(status.charAt(20))) + validStatusCode(String.valueOf(status.charAt(21))) + validStatusCode(String.valueOf(status.charAt(22))) + validStatusCode(String.valueOf(status.charAt(23))) + validStatusCode(String.valueOf(status.charAt(24))) + validStatusCode(String.valueOf(status.charAt(25))) + validStatusCode(String.valueOf(status.charAt(26))) + validStatusCode(String.valueOf(status.charAt(28))) + validStatusCode(String.valueOf(status.charAt(29)));
            } catch (Exception ex) {
                return "";
            }
        } else {
            return "";
        }

    }

    /**
     * Reads the same 11 positions as getStatusText, but keeps invalid letters as empty entries, so
     * the array always has 11 items. Any failure gives an empty array.
     */
    public static String[] getStatusCodes(String actionType) {

        String status = (String) statusCodes.get(actionType);

        if (status == null) {
            return new String[]{};
        } else if (status != null && status.length() >= 18 && status.length() <= 35) {
            try {
                String arr[] = {
                    validStatusCode(String.valueOf(status.charAt(18))),
                    validStatusCode(String.valueOf(status.charAt(19))),
                    validStatusCode(String.valueOf(status.charAt(20))),
                    validStatusCode(String.valueOf(status.charAt(21))),
                    validStatusCode(String.valueOf(status.charAt(22))),
                    validStatusCode(String.valueOf(status.charAt(23))),
                    validStatusCode(String.valueOf(status.charAt(24))),
                    validStatusCode(String.valueOf(status.charAt(25))),
                    validStatusCode(String.valueOf(status.charAt(26))),
                    validStatusCode(String.valueOf(status.charAt(28))),
                    validStatusCode(String.valueOf(status.charAt(29))),};

                return arr;
            } catch (Exception ex) {
            }
        }

        return new String[]{};

    }

    /**
     * "-" and letters not in statusDescriptions both become "". For example, "E" stays "E" and "Z"
     * becomes "".
     */
    public static String validStatusCode(String code) {
        code = code.equals("-") ? "" : code;
        return statusDescriptions.containsKey(code) ? code : "";
    }

    /**
     * True only when the character at index 4 is '3'. A null status or one of four or fewer
     * characters returns false.
     */
    public static boolean isAkselerasi(String actionType) {
        String status= (String) statusCodes.get(actionType);
        if(status == null || (status != null && status.length()<=4))
            return false;
        return status.charAt(4)=='3';
    }

}
