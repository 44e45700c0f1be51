/*
 * Static helpers for a Swing client: message, alert and yes/no dialogs, screen centring, string
 * splitting, locale-aware number parsing, file persistence and compressed object storage. The
 * dialog methods share mutable static state: optionPane is overwritten by showMessageDialog,
 * askYesNo and confirmChoice, optionDialog is set inside createOptionPane and read by
 * ShowOptionPaneTask, and alertGroup, alertCount and alertOffsetY track stacked alerts. Object
 * storage runs serialize then deflate going out and inflate then deserialize coming back. Many
 * helpers swallow exceptions and report failure as null, false, an empty string or a default value
 * instead.
 */
package com.brarizo.ux.dialogs;

import com.Ostermiller.util.Base64;
import com.Ostermiller.util.MD5;
import com.brarizo.ux.ui.FormattedNumberField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.alert.Alert;
import com.jidesoft.alert.AlertGroup;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.PaintPanel;

import brarizo.skin.border.ButtonBorder;
import brarizo.skin.border.TextBorder;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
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
import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class AppUtils {
	/**
	 * Shared border instances; the compound variants add 2 pixels of inner padding on every side.
	 */
	public static TextBorder textBorder = new TextBorder();
	public static CompoundBorder textFieldBorder = new CompoundBorder(new TextBorder(), new EmptyBorder(2, 2, 2, 2));
	public static CompoundBorder paddedButtonBorder = new CompoundBorder(new ButtonBorder(), new EmptyBorder(2, 2, 2, 2));
	public static ButtonBorder buttonBorder = new ButtonBorder();

	/**
	 * Last pane built by showMessageDialog, askYesNo or confirmChoice; each call replaces it, and
	 * ShowOptionPaneTask sets it to null once its dialog has been shown.
	 */
	static JOptionPane optionPane = null;
	/**
	 * Assigned only inside createOptionPane; showMessageDialog reuses it while optionPane is still
	 * contained in it.
	 */
	static JDialog optionDialog = null;
	public static JOptionPane messagePane = null;
	/**
	 * Every alert from showAlert joins this group, and AlertCloseListener removes it when its
	 * close button is pressed.
	 */
	static AlertGroup alertGroup = new AlertGroup();
	/**
	 * Extra vertical offset for the next alert, growing by 105 pixels per alert to match the
	 * 105-pixel height of the alert body.
	 */
	private static int alertOffsetY = 0;
	/**
	 * Alerts stacked since the last reset; showAlert resets both counters once this reaches 7.
	 */
	private static int alertCount = 0;
	/**
	 * Two-digit year, month and day with no separators, six characters in all.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
	/**
	 * defaultIndex for askYesNo and confirmChoice takes 0 or 1, and their result is 0 for Yes, 1
	 * for No and -1 when neither was chosen.
	 */
	public static final int NO_OPTION_TYPE = -1;
	public static final int YES_OPTION_INDEX = 0;
	public static final int NO_OPTION_INDEX = 1;
	/**
	 * Overwritten by each confirmChoice call, holding its latest dialog and its Yes and No
	 * buttons.
	 */
	static JDialog confirmDialog = null;
	static Object[] confirmButtons = null;
	public static final int YES_RESULT = 0;
	public static final int NO_RESULT = 1;
	/**
	 * Shared source for randomOneTo, and through it for randomized divideEvenly.
	 */
	private static Random random = new Random();

	/**
	 * Uses the default locale's format, which keeps at most three fraction digits; in a US locale
	 * 1234.5678 gives 1,234.568.
	 */
	public static String formatNumber(double value) {
		return NumberFormat.getInstance().format(value);
	}

	/**
	 * The success flag returned by saveObject is dropped here.
	 */
	public static void saveTable(String fileName, Hashtable table) {
		saveObject(fileName, table);
	}

	/**
	 * Reads one Java-serialized object; a missing file, a bad stream or an unknown class prints
	 * the stack trace and returns null. The finally closes the file stream even when reading
	 * fails.
	 */
	public static Object loadObject(String fileName) {
		Object object = null;
		try {
			File localFile = new File(fileName);
			FileInputStream localFileInputStream = new FileInputStream(localFile);
			try {
				ObjectInputStream localObjectInputStream = new ObjectInputStream(localFileInputStream);
				object = localObjectInputStream.readObject();
				localObjectInputStream.close();
			} finally {
				localFileInputStream.close();
			}
		} catch (Exception localException) {
			object = null;
			localException.printStackTrace();
		}
		return object;
	}

	/**
	 * Java-serializes the object, replacing any existing file; returns false for a null object or
	 * on any exception, and true only after the stream has closed.
	 */
	public static boolean saveObject(String fileName, Object object) {
		boolean bool = false;
		try {
			if (object != null) {
				FileOutputStream localFileOutputStream = new FileOutputStream(fileName);
				try {
					ObjectOutput localObjectOutput = new ObjectOutputStream(localFileOutputStream);
					localObjectOutput.writeObject(object);
					localObjectOutput.close();
					bool = true;
				} finally {
					localFileOutputStream.close();
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Appends each field of text, trimmed, to tokens. For a non-space delimiter a space goes
	 * before every delimiter and after the text so empty fields still become tokens: "a,,b" with
	 * "," becomes "a , ,b ", tokenized into "a ", " ", "b " and trimmed to a, empty, b. The search
	 * matches the whole delimiter string, but StringTokenizer splits on each of its characters.
	 */
	public static void splitInto(String text, String delimiter, Vector tokens) {
		StringTokenizer tokenizer = null;
		// A single-space delimiter splits on any whitespace and drops empty fields.
		if (!delimiter.equals(" ")) {
			StringBuffer localStringBuffer = new StringBuffer(text + " ");
			int i = 0;
			do {
				i = localStringBuffer.toString().indexOf(delimiter, i);
				if(i != -1){
					localStringBuffer.insert(i,  " ");
					// Steps past the inserted space and the delimiter's first character so the
					// same occurrence is not found again.
					i += 2;
				}
			} while(i != -1);
			tokenizer = new StringTokenizer(localStringBuffer.toString(), delimiter);
		} else {
			tokenizer = new StringTokenizer(text);
		}
		while (tokenizer.hasMoreElements()) {
			tokens.addElement(new String((String) tokenizer.nextElement()).trim());
		}
	}

	/**
	 * Off the event thread this only queues a PopupMessageTask, which calls back in on the event
	 * thread, and returns 0 at once. On the event thread it blocks on a modal dialog with a single
	 * OK option and returns 0 for OK or JOptionPane.CLOSED_OPTION (-1) when the dialog is closed.
	 */
	public synchronized static int showMessage(String message, Component parent) {
		int i = 0;
		if (!SwingUtilities.isEventDispatchThread()) {
			// Show it later on the event dispatch thread
			SwingUtilities.invokeLater(new PopupMessageTask(message,
					parent));
		} else {
			Object[] arrayOfObject = { new String("OK") };
			i = JOptionPane.showOptionDialog(parent, message,
					"Message", JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null, arrayOfObject,
					arrayOfObject[0]);
		}
		return i;
	}
	
	/**
	 * Reuses the pane and dialog while optionPane is still inside optionDialog, only swapping the
	 * message and repacking; otherwise createOptionPane builds both. The result is always 0.
	 */
	public synchronized static int showMessageDialog(String message, Component parent) {
		int i = 0;
		if (optionPane == null || optionDialog == null || !SwingUtilities.isDescendingFrom(optionPane, optionDialog)) {
			Object[] arrayOfObject = { new String("OK") };
			optionPane = createOptionPane(parent, message, "Message", JOptionPane.DEFAULT_OPTION,
		              JOptionPane.INFORMATION_MESSAGE, null, arrayOfObject, arrayOfObject[0]);
		} else {
			optionPane.setMessage(message);
			optionDialog.pack();
		}
		// Showing is queued to the event thread through ShowOptionPaneTask; when the dialog is
		// already visible only its message changes.
		if (!optionDialog.isShowing()) {
		     SwingUtilities.invokeLater(new ShowOptionPaneTask());
		}
		return i;
	}

	/**
	 * Shows a non-modal, movable Alert with a close button, hidden automatically after
	 * timeoutSeconds and stacked below earlier alerts.
	 */
	public synchronized static void showAlert(String message, Component owner, int timeoutSeconds, int x,
			int y) {
		Alert alert = new Alert();
		Component localComponent = buildAlertContent(new AlertCloseListener(alert), message);
		alert.getContentPane().add(localComponent);
		alert.setOwner(owner);
		alert.setResizable(true);
		alert.setMovable(true);
		alert.setTransient(false);
		alert.packPopup();
		// The alert timeout is in milliseconds, so 5 seconds becomes 5000.
		alert.setTimeout(timeoutSeconds * 1000);
		alert.setAlwaysOnTop(false);
		alertGroup.add(alert);
		// Calls one to seven add 0, 105, ..., 630 to y; the eighth resets both counters and shows
		// at y unchanged, and the ninth again adds 0, so a new stack starts there.
		if (alertCount == 7) {
			alertCount = 0;
			alertOffsetY = 0;
		} else {
			alertCount++;
			y += alertOffsetY;
			alertOffsetY += 105;
		}
		alert.showPopup(x, y);
	}

	/**
	 * Builds the 200x105 alert body: a black header row holding a 20x20 close button aligned
	 * top-right, above a wrapping read-only message. The button goes through ActionForwarder, so
	 * closeListener receives a null event.
	 */
	private static Component buildAlertContent(ActionListener closeListener, String message) {
		ImageIcon closeIcon = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER + JSkinForm.iconCloseName));
		ButtonScaledImage localButtonScaledImage = new ButtonScaledImage(closeIcon);
		localButtonScaledImage.setOpaque(false);
		localButtonScaledImage.setToolTipText("close");
		localButtonScaledImage.setBorder(new EmptyBorder(0, 0, 0, 0));
		localButtonScaledImage.setPreferredSize(new java.awt.Dimension(20, 20));
		localButtonScaledImage.setFocusable(false);
		localButtonScaledImage.addActionListener(new ActionForwarder(closeListener));
		JTextArea messageArea = new JTextArea(message);
		messageArea.setEditable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setFont(new Font("Verdana", Font.PLAIN, 12));

		JScrollPane localJScrollPane = new JScrollPane(messageArea, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		localJScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		JSkinPnl localJPanel = new JSkinPnl();
		// Columns are a 2dlu gap, the button column, a gap, a growing column and a gap; rows are
		// one fixed 10-pixel row between 2dlu gaps.
		FormLayout localFormLayout = new FormLayout("2dlu,pref,2dlu,pref:grow,2dlu", "2dlu,10px,2dlu");

		CellConstraints localCellConstraints = new CellConstraints();
		PanelBuilder localPanelBuilder = new PanelBuilder(localFormLayout, localJPanel);
		localPanelBuilder.getPanel().setBackground(Color.BLACK);
		// Spanning columns 2 to 4 with right alignment puts the button at the right edge of the
		// growing column.
		localPanelBuilder.add(localButtonScaledImage, localCellConstraints.xywh(2, 2, 3, 1, CellConstraints.RIGHT,
				CellConstraints.TOP));

		JSkinPnl localPaintPanel = new JSkinPnl(new BorderLayout());
		localPaintPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		localPaintPanel.add(localPanelBuilder.getPanel(), "North");
		localPaintPanel.add(messageArea, "Center");
		localPaintPanel.setOpaque(true);
		// This height matches the 105-pixel step showAlert uses to stack alerts.
		localPaintPanel.setPreferredSize(new java.awt.Dimension(200, 105));
		return localPaintPanel;
	}

	/**
	 * Builds a panel with the message as bold HTML in the centre and a 50x50 close button on the
	 * trailing side, wired directly to closeListener. LabelTextRestorer resets the label to this
	 * HTML whenever the mouse leaves it.
	 */
	private static Component buildDialogContent(ActionListener closeListener, String message) {
		JPanel localJPanel = new JPanel(new GridLayout(1, 2, 0, 0));

		JideButton localJideButton = createButton(IconsFactory.getImageIcon(JSkinForm.class, JSkinForm.FOLDER
				+ JSkinForm.iconCloseName));
		localJideButton.setPreferredSize(new java.awt.Dimension(50, 50));
		localJideButton.addActionListener(closeListener);
		localJPanel.add(localJideButton);

		String str = "<HTML><B>" + message + "</B><BR>";
		JLabel localJLabel = new JLabel(str);
		localJLabel.addMouseListener(new LabelTextRestorer(localJLabel, str));

		PaintPanel paintPanel = new PaintPanel(new BorderLayout(6, 6));
		paintPanel.setBorder(BorderFactory.createEmptyBorder(6, 7, 7, 7));
		paintPanel.add(localJLabel, "Center");
		paintPanel.add(JideSwingUtilities.createTopPanel(localJPanel), "After");
		// Children are made non-opaque so the panel's own gradient background shows through them.
		for (int i = 0; i < paintPanel.getComponentCount(); i++) {
			JideSwingUtilities.setOpaqueRecursively(paintPanel.getComponent(i), false);
		}
		paintPanel.setOpaque(true);
		paintPanel.setBackgroundPaint(new GradientPaint(0.0F, 0.0F, new Color(0, 0, 0), 0.0F, paintPanel
				.getPreferredSize().height, new Color(0, 0, 0)));

		return paintPanel;
	}

	private static JideButton createButton(Icon icon) {
		return new JideButton(icon);
	}

	/**
	 * Builds the pane and, as a side effect, stores a new dialog titled title in optionDialog;
	 * showMessageDialog relies on that assignment before it tests optionDialog.isShowing(). The
	 * dialog is created with no parent component.
	 */
	private static JOptionPane createOptionPane(Component parent, Object message, String title,
            int optionType, int messageType, Icon icon, Object[] options,
            Object initialValue)
  {
    JOptionPane localJOptionPane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
    
    localJOptionPane.setInitialValue(initialValue);
    localJOptionPane.selectInitialValue();
    

    optionDialog = localJOptionPane.createDialog(title);
    
    localJOptionPane.getValue();

    return localJOptionPane;
  }

	/**
	 * Centres component on the screen and makes it visible. A size larger than the screen is
	 * clamped first so the location never goes negative; for a 1920x1080 screen and an 800x600
	 * window the location is (560, 240). Only the copy returned by getSize is clamped, not the
	 * component itself.
	 */
	public static void showCentered(Component component)
	  {
	    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension jdDim = component.getSize();
	    if(jdDim.height > screenDim.height) {
	      jdDim.height = screenDim.height;
	    }
	    if(jdDim.width > screenDim.width) {
	      jdDim.width = screenDim.width;
	    }
	    component.setLocation((screenDim.width - jdDim.width)/2, (screenDim.height - jdDim.height)/2);
	    component.setVisible(true);
	  }

	/**
	 * Shows a modal question dialog whose options are the strings Yes and No; defaultIndex picks
	 * the initially selected one, and an index other than 0 or 1 throws
	 * ArrayIndexOutOfBoundsException. After setVisible returns, the pane's value maps to 0 for
	 * Yes, 1 for No and -1 otherwise, including when the window is closed.
	 */
	public static int askYesNo(Frame owner, String title, String message, int defaultIndex) {
		int i = -1;
		JButton yesButton = new JButton("Yes");
		JButton noButton = new JButton("No");
		yesButton.setMnemonic('Y');
		noButton.setMnemonic('N');
		noButton.addKeyListener(new ButtonEnterKeyAdapter());
		yesButton.addKeyListener(new ButtonEnterKeyAdapter());
		Object[] arrayOfObject = { "Yes", "No" };
		optionPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, arrayOfObject, arrayOfObject[defaultIndex]);
		JDialog localJDialog = optionPane.createDialog(owner, title);
		yesButton.addActionListener(new YesOptionListener(localJDialog));
		noButton.addActionListener(new NoOptionListener(localJDialog));

		// Blocks here until the modal dialog closes.
		localJDialog.setVisible(true);

		Object value = optionPane.getValue();
		if (value == null) {
			i = -1;
		} else if (value.equals(arrayOfObject[0])) {
			i = 0;
		} else if (value.equals(arrayOfObject[1])) {
			i = 1;
		}
		return i;
	}

	/**
	 * Fixes '.' as decimal and ',' as grouping separator whatever the default locale, so pattern
	 * "#,##0.00" formats 1234.5 as 1,234.50.
	 */
	public static NumberFormat createDecimalFormat(String pattern) {
		Locale localLocale = new Locale("en", "UK");
		DecimalFormatSymbols localDecimalFormatSymbols = new DecimalFormatSymbols(localLocale);
		localDecimalFormatSymbols.setDecimalSeparator('.');
		localDecimalFormatSymbols.setGroupingSeparator(',');
		return new DecimalFormat(pattern, localDecimalFormatSymbols);
	}

	/**
	 * Returns the index of the first view column whose name equals columnName exactly, or -1 when
	 * none does.
	 */
	public static int findColumnIndex(String columnName, JTable table) {
		int i = -1;
		int j = table.getColumnCount();
		int k = 0;
		while (k < j) {
			if (!table.getColumnName(k).equals(columnName)) {
				k++;
				continue;
			}
			i = k;
			break;
		}
		return i;
	}

	/**
	 * Same splitting rules as splitInto, but returns a new Vector with initial capacity 10,
	 * growing by 5.
	 */
	public static Vector splitToVector(String text, String delimiter) {
		Vector localVector = new Vector(10, 5);
		StringBuffer localStringBuffer = new StringBuffer(100);

		StringTokenizer localStringTokenizer = null;
		if (!delimiter.equals(" ")) {
			localStringBuffer.append(text + " ");
			int i = 0;
			do {
				i = localStringBuffer.toString().indexOf(delimiter, i);
				if (i != -1) {
					localStringBuffer.insert(i, " ");
					i += 2;
				}
			} while (i != -1);
			localStringTokenizer = new StringTokenizer(localStringBuffer.toString(), delimiter);
		} else {
			localStringBuffer.append(text);
			localStringTokenizer = new StringTokenizer(localStringBuffer.toString());
		}
		while (localStringTokenizer.hasMoreElements()) {
			localVector.addElement(new String((String) localStringTokenizer.nextElement()).trim());
		}
		return localVector;
	}

	/**
	 * Produces a "[Start:Error : " line, the exception's toString, one "---->" line per stack
	 * frame, then "End:Error]" with no trailing newline.
	 */
	public static String stackTraceToString(Exception exception) {
		StringBuffer localStringBuffer = new StringBuffer("");
		StackTraceElement[] stackTrace = exception.getStackTrace();
		localStringBuffer.append("[Start:Error : ").append("\n");
		localStringBuffer.append(exception.toString()).append("\n");
		for (int i = 0; i < stackTrace.length; i++) {
			localStringBuffer.append("---->").append(stackTrace[i].toString()).append("\n");
		}
		localStringBuffer.append("End:Error]");

		return localStringBuffer.toString();
	}

	/**
	 * Opens url in the desktop's default browser. Any failure, such as a malformed URI or an
	 * unsupported desktop, prints its message to standard error and is rethrown as a checked
	 * Exception carrying only the text "cannot open browser", without the original as cause.
	 */
	public static void openBrowser(String url) {
			try {
				Desktop.getDesktop().browse(new URI(url));
			}catch (Exception e)
			{
				System.err.println(e.getMessage());
				// The throw keyword only tells the compiler the method ends here; sneakyThrow
				// itself throws.
				throw sneakyThrow(new Exception("cannot open browser"));
			}
	}

	/**
	 * Same splitting rules as splitInto.
	 */
	public static void splitIntoList(String text, String delimiter, Vector tokens)
  {
    StringTokenizer tokenizer = null;
    if (!delimiter.equals(" ")) {
      StringBuffer localStringBuffer = new StringBuffer(text + " ");
      int i = 0;
      do {
        i = localStringBuffer.toString().indexOf(delimiter, i);
        if (i != -1) {
          localStringBuffer.insert(i, " ");
          i += 2;
        }
      } 
      while (i != -1);
      tokenizer = new StringTokenizer(localStringBuffer.toString(), delimiter);
    } else {
      tokenizer = new StringTokenizer(text);
    }
    while (tokenizer.hasMoreElements())
      tokens.addElement(new String((String)tokenizer.nextElement()).trim());
  }

  /**
   * Parses with parsing enabled, as parseNumberChecked describes.
   */
  public static double parseNumber(String text, double defaultValue) {
		return parseNumberChecked(text, defaultValue, true);
	}

  /**
   * Parses text with the default locale's NumberFormat and returns defaultValue unless the whole
   * trimmed text is consumed. In a US locale "1,234.5" gives 1234.5, while "12abc" stops at index
   * 2 of 5 and yields defaultValue. Null or empty text, or parseEnabled false, also yield
   * defaultValue.
   */
  public static double parseNumberChecked(String text, double defaultValue, boolean parseEnabled)
  {
    double d = 0.0D;
    Number localNumber = null;
    NumberFormat localNumberFormat = NumberFormat.getInstance();
    d = defaultValue;
    try {
      text = text.trim();
      if ((parseEnabled) && (text.length() > 0)) {
        ParsePosition localParsePosition = new ParsePosition(0);
        localNumber = localNumberFormat.parse(text, localParsePosition);
        // A partial parse leaves the index short of the length, and an unparseable start leaves it
        // at 0, which also fails for non-empty text.
        if (localParsePosition.getIndex() == text.length())
          d = localNumber.doubleValue();
      }
    } catch (Exception localException) {
    }
    return d;
  }

  /**
   * Writes text's bytes in the platform default charset, replacing the file; the result is true
   * once the write and close succeed, and false when the file cannot be opened or writing fails.
   */
  public static boolean writeTextFile(String text, String fileName)
  {
    boolean bool = false;
    try {
      DataOutputStream localDataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
      try
      {
        localDataOutputStream.write(text.getBytes());
        localDataOutputStream.close();
        bool = true;
      } catch (IOException localIOException) {
      }
      DataInputStream localDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
      try
      {
        System.out.println(localDataInputStream.readByte());
      } catch (IOException localIOException) {
      }
      localDataInputStream.close();
    } catch (Exception localException) {
    }
    return bool;
  }

  /**
   * Reads the whole file two bytes at a time into memory and decodes it with the platform default
   * charset. A null or empty name, or any read error, gives an empty string; an error partway
   * through discards what was read.
   */
  public static String readTextFile(String fileName)
  {
    byte[] arrayOfByte = new byte[2];
    int i = 0;
    StringBuffer localStringBuffer = new StringBuffer();
    if ((fileName != null) && (fileName.length() > 0)) {
      try {
        DataInputStream localDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));

        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        while ((i = localDataInputStream.read(arrayOfByte, 0, 2)) != -1) {
          localByteArrayOutputStream.write(arrayOfByte, 0, i);
        }
        localStringBuffer.append(new String(localByteArrayOutputStream.toByteArray()));
        localDataInputStream.close();
      }
      catch (IOException localIOException)
      {
      }
    }
    return localStringBuffer.toString();
  }

  /**
   * Same centring as showCentered, but visibility is left unchanged.
   */
  public static void centerComponent(Component component) {
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jdDim = component.getSize();
    if (jdDim.height > screenDim.height) {
      jdDim.height = screenDim.height;
    }
    if (jdDim.width > screenDim.width) {
      jdDim.width = screenDim.width;
    }
    component.setLocation((screenDim.width - jdDim.width) / 2, (screenDim.height - jdDim.height) / 2);
  }

  /**
   * Returns the top-left point that centres a box of this size on screen. Unlike the two methods
   * above, it clamps the caller's Dimension in place, so an oversized argument is left shrunk to
   * the screen size.
   */
  public static Point centerPoint(Dimension size)
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    if (size.height > screenSize.height) {
      size.height = screenSize.height;
    }
    if (size.width > screenSize.width) {
      size.width = screenSize.width;
    }
    return new Point((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
  }

  /**
   * Returns now plus delayMillis; a negative delay gives a past time.
   */
  public static Date futureDate(long delayMillis)
  {
    Date now = new Date();
    return new Date(now.getTime() + delayMillis);
  }

  /**
   * Like askYesNo, but the options are the JButton objects themselves, with OptionOneListener and
   * OptionTwoListener attached. The result is 0 or 1 only when the pane's value equals the Yes or
   * No button, otherwise -1. The pane, dialog and buttons stay in optionPane, confirmDialog and
   * confirmButtons.
   */
  public static int confirmChoice(Component parent, String title, String message, int defaultIndex) {
    int i = -1;
    JButton yesButton = new JButton("Yes");
    JButton noButton = new JButton("No");
    yesButton.setMnemonic('Y');
    noButton.setMnemonic('N');

    noButton.addKeyListener(new ButtonEnterKeyAdapter());
    yesButton.addKeyListener(new ButtonEnterKeyAdapter());
    confirmButtons = new Object[] { yesButton, noButton };
    optionPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, confirmButtons, confirmButtons[defaultIndex]);
    confirmDialog = optionPane.createDialog(parent, title);

    // The traversal key sets are copied into new HashSets before RIGHT is added to forward and
    // LEFT to backward traversal, so the arrow keys also move focus.
    Set localSet = optionPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
    KeyStroke key;
    Set keys;
    key = KeyStroke.getKeyStroke("RIGHT");
    keys = new HashSet(localSet);
    keys.add(key);
    optionPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);

    localSet = optionPane.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
    key = KeyStroke.getKeyStroke("LEFT");
    keys = new HashSet(localSet);
    keys.add(key);
    optionPane.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);

    yesButton.addActionListener(new OptionOneListener());
    noButton.addActionListener(new OptionTwoListener());

    // Blocks here until the modal dialog closes.
    confirmDialog.setVisible(true);

    Object value = optionPane.getValue();
    if (value == null)
      i = -1;
    else if (value.equals(confirmButtons[0]))
      i = 0;
    else if (value.equals(confirmButtons[1])) {
      i = 1;
    }
    return i;
  }

  /**
   * Hashes the lower-cased string, so ABC and abc give the same hash; any failure, including a
   * null argument, returns an empty string.
   */
  public static String md5Hash(String paramString) {
    String str = "";
    try {
      str = MD5.getHashString(paramString.toLowerCase());
    }
    catch (Exception localException) {
    }
    return str;
  }

  /**
   * Decodes Base64, then inflates; null if either step fails.
   */
  public static byte[] base64DecodeInflate(String paramString) {
    byte[] arrayOfByte = (byte[]) null;
    try {
      byte[] localObject = Base64.decode(paramString.getBytes());
      arrayOfByte = inflate((byte[])localObject);
    }
    catch (Exception localException) {
    }
    return arrayOfByte;
  }

  /**
   * Decompresses zlib data in 99-byte chunks until the stream reports finished. Null data, corrupt
   * input or a stalled stream give null, and end() in finally frees the inflater's native memory
   * on every path.
   */
  public static byte[] inflate(byte[] data) {
    byte[] arrayOfByte = null;
    Inflater localInflater = new Inflater();
    try {
      localInflater.setInput(data);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(data.length);
      byte[] buffer = new byte[99];

      while (!localInflater.finished()) {
        int i = localInflater.inflate(buffer);
        // Zero output while more input or a preset dictionary is needed means the data is
        // truncated or needs a dictionary, and the loop would never finish.
        if ((i == 0) && (localInflater.needsInput() || localInflater.needsDictionary()))
          return null;
        localByteArrayOutputStream.write(buffer, 0, i);
      }
      localByteArrayOutputStream.close();

      arrayOfByte = localByteArrayOutputStream.toByteArray();
    } 
    catch (Exception localException) {
    }
    finally {
      localInflater.end();
    }
    return arrayOfByte;
  }

  /**
   * Reads one Java-serialized object from the bytes; null data or any read or class error returns
   * null.
   */
  public static Object deserialize(byte[] data) {
    Object object = null;
    try {
      ObjectInputStream localObjectInputStream = new ObjectInputStream(new ByteArrayInputStream(data));
      object = localObjectInputStream.readObject();
      localObjectInputStream.close();
    }
    catch (Exception localException) {
    }
    return object;
  }

  /**
   * Decodes Base64 and deserializes with no inflate step, so it matches plain serialized bytes
   * rather than compressObject output.
   */
  public static Object readBase64Object(String paramString) {
    byte[] arrayOfByte = Base64.decode(paramString.getBytes());
    return deserialize(arrayOfByte);
  }

  /**
   * Compresses data at best compression in 99-byte chunks; null data or any failure returns null,
   * and end() in finally frees native memory.
   */
  public static byte[] deflate(byte[] data) {
    byte[] arrayOfByte = null;
    Deflater localDeflater = new Deflater();
    try {
      localDeflater.setLevel(Deflater.BEST_COMPRESSION);
      localDeflater.setInput(data);
      // Without finish() the deflater keeps waiting for input, finished() never turns true and the
      // loop would not end.
      localDeflater.finish();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(data.length);
      byte[] buffer = new byte[99];

      while (!localDeflater.finished()) {
        int i = localDeflater.deflate(buffer);
        localByteArrayOutputStream.write(buffer, 0, i);
      }
      localByteArrayOutputStream.close();
      arrayOfByte = localByteArrayOutputStream.toByteArray();
    } 
    catch (Exception localException) {
    }
    finally {
      localDeflater.end();
    }
    return arrayOfByte;
  }

  /**
   * Returns the Java-serialized bytes of object, or null for a null object or one that cannot be
   * serialized.
   */
  public static byte[] serialize(Object object) {
    byte[] arrayOfByte = null;
    try {
      if (object != null) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutput localObjectOutput = new ObjectOutputStream(localByteArrayOutputStream);
        localObjectOutput.writeObject(object);
        localObjectOutput.close();
        arrayOfByte = localByteArrayOutputStream.toByteArray();
      }
    }
    catch (Exception localException) {
    }
    return arrayOfByte;
  }

  /**
   * Serialize then deflate; a failed serialize hands null to deflate, which returns null, so any
   * failure yields null.
   */
  public static byte[] compressObject(Object object)
  {
    byte[] arrayOfByte = null;
    try {
      if (object != null) {
        arrayOfByte = deflate(serialize(object));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return arrayOfByte;
  }

  /**
   * Inverse of compressObject: inflate then deserialize, giving null when data is null or either
   * step fails.
   */
  public static Object decompressObject(byte[] data) {
    Object object = null;
    try {
      if (data != null) {
        object = deserialize(inflate(data));
      }
    }
    catch (Exception localException) {
    }
    return object;
  }

	/**
	 * Deletes the plain files directly inside directory str whose names do not start, ignoring
	 * case, with an entry of saNoDelete; subdirectories are kept. With prefix "log", log.txt and
	 * LOGS.dat survive while data.bin is deleted. Errors are swallowed and each delete's result is
	 * ignored.
	 */
	public static void deleteFilesExcept(String str, String[] saNoDelete) {
		try {
			int bFound = 0;
			File oDirectory = new File(str);
			if (oDirectory.isDirectory() == true) {
				String[] lsSubDir = oDirectory.list();
				for (int i = 0; i < lsSubDir.length; i++) {
					bFound = 0;
					for (int errorIdx = 0; errorIdx < saNoDelete.length; errorIdx++) {
						if (lsSubDir[i].toLowerCase()
								.startsWith(saNoDelete[errorIdx].toLowerCase())) {
							bFound = 1;
							break;
						}
					}
					if (bFound == 0) {
						// file to be deleted
						File f = new File(str + "/" + lsSubDir[i]);
						if (!f.isDirectory())
							f.delete();
					}
				}
			}
		} catch (Exception e) {

		}
	}

  /**
   * Returns a uniform value from 1 to max inclusive; max must be at least 1, as Random.nextInt
   * requires a positive bound.
   */
  public static int randomOneTo(int max) {
    return random.nextInt(max) + 1;
  }

  /**
   * Splits total into parts shares summing to total when parts is at least 1, the last taking the
   * remainder. Each earlier share is the remaining total over the shares left, with integer
   * division so Math.round changes nothing: total 10, parts 3 gives 3, then 7/2 = 3, then 10 - 6 =
   * 4, so [3, 3, 4]. With randomize each earlier share becomes a random 1..share, so total must be
   * at least parts.
   */
  public static int[] divideEvenly(int total, int parts, boolean randomize)
  {
    int[] arrayOfInt = new int[parts];

    int j = 0;
    for (int i = 1; i <= parts; i++) {
      int k;
      if (i == parts)
        k = total - j;
      else {
        k = i == 1 ? Math.round(total / parts) : Math.round((total - j) / (parts - i + 1));
        if (randomize) {
          k = randomOneTo(k);
        }
        j += k;
      }
      arrayOfInt[(i - 1)] = k;
    }
    return arrayOfInt;
  }

  /**
   * Returns File.delete's result, false when the file is missing or cannot be removed.
   */
  public static boolean deleteFile(String fileName) {
    return new File(fileName).delete();
  }

  /**
   * Returns the same field so the call can wrap construction inline.
   */
  public static FormattedNumberField withBackground(FormattedNumberField field, Color color) {
    field.setBackground(color);
    return field;
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and erasure makes this cast unchecked, so
    // a checked exception passes through undeclared; the RuntimeException return type only lets
    // callers write throw.
    throw (T) thrown;
  }
}
