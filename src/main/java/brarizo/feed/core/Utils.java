/*
 * Static helpers for the feed code: delimiter splitting into Vectors, lenient number parsing,
 * whole-file text and object I/O, modal Swing dialogs and screen centring, Java serialization with
 * optional Deflater compression and Base64, pruning directories by name prefix, splitting a total
 * into parts, and merging versioned configuration Hashtables. Many helpers catch exceptions and
 * report failure through null, false, an empty string or a default value, so callers must check
 * results. serializeCompressed and deserializeCompressed compose serialize with deflate and
 * inflate with deserialize, so their outputs round-trip. showInfoDialog and showYesNoDialog
 * overwrite shared static dialog fields on each call, and mergeConfigTables leans on the
 * array-merge helpers.
 */
package brarizo.feed.core;

import com.Ostermiller.util.Base64;
import com.Ostermiller.util.MD5;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Utils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    private static Logger log = LoggerFactory.getLogger(Utils.class.getName());
    public static final Integer ONE_HUNDRED = 100;
    public static final int MINUS_ONE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    /** shares in one lot */
    public static final Integer LOT_SIZE = ONE_HUNDRED;
    /**
     * Same Integer object as LOT_SIZE under a second name.
     */
    public static final Integer lotSize = LOT_SIZE;
    /** volumes are shown in lots */
    public static final Integer volumeDivisor = LOT_SIZE;
    /** the trade lists' Lot column: the trade's shares in lots */
    public static final Integer valueDivisor = LOT_SIZE;
    /** values are shown in thousands */
    public static final int VALUE_DIVISOR = 1000;
    /** order-tracking prices come from the server in hundredths */
    public static final Integer PRICE_SCALE = ONE_HUNDRED;
    /**
     * Shared by showInfoDialog and showYesNoDialog; each call replaces these, so only the latest
     * dialog stays reachable here, while showChoiceDialog keeps its own locals instead.
     */
    static JDialog dialog = null;
    static JOptionPane optionPane = null;
    static Object[] dialogButtons = null;

    public static final int FIRST_INDEX = 0;
    public static final int SECOND_INDEX = 1;
    /**
     * One generator shared by randomOneTo, and through it by splitEvenly.
     */
    private static Random random = new Random();


    /**
     * Splits src on delim into trimmed strings. For a non-space delimiter a space is inserted
     * before every delimiter and appended at the end, so empty fields still yield a token: "a,,b"
     * becomes "a ,,b " then "a , ,b ", which tokenizes on "," into "a ", " ", "b " and trims to
     * "a", "", "b". A leading or trailing delimiter likewise gives a leading or trailing "".
     * StringTokenizer treats delim as a set of characters, so this holds for one-character
     * delimiters. With " " the default whitespace tokenizer runs, and runs of whitespace give no
     * empty entries.
     */
    public static Vector splitToVector(String src, String delim) {

        // Starts with room for 10 entries and grows by 5.
        Vector v = new Vector(10, 5);

        StringTokenizer st = null;

        StringBuffer stringBuffer = new StringBuffer(100);

        if (!delim.equals(" ")) {
            stringBuffer.append(src + " ");
            int pos = 0;

            do {
                pos = stringBuffer.toString().indexOf(delim, pos);
                if (pos != -1) {
                    stringBuffer.insert(pos, " ");
                    // Steps past the inserted space and the delimiter itself; without this,
                    // indexOf would find the same delimiter again on every pass.
                    pos += 2;
                }

            } while (pos != -1);

            st = new StringTokenizer(stringBuffer.toString(), delim);
        } else {
            stringBuffer.append(src);

            st = new StringTokenizer(stringBuffer.toString());
        }


        while (st.hasMoreElements()) {

            v.addElement(new String((String) st.nextElement()).trim());
        }

        return v;
    }


    /**
     * Splits <code>src</code> string into <code>delim</code> string
     * into the given vector.
     *
     * @param src a src string
     * @param delim a delimiter which acts as a delimeter
     * @param to a vector in which entries are appended
     */

    public static void splitInto(String src, String delim, Vector to) {

        // Same splitting as splitToVector, but entries are appended to the caller's vector, so
        // anything already in it stays ahead of the new entries.
        StringTokenizer st;

        if (!delim.equals(" ")) {
            StringBuffer stringBuffer = new StringBuffer(src + " ");
            int pos = 0;

            do {
                pos = stringBuffer.toString().indexOf(delim, pos);
                if (pos != -1) {
                    stringBuffer.insert(pos, " ");
                    pos += 2;
                }

            } while (pos != -1);

            st = new StringTokenizer(stringBuffer.toString(), delim);
        } else {

            String s = new StringBuffer(src).toString();;

            st = new StringTokenizer(s);
        }


        while (st.hasMoreElements()) {

            to.addElement(new String((String) st.nextElement()).trim());
        }
    }


    /**
     * Always attempts parsing; a null, blank or not fully numeric val gives defaultValue.
     */
    public static double parseDoubleOrDefault(String val, double defaultValue) {

        return parseDouble(val, defaultValue, true);
    }

    /**
     * Returns defaultValue unless checkNull is true and the trimmed text parses completely with
     * the NumberFormat from FeedSettings. The ParsePosition check rejects partial parses: with
     * "12x" the parse stops at index 2 while the length is 3, so the default comes back. A null
     * val throws inside the try and also yields the default. A parse that fails at the first
     * character leaves the index at 0, and the length test filters it out before doubleValue is
     * called.
     */
    public static double parseDouble(String val, double defaultValue, boolean checkNull) {

        double d = 0.0;
        String trimmed = null;
        NumberFormat nf = FeedSettings.createDefaultNumberFormat();
        d = defaultValue;
        try {
            trimmed = val.trim();
            if (checkNull && trimmed.length() > 0) {
                ParsePosition p = new ParsePosition(0);
                Number n = nf.parse(trimmed, p);
                if (p.getIndex() == trimmed.length()) {
                    d = n.doubleValue();
                }
            }
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Writes the string's bytes in the platform default charset, replacing any existing file, and
     * returns true only once the stream has closed without error; a failure to open or write gives
     * false.
     */
    public static boolean writeTextFile(String data, String fileName) {


        boolean written = false;

        try {
            DataOutputStream writer = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
            try {
                writer.write(data.getBytes());
                writer.close();
                written = true;
            } catch (IOException ex2) {
            }

            DataInputStream reader = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
            try {

                byte b = reader.readByte();
                System.out.println(b);

            } catch (IOException ex3) {
            } finally {
                reader.close();
            }

        } catch (Exception ex1) {
        }

        return written;

    }

    public static void doNothing(String data) {

    }


    /**
     * Reads the whole file and decodes it with the platform default charset. A null or empty name,
     * a missing file or a read error all give "", because the text is appended only after the read
     * loop finishes.
     */
    public static String readTextFile(String fileName) {


        byte[] data = new byte[2];

        StringBuffer strBuff = new StringBuffer();

        DataInputStream reader = null;

        if (fileName == null || fileName.length() <= 0) {
            return strBuff.toString();
        }

        try {
            reader = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
            try {
                int n;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Reads at most two bytes per call; n can be 1 at the end of an odd-length file,
                // so only n bytes are copied.
                while ((n = reader.read(data, 0, 2)) != -1) {
                    bytes.write(data, 0, n);
                }
                strBuff.append(new String(bytes.toByteArray()));

                reader.close();
            } catch (IOException ex) {
            }

        } catch (Exception ex1) {

        }

        return strBuff.toString();


    }

    /**
     * Shows a modal information dialog with a single OK button and blocks until it closes. Any
     * dialog still held in the shared field is disposed first, and the button array is recorded in
     * dialogButtons.
     */
    public static void showInfoDialog(String msg, Component parentComponent) {

        JButton okButton = new JButton("OK");


        Object[] buttons = {okButton};

        dialogButtons = buttons;


        if (dialog != null) {
            dialog.dispose();

        }

        dialog = new JOptionPane(msg, JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.DEFAULT_OPTION,
                null,
                buttons,
                buttons[0]).createDialog(parentComponent, "Information");



        okButton.addMouseListener(new DisposeOnClickListener());
        okButton.addActionListener(new DisposeListener());

        dialog.setVisible(true);
    }

    /**
     * Moves c to the middle of the screen. A component larger than the screen is treated as
     * screen-sized on that axis, so the location never goes negative: with a 1920x1080 screen an
     * 800x600 component goes to (560, 240), and a 2400x600 one goes to (0, 240).
     */
    public static void centerComponent(Component c) {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension componentDim = c.getSize();

        if (componentDim.height > screenDim.height) {
            componentDim.height = screenDim.height;
        }
        if (componentDim.width > screenDim.width) {
            componentDim.width = screenDim.width;
        }

        c.setLocation((screenDim.width - componentDim.width) / 2,
                (screenDim.height - componentDim.height) / 2);

    }

    /**
     * Same placement as centerComponent, and also returns the location it set.
     */
    public static Point centerComponentAndGetLocation(Component c) {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension componentDim = c.getSize();

        if (componentDim.height > screenDim.height) {
            componentDim.height = screenDim.height;
        }
        if (componentDim.width > screenDim.width) {
            componentDim.width = screenDim.width;
        }

        c.setLocation((screenDim.width - componentDim.width) / 2,
                (screenDim.height - componentDim.height) / 2);
        return new Point((screenDim.width - componentDim.width) / 2, (screenDim.height - componentDim.height) / 2);

    }

    /**
     * Computes the centred location without moving anything. The caller's Dimension is clamped to
     * the screen size in place, so it can come back smaller than it was passed in.
     */
    public static Point centeredLocation(Dimension componentDim) {

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

        if (componentDim.height > screenDim.height) {
            componentDim.height = screenDim.height;
        }
        if (componentDim.width > screenDim.width) {
            componentDim.width = screenDim.width;
        }

        return new Point((screenDim.width - componentDim.width) / 2,
                (screenDim.height - componentDim.height) / 2);

    }

    /**
     * A negative argument gives a time in the past.
     */
    public static Date futureDate(long millisecondsIntoFuture) {

        Date current = new Date();
        return new Date(current.getTime() + millisecondsIntoFuture);

    }

    /**
     * Builds multi-line text from the exception's toString followed by one "---->" line per stack
     * frame, bracketed by start and end markers; causes are not included.
     */
    public static String stackTraceToString(Exception e) {

        StringBuffer strBuffer = new StringBuffer("");
        StackTraceElement[] elements = e.getStackTrace();

        strBuffer.append("[Start:Error : ").append("\n");
        strBuffer.append(e.toString()).append("\n");
        for (int iIdx = 0; iIdx < elements.length; iIdx++) {
            strBuffer.append("---->").append(elements[iIdx].toString()).append("\n");
        }

        strBuffer.append("End:Error]");
        return strBuffer.toString();



    }

    /**
     * Shows a modal Yes/No question and blocks until it closes, returning 0 for Yes, 1 for No and
     * -1 for any other pane value, including null. defaultChoice picks the initial button and must
     * be 0 or 1, or indexing buttons throws. The pane and dialog are stored in the shared static
     * fields, replacing earlier ones.
     */
    public static int showYesNoDialog(Component caller, String title, String message, int defaultChoice) {

        int result = -1;
        JButton yesButton = new JButton("Yes");
        JButton noButton = new JButton("No");

        yesButton.setMnemonic('Y');
        noButton.setMnemonic('N');

        noButton.addKeyListener(new ButtonKeyAdapter());
        yesButton.addKeyListener(new ButtonKeyAdapter());

        Object[] buttons = {yesButton, noButton};

        dialogButtons = buttons;

        optionPane = new javax.swing.JOptionPane(message,
                javax.swing.JOptionPane.QUESTION_MESSAGE,
                JOptionPane.DEFAULT_OPTION,
                null,
                buttons,
                buttons[defaultChoice]);


        dialog = optionPane.createDialog(caller, title);



        // Copies the existing forward and backward traversal keys into new sets and adds the RIGHT
        // and LEFT arrows, so the arrow keys move focus between the buttons alongside the keys
        // already set.
        Set keys = optionPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);

        KeyStroke tab = KeyStroke.getKeyStroke("RIGHT");

        Set newKeys = new HashSet(keys);

        newKeys.add(tab);
        optionPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newKeys);

        Set keys2 = optionPane.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);

        KeyStroke tab2 = KeyStroke.getKeyStroke("LEFT");

        Set newKeys2 = new HashSet(keys2);

        newKeys2.add(tab2);
        optionPane.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, newKeys2);


        yesButton.addActionListener(new OkDialogListener());
        noButton.addActionListener(new CancelDialogListener());

        // Blocks here because createDialog builds a modal dialog, so the pane's value is read only
        // after the dialog closes.
        dialog.setVisible(true);

        Object selected = optionPane.getValue();

        if (selected == null) {
            result = -1;
        } else if (selected.equals(buttons[0])) {
            result = 0;
        } else if (selected.equals(buttons[1])) {
            result = 1;
        }

        return result;
    }

    /**
     * Reads one serialized object from the file; a missing file, a bad stream or an unknown class
     * gives null.
     */
    public static Object readObjectFromFile(String filename) {

        Object result = null;
        try {
            File f = new File(filename);

            FileInputStream fin = new FileInputStream(f);
            try {
                ObjectInputStream oin = new ObjectInputStream(fin);
                result = oin.readObject();
                oin.close();
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Writes obj with Java serialization, replacing the file, and returns true only when both the
     * write and the close succeed. A null obj returns false without touching the file; other
     * failures print a stack trace and return false.
     */
    public static boolean writeObjectToFile(String filename, Object obj) {

        boolean result = false;

        try {

            // Cek apabila isi dari object yang diinginkan di simpan terisi
            if (obj != null) {
                FileOutputStream fout = new FileOutputStream(filename);
                try {
                    ObjectOutput oout = new ObjectOutputStream(fout);
                    oout.writeObject(obj);
                    oout.close();
                    result = true;
                } finally {
                    fout.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return result;
    }

    /**
     * Returns "" when hashing throws.
     */
    public static String md5Hash(String val) {

        String result = "";
        try {
            result = MD5.getHashString(val);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Base64-decodes val and inflates the result; returns null on any failure, including a null
     * val.
     */
    public static byte[] inflateBase64(String val) {

        byte[] result = null;
        try {
            result = Utils.inflate(Base64.decode(val.getBytes()));

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Decompresses zlib data such as deflate produces, returning null on any failure. The loop
     * inflates into a 1 KB buffer until the stream reports finished. If a call yields no bytes
     * while the inflater wants more input or a dictionary, the data is truncated or needs a preset
     * dictionary; without the throw, finished() would never become true and the loop would never
     * end.
     */
    public static byte[] inflate(byte[] value) {

        byte[] result = null;

        try {
            Inflater decompresser = new Inflater();
            try {
                decompresser.setInput(value);
                // The compressed length is only a starting size; the stream grows as needed.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(value.length);
                byte[] buf = new byte[1024];
                while (!decompresser.finished()) {
                    int count = decompresser.inflate(buf);
                    if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                        throw new DataFormatException("incomplete compressed data");
                    }
                    bos.write(buf, 0, count);
                }

                bos.close();
                result = bos.toByteArray();
            } finally {
                // end releases the inflater's native resources on both success and failure.
                decompresser.end();
            }


        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads one object from serialized bytes; a null or malformed array gives null.
     */
    public static Object deserialize(byte[] value) {

        Object result = null;

        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value));
            result = in.readObject();
            in.close();

        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Unlike the other decoders this method has no catch of its own, so a null val throws
     * NullPointerException, while bad serialized content still comes back as null from
     * deserialize.
     */
    public static Object decodeObjectFromBase64(String val) {

        return Utils.deserialize(Base64.decode(val.getBytes()));
    }

    /**
     * Compresses at the highest level and returns the zlib bytes; a null value prints a stack
     * trace and returns null. finish must come before the loop, or deflate would keep waiting for
     * more input and finished() would never become true.
     */
    public static byte[] deflate(byte[] value) {

        byte[] result = null;

        try {

            Deflater comp = new Deflater();
            try {
                comp.setLevel(java.util.zip.Deflater.BEST_COMPRESSION);
                comp.setInput(value);
                comp.finish();

                ByteArrayOutputStream bos = new ByteArrayOutputStream(value.length);
                byte[] buf = new byte[1024];
                while (!comp.finished()) {
                    int count = comp.deflate(buf);
                    bos.write(buf, 0, count);
                }

                bos.close();
                result = bos.toByteArray();
            } finally {
                comp.end();
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return result;
    }

    /**
     * Serializes obj into a byte array; a null obj gives null, and an object graph that cannot be
     * serialized prints a stack trace and also gives null.
     */
    public static byte[] serialize(Object obj) {

        byte[] result = null;

        try {

            // Cek apabila isi dari object yang diinginkan di simpan terisi
            if (obj != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                ObjectOutput oout = new ObjectOutputStream(bos);
                oout.writeObject(obj);
                oout.close();
                result = bos.toByteArray();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return result;

    }

    /**
     * Serialization followed by deflate, to be restored with deserializeCompressed; a null obj
     * gives null.
     */
    public static byte[] serializeCompressed(Object obj) {

        byte[] result = null;

        try {

            // Cek apabila isi dari object yang diinginkan di simpan terisi
            if (obj != null) {
                result = Utils.deflate(Utils.serialize(obj));
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return result;
    }

    /**
     * Inverse of serializeCompressed: inflate, then deserialize. Null input returns null at once,
     * and corrupt data makes inflate return null, which deserialize also turns into null.
     */
    public static Object deserializeCompressed(byte[] value) {

        Object result = null;

        try {
            if (value == null) {
                return result;
            }

            result = Utils.deserialize(Utils.inflate(value));


        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Hapus semua fie selain file yang berisi dari data yang diberi
     */
    public static void deleteUnmatchedFiles(String path, String[] values) {

        // Keeps each plain file whose name starts, ignoring case, with any of values and deletes
        // the others; subdirectories are never touched. With values {"cfg"}, "CFG_main.dat" stays
        // and "log.txt" is deleted. An empty values array deletes every plain file. A path that is
        // not a directory does nothing, and delete failures are ignored.
        try {

            File f = null;
            boolean memberOfValue = false;
            int i, x;

            f = new File(path);
            if (f.isDirectory()) {
                String[] files = f.list();

                for (i = 0; i < files.length; i++) {
                    memberOfValue = false;
                    for (x = 0; x < values.length; x++) {
                        if (files[i].toLowerCase().startsWith(values[x].
                                toLowerCase())) {
                            memberOfValue = true;
                            break;
                        }
                    }

                    if (!memberOfValue) {

                        f = new File(path + "/" + files[i]);
                        if (!f.isDirectory()) {
                            f.delete();
                        }
                    }


                }
            }

        } catch (Exception ex) {
        }


    }
    /**
     * Delete every file and directory entry whose name does not start with one of the given values
     */
    public static void deleteUnmatchedEntries(String path, String[] values) {

        // Same prefix rule as deleteUnmatchedFiles, but unmatched directories are deleted too;
        // File.delete removes a directory only when it is empty, so non-empty ones remain.
        try {

            File f = null;
            boolean memberOfValue = false;
            int i, x;

            f = new File(path);
            if (f.isDirectory()) {
                String[] files = f.list();

                for (i = 0; i < files.length; i++) {
                    memberOfValue = false;

                    // Cari kalau di dalam list terdapat apabila file ada di dalam list
                    for (x = 0; x < values.length; x++) {
                        // Bandingkan dengan huruf yang lebih kecil
                        if (files[i].toLowerCase().startsWith(values[x].toLowerCase())) {

                            memberOfValue = true;
                            break;
                        }
                    }

                    if (!memberOfValue) {

                        // delete member yang tidak cocok
                        f = new File(path + "/" + files[i]);

                        // Delete FIle baik itu hidden atau yang sebaliknya
                        f.delete();
                    }

                }
            }

        } catch (Exception ex) {
        }


    }

    /**
     * Deletes every plain file directly inside path and leaves subdirectories and their contents
     * alone; errors are ignored.
     */
    public static void deleteFilesInDirectory(String path) {

        try {

            File f = null;
            int i;

            f = new File(path);
            if (f.isDirectory()) {
                String[] files = f.list();

                for (i = 0; i < files.length; i++) {

                    f = new File(path + "/" + files[i]);

                    // Delete FIle baik itu hidden atau yang sebaliknya
                    if (f.isFile()) {
                        f.delete();
                    }

                }
            }

        } catch (Exception ex) {
        }


    }
    /**
     * Generate random number mulai dari 1 sampe maxNumber
     */
    public static int randomOneTo(int maxNumber) {
        // Returns a value from 1 to maxNumber inclusive; maxNumber must be positive, or nextInt
        // throws IllegalArgumentException.
        return random.nextInt(maxNumber) + 1;
    }

    /**
     * Splits totalValue into parts integers whose sum is totalValue, because the last part takes
     * whatever the earlier ones left. Each earlier part is the remaining total divided, as ints,
     * by the number of parts still to fill. For 10 in 3 parts: 10/3 = 3, then (10-3)/2 = 3, then
     * 10-6 = 4, giving [3, 3, 4]. With randomize, each earlier part becomes a random value from 1
     * to its share, so the last part grows. One part gives [totalValue], and zero parts gives an
     * empty array.
     */
    public static int[] splitEvenly(int totalValue, int parts, boolean randomize) {

        int[] result = new int[parts];

        int sum = 0;
        int currValue = 0;

        for (int i = 1; i <= parts; i++) {

            // Untuk urutan paling akhir
            if (i == parts) {
                result[i - 1] = totalValue - sum;
            } else {

                // Untuk urutan pertama
                if (i == 1) {
                    currValue = Math.round(totalValue / parts);
                } else {
                    currValue = Math.round((totalValue - sum) / ((parts - i) + 1));
                }

                // A zero share stays 0, because randomOneTo needs a positive bound.
                if (randomize && currValue > 0) {
                    currValue = randomOneTo(currValue);
                }


                result[i - 1] = currValue;

                sum = sum + currValue;

            }

        }

        return result;

    }

    /**
     * Returns an array the length of na. When the lengths differ, positions both arrays share keep
     * ca's values and extra positions come from na: ca {"a","b"} with na {"x","y","z"} gives
     * {"a","b","z"}, and with na {"x"} gives {"a"}. When the lengths are equal, every slot ends up
     * with na's value, since a differing entry is taken from na and an equal one has the same
     * content. A null entry in na throws on equals when the lengths match.
     */
    public static String[] mergeStringArrays(String[] ca, String[] na) {

        // Kalo jumlah field dari array lama lebih kecil dibanding
        // yang baru berarti langsung jadikan array baru
        if (na.length > ca.length) {
            String[] ma = new String[na.length];
            int i, n = 0;

            // Masukkan lama dulu
            for (i = 0; i < ca.length; i++) {
                ma[i] = ca[i];  	// Jangan pakai field dari na

            }
            // Baru tambahkan dengan yang baru
            for (n = ca.length; n < na.length; n++) {
                ma[n] = na[n];
            }
            return ma;
        } // Kalo array lebih kecil dibanding array lama
        // berarti masukkan array lama sampe field maksimum na
        else if (na.length < ca.length) {
            String[] ma = new String[na.length];
            int i;

            for (i = 0; i < na.length; i++) {
                ma[i] = ca[i];  	// Masukkan semua ke isi
            }
            return ma;
        } // Kalo array sama
        else if (na.length == ca.length) {
            String[] ma = new String[na.length];
            int i;

            for (i = 0; i < na.length; i++) {
                if (!na[i].equals(ca[i])) {
                    ma[i] = na[i]; // Masukkan semua ke isi	
                } else {
                    ma[i] = ca[i];
                }
            }
            return ma;
        }

        return na;
    }

    /**
     * Same length rule as mergeStringArrays, except that equal lengths return ca itself rather
     * than a new array, so the result shares storage with ca.
     */
    public static int[] mergeIntArrays(int[] ca, int[] na) {

        // Kalo jumlah field dari array lama lebih kecil dibanding
        // yang baru berarti langsung jadikan array baru
        if (na.length > ca.length) {
            int[] ma = new int[na.length];
            int i, n = 0;

            // Masukkan lama dulu
            for (i = 0; i < ca.length; i++) {
                ma[i] = ca[i];  	// Jangan pakai field dari na

            }
            // Baru tambahkan dengan yang baru
            for (n = ca.length; n < na.length; n++) {
                ma[n] = na[n];
            }
            return ma;
        } // Kalo array lebih kecil dibanding array lama
        // berarti masukkan array lama sampe field maksimum na
        else if (na.length < ca.length) {
            int[] ma = new int[na.length];
            int i;

            for (i = 0; i < na.length; i++) {
                ma[i] = ca[i];  	// Masukkan semua ke isi
            }
            return ma;
        } // Kalo array sama
        else if (na.length == ca.length) {

            return ca;
        }

        return na;
    }

    /**
     * Same rules as mergeIntArrays, including returning ca itself when the lengths match.
     */
    public static boolean[] mergeBooleanArrays(boolean[] ca, boolean[] na) {

        // Kalo jumlah field dari array lama lebih kecil dibanding
        // yang baru berarti langsung jadikan array baru
        if (na.length > ca.length) {
            boolean[] ma = new boolean[na.length];
            int i, n = 0;

            // Masukkan lama dulu
            for (i = 0; i < ca.length; i++) {
                ma[i] = ca[i];  	// Jangan pakai field dari na

            }
            // Baru tambahkan dengan yang baru
            for (n = ca.length; n < na.length; n++) {
                ma[n] = na[n];
            }
            return ma;
        } // Kalo array lebih kecil dibanding array lama
        // berarti masukkan array lama sampe field maksimum na
        else if (na.length < ca.length) {
            boolean[] ma = new boolean[na.length];
            int i;

            for (i = 0; i < na.length; i++) {
                ma[i] = ca[i];  	// Masukkan semua ke isi
            }
            return ma;
        } // Kalo array sama
        else if (na.length == ca.length) {
            return ca;
        }

        return na;
    }

    /**
     * Prints one random number from 0 to 4.
     */
    public static void main(String[] args) {
        Random rand = new Random();


        System.out.println(rand.nextInt(5));

    }

    /**
     * Same dialog, arrow-key focus handling and 0/1/-1 result as showYesNoDialog, but the pane and
     * dialog stay local and are handed to the listeners, so this method leaves the shared static
     * fields untouched.
     */
    public static int showChoiceDialog(Component caller, String title, String message, int defaultChoice) {

        int result = -1;
        JButton yesButton = new JButton("Yes");
        JButton noButton = new JButton("No");

        yesButton.setMnemonic('Y');
        noButton.setMnemonic('N');

        noButton.addKeyListener(new ButtonKeyAdapter());
        yesButton.addKeyListener(new ButtonKeyAdapter());

        Object[] buttons = {yesButton, noButton};

        JOptionPane optionPane = new JOptionPane(message,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.DEFAULT_OPTION,
                null,
                buttons,
                buttons[defaultChoice]);


        JDialog dialog = optionPane.createDialog(caller, title);



        Set keys = optionPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);

        KeyStroke tab = KeyStroke.getKeyStroke("RIGHT");

        Set newKeys = new HashSet(keys);

        newKeys.add(tab);
        optionPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newKeys);

        Set keys2 = optionPane.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);

        KeyStroke tab2 = KeyStroke.getKeyStroke("LEFT");

        Set newKeys2 = new HashSet(keys2);

        newKeys2.add(tab2);
        optionPane.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, newKeys2);


        yesButton.addActionListener(new FirstOptionListener(optionPane, buttons, dialog));
        noButton.addActionListener(new SecondOptionListener(optionPane, buttons, dialog));

        dialog.setVisible(true);

        Object selected = optionPane.getValue();

        if (selected == null) {
            result = -1;
        } else if (selected.equals(buttons[0])) {
            result = 0;
        } else if (selected.equals(buttons[1])) {
            result = 1;
        }

        return result;
    }

    /**
     * Merge konfigurasi returnedConfig ke dalam config
     * 
     * @param config Konfigurasi yang diubah
     * @param returnedConfig Konfigurasi yang digabungkan ke config
     * @return returnedConfig bila config tidak punya versi, selain itu null
     */
    public static Hashtable mergeConfigTables(Hashtable config, Hashtable returnedConfig) {


        // Cek dulu apakah di dalam config terdapat informasi versi
        if (!config.containsKey("version")) {
            // A config with no version is replaced outright: the caller gets returnedConfig back
            // and config is left unchanged.
            return returnedConfig;

        } else {


            // Both tables must hold a "version" Integer and a "header" String[] here: a wrong type
            // fails the cast, a missing header fails on length, and nothing in this method
            // catches.
            Integer configVersion = (Integer) config.get("version");
            Integer returnedConfigVersion = (Integer) returnedConfig.get("version");


            // Bandingkan dengan header
            String[] oHeader = (String[]) config.get("header");
            String[] rcHeader = (String[]) returnedConfig.get("header");

            log.info("cek version " + returnedConfigVersion + " vercurr " + configVersion);

            // Cek terhadap perbedaan versi jumlah header dan versi itu sendiri
            if (!(rcHeader.length != oHeader.length || !configVersion.equals(returnedConfigVersion))) {
                return null;
            }
            Hashtable mh = returnedConfig;

            Object h = mh.get("header");

            Object value;
            Object current;
            // Walks every key of returnedConfig except "hide", and a key absent from config is
            // copied over. A String[] replaces the old one, through mergeStringArrays, only when
            // the lengths differ, so a same-length header keeps config's labels. int[] and
            // boolean[] always go through their merge helpers, and Integer or Boolean keys end up
            // holding returnedConfig's value. Present keys of any other type are left alone. The
            // type already in config must match, or the cast throws ClassCastException.
            Iterator en = mh.keySet().iterator();

            String key;
            while (en.hasNext()) {
                key = (String) en.next();
                if (!key.equals("hide")) {

                    // Cek apakah data tipenya apakah string atau integer
                    value = mh.get(key);
                    current = config.get(key);

                    if (current == null) {
                        config.put(key, value);
                    } else if (value instanceof String[]) {
                        // Jikalau value adalah berbentuk array dari string
                        // Cek apakah data yang terdapat di dalamnya
                        String[] newValue = (String[]) value;
                        String[] oldValue = (String[]) current;
                        if (newValue.length != oldValue.length) {

                            String[] merged = Utils.mergeStringArrays(oldValue, newValue);

                            config.put(key, merged);
                        }
                    } else if (value instanceof int[]) {
                        int[] merged = Utils.mergeIntArrays((int[]) current, (int[]) value);
                        config.put(key, merged);
                    } else if (value instanceof boolean[]) {
                        boolean[] merged = Utils.mergeBooleanArrays((boolean[]) current, (boolean[]) value);
                        config.put(key, merged);
                    } else if (value instanceof Integer) {
                        // Cek apakah integer berbeda
                        Integer newValue = (Integer) value;
                        Integer oldValue = (Integer) current;
                        if (newValue != oldValue) {
                            config.put(key, newValue);
                        }

                    } else if (value instanceof Boolean) {
                        // Cek apakah boolean berbeda
                        Boolean newValue = (Boolean) value;
                        Boolean oldValue = (Boolean) current;

                        if (newValue != oldValue) {
                            config.put(key, newValue);
                        }

                    }


                }

            }

            // Stored last, so a later call with the same returnedConfig finds matching versions
            // and header lengths and skips the merge.
            config.put("version", returnedConfigVersion);
        }


        // Also returns null after a merge; callers read the merged result from config itself.
        return null;
    }
}
