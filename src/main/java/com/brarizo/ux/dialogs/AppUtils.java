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
	public static TextBorder textBorder = new TextBorder();
	public static CompoundBorder textFieldBorder = new CompoundBorder(new TextBorder(), new EmptyBorder(2, 2, 2, 2));
	public static CompoundBorder paddedButtonBorder = new CompoundBorder(new ButtonBorder(), new EmptyBorder(2, 2, 2, 2));
	public static ButtonBorder buttonBorder = new ButtonBorder();

	static JOptionPane optionPane = null;
	static JDialog optionDialog = null;
	public static JOptionPane messagePane = null;
	static AlertGroup alertGroup = new AlertGroup();
	private static int alertOffsetX = 0;
	private static int alertCount = 0;
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
	public static final int NO_OPTION_TYPE = -1;
	public static final int YES_OPTION_INDEX = 0;
	public static final int NO_OPTION_INDEX = 1;
	static JDialog confirmDialog = null;
	static Object[] confirmButtons = null;
	public static final int YES_RESULT = 0;
	public static final int NO_RESULT = 1;
	private static Random random = new Random();

	public static String formatNumber(double paramDouble) {
		NumberFormat localNumberFormat = NumberFormat.getInstance();
		return localNumberFormat.format(paramDouble);
	}

	public static void saveTable(String paramString, Hashtable paramHashtable) {
		saveObject(paramString, paramHashtable);
	}

	public static Object loadObject(String paramString) {
		Object localObject1 = null;
		try {
			File localFile = new File(paramString);
			FileInputStream localFileInputStream = new FileInputStream(localFile);
			try {
				ObjectInputStream localObjectInputStream = new ObjectInputStream(localFileInputStream);
				localObject1 = localObjectInputStream.readObject();
				localObjectInputStream.close();
			} finally {
				localFileInputStream.close();
			}
		} catch (Exception localException) {
			localObject1 = null;
			localException.printStackTrace();
		}
		return localObject1;
	}

	public static boolean saveObject(String paramString, Object paramObject) {
		boolean bool = false;
		try {
			if (paramObject != null) {
				FileOutputStream localFileOutputStream = new FileOutputStream(paramString);
				try {
					ObjectOutput localObjectOutput = new ObjectOutputStream(localFileOutputStream);
					localObjectOutput.writeObject(paramObject);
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

	public static void splitInto(String paramString1, String paramString2, Vector paramVector) {
		Object localObject = null;
		if (!paramString2.equals(" ")) {
			StringBuffer localStringBuffer = new StringBuffer(paramString1 + " ");
			int i = 0;
			do {
				i = localStringBuffer.toString().indexOf(paramString2, i);
				if(i != -1){
					localStringBuffer.insert(i,  " ");
					i += 2;
				}
			} while(i != -1);
			String str = localStringBuffer.toString();
			localObject = new StringTokenizer(str, paramString2);
		} else {
			String str = new StringBuffer(paramString1).toString();
			localObject = new StringTokenizer(str);
		}
		while (((StringTokenizer) localObject).hasMoreElements()) {
			paramVector.addElement(new String((String) ((StringTokenizer) localObject).nextElement()).trim());
		}
	}

	public synchronized static int showMessage(String paramString, Component paramComponent) {
		int i = 0;
		if (!SwingUtilities.isEventDispatchThread()) {
			// Show it later on the event dispatch thread
			SwingUtilities.invokeLater(new PopupMessageTask(paramString,
					paramComponent));
		} else {
			Object[] arrayOfObject = { new String("OK") };
			i = JOptionPane.showOptionDialog(paramComponent, paramString,
					"Message", JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null, arrayOfObject,
					arrayOfObject[0]);
		}
		return i;
	}
	
	public synchronized static int showMessageDialog(String paramString, Component paramComponent) {
		int i = 0;
		if (optionPane == null || optionDialog == null || !SwingUtilities.isDescendingFrom(optionPane, optionDialog)) {
			Object[] arrayOfObject = { new String("OK") };
			optionPane = createOptionPane(paramComponent, paramString, "Message", JOptionPane.DEFAULT_OPTION,
		              JOptionPane.INFORMATION_MESSAGE, null, arrayOfObject, arrayOfObject[0]);
		} else {
			optionPane.setMessage(paramString);
			optionDialog.pack();
		}
		if (!optionDialog.isShowing()) {
		     SwingUtilities.invokeLater(new ShowOptionPaneTask());
		}
		return i;
	}

	public synchronized static void showAlert(String paramString, Component paramComponent, int paramInt1, int paramInt2,
			int paramInt3) {
		Alert localAlert = new Alert();
		Component localComponent = buildAlertContent(new AlertCloseListener(localAlert), paramString);
		localAlert.getContentPane().add(localComponent);
		localAlert.setOwner(paramComponent);
		localAlert.setResizable(true);
		localAlert.setMovable(true);
		localAlert.setTransient(false);
		localAlert.packPopup();
		localAlert.setTimeout(paramInt1 * 1000);
		localAlert.setAlwaysOnTop(false);
		alertGroup.add(localAlert);
		if (alertCount == 7) {
			alertCount = 0;
			alertOffsetX = 0;
		} else {
			alertCount++;
			paramInt3 += alertOffsetX;
			alertOffsetX += 105;
		}
		localAlert.showPopup(paramInt2, paramInt3);
	}

	private static Component buildAlertContent(ActionListener paramActionListener, String paramString) {
		ImageIcon localObject = new ImageIcon(JSkinForm.class.getResource(JSkinForm.FOLDER + JSkinForm.iconCloseName));
		ButtonScaledImage localButtonScaledImage = new ButtonScaledImage(localObject);
		localButtonScaledImage.setOpaque(false);
		localButtonScaledImage.setToolTipText("close");
		localButtonScaledImage.setBorder(new EmptyBorder(0, 0, 0, 0));
		localButtonScaledImage.setPreferredSize(new java.awt.Dimension(20, 20));
		localButtonScaledImage.setFocusable(false);
		localButtonScaledImage.addActionListener(new ActionForwarder(paramActionListener));
		JTextArea localObject2 = new JTextArea(paramString);
		localObject2.setEditable(false);
		localObject2.setLineWrap(true);
		localObject2.setWrapStyleWord(true);
		localObject2.setFont(new Font("Verdana", 0, 12));

		JScrollPane localJScrollPane = new JScrollPane(localObject2, 21, 31);
		localJScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		JSkinPnl localJPanel = new JSkinPnl();
		FormLayout localFormLayout = new FormLayout("2dlu,pref,2dlu,pref:grow,2dlu", "2dlu,10px,2dlu");

		CellConstraints localCellConstraints = new CellConstraints();
		PanelBuilder localPanelBuilder = new PanelBuilder(localFormLayout, localJPanel);
		localPanelBuilder.getPanel().setBackground(Color.BLACK);
		localPanelBuilder.add(localButtonScaledImage, localCellConstraints.xywh(2, 2, 3, 1, CellConstraints.RIGHT,
				CellConstraints.TOP));

		JSkinPnl localPaintPanel = new JSkinPnl(new BorderLayout());
		localPaintPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		localPaintPanel.add(localPanelBuilder.getPanel(), "North");
		localPaintPanel.add(localObject2, "Center");
		localPaintPanel.setOpaque(true);
		localPaintPanel.setPreferredSize(new java.awt.Dimension(200, 105));
		return localPaintPanel;
	}

	private static Component buildDialogContent(ActionListener paramActionListener, String paramString) {
		JPanel localJPanel = new JPanel(new GridLayout(1, 2, 0, 0));

		JideButton localJideButton = createButton(IconsFactory.getImageIcon(JSkinForm.class, JSkinForm.FOLDER
				+ JSkinForm.iconCloseName));
		localJideButton.setPreferredSize(new java.awt.Dimension(50, 50));
		localJideButton.addActionListener(paramActionListener);
		localJPanel.add(localJideButton);

		String str = "<HTML><B>" + paramString + "</B><BR>";
		JLabel localJLabel = new JLabel(str);
		localJLabel.addMouseListener(new LabelTextRestorer(localJLabel, str));

		PaintPanel paintPanel = new PaintPanel(new BorderLayout(6, 6));
		paintPanel.setBorder(BorderFactory.createEmptyBorder(6, 7, 7, 7));
		paintPanel.add(localJLabel, "Center");
		paintPanel.add(JideSwingUtilities.createTopPanel(localJPanel), "After");
		for (int i = 0; i < paintPanel.getComponentCount(); i++) {
			JideSwingUtilities.setOpaqueRecursively(paintPanel.getComponent(i), false);
		}
		paintPanel.setOpaque(true);
		paintPanel.setBackgroundPaint(new GradientPaint(0.0F, 0.0F, new Color(0, 0, 0), 0.0F, paintPanel
				.getPreferredSize().height, new Color(0, 0, 0)));

		return paintPanel;
	}

	private static JideButton createButton(Icon paramIcon) {
		JideButton localJideButton = new JideButton(paramIcon);
		return localJideButton;
	}

	private static JOptionPane createOptionPane(Component paramComponent, Object paramObject, String paramString,
            int paramInt1, int paramInt2, Icon paramIcon, Object[] paramArrayOfObject,
            Object paramObject2)
  {
    JOptionPane localJOptionPane = new JOptionPane(paramObject, paramInt2, paramInt1, paramIcon, paramArrayOfObject, paramObject2);
    
    localJOptionPane.setInitialValue(paramObject2);
    localJOptionPane.selectInitialValue();
    

    optionDialog = localJOptionPane.createDialog(paramString);
    
    localJOptionPane.getValue();

    return localJOptionPane;
  }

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

	public static int askYesNo(Frame paramFrame, String paramString1, String paramString2, int paramInt) {
		int i = -1;
		JButton localJButton1 = new JButton("Yes");
		JButton localJButton2 = new JButton("No");
		localJButton1.setMnemonic('Y');
		localJButton2.setMnemonic('N');
		localJButton2.addKeyListener(new ButtonEnterKeyAdapter());
		localJButton1.addKeyListener(new ButtonEnterKeyAdapter());
		Object[] arrayOfObject = { "Yes", "No" };
		optionPane = new JOptionPane(paramString2, 3, -1, null, arrayOfObject, arrayOfObject[paramInt]);
		JDialog localJDialog = optionPane.createDialog(paramFrame, paramString1);
		localJButton1.addActionListener(new YesOptionListener(localJDialog));
		localJButton2.addActionListener(new NoOptionListener(localJDialog));

		localJDialog.setVisible(true);

		Object localObject = optionPane.getValue();
		if (localObject == null) {
			i = -1;
		} else if (localObject.equals(arrayOfObject[0])) {
			i = 0;
		} else if (localObject.equals(arrayOfObject[1])) {
			i = 1;
		}
		return i;
	}

	public static NumberFormat createDecimalFormat(String paramString) {
		Locale localLocale = new Locale("en", "UK");
		DecimalFormatSymbols localDecimalFormatSymbols = new DecimalFormatSymbols(localLocale);
		localDecimalFormatSymbols.setDecimalSeparator('.');
		localDecimalFormatSymbols.setGroupingSeparator(',');
		return new DecimalFormat(paramString, localDecimalFormatSymbols);
	}

	public static int findColumnIndex(String paramString, JTable paramJTable) {
		int i = -1;
		int j = paramJTable.getColumnCount();
		int k = 0;
		while (k < j) {
			if (!paramJTable.getColumnName(k).equals(paramString)) {
				k++;
				continue;
			}
			i = k;
			break;
		}
		return i;
	}

	public static Vector splitToVector(String paramString1, String paramString2) {
		Vector localVector = new Vector(10, 5);
		StringBuffer localStringBuffer = new StringBuffer(100);

		StringTokenizer localStringTokenizer = null;
		if (!paramString2.equals(" ")) {
			localStringBuffer.append(paramString1 + " ");
			int i = 0;
			do {
				i = localStringBuffer.toString().indexOf(paramString2, i);
				if (i != -1) {
					localStringBuffer.insert(i, " ");
					i += 2;
				}
			} while (i != -1);
			String str = localStringBuffer.toString();
			localStringTokenizer = new StringTokenizer(str, paramString2);
		} else {
			localStringBuffer.append(paramString1);
			String str = localStringBuffer.toString();
			localStringTokenizer = new StringTokenizer(str);
		}
		while (localStringTokenizer.hasMoreElements()) {
			localVector.addElement(new String((String) localStringTokenizer.nextElement()).trim());
		}
		return localVector;
	}

	public static String stackTraceToString(Exception paramException) {
		StringBuffer localStringBuffer = new StringBuffer("");
		StackTraceElement[] localObject = paramException.getStackTrace();
		localStringBuffer.append("[Start:Error : ").append("\n");
		localStringBuffer.append(paramException.toString()).append("\n");
		for (int i = 0; i < localObject.length; i++) {
			localStringBuffer.append("---->").append(localObject[i].toString()).append("\n");
		}
		localStringBuffer.append("End:Error]");

		return localStringBuffer.toString();
	}

	public static void openBrowser(String paramString) {
			try {
				Desktop.getDesktop().browse(new URI(paramString));
			}catch (Exception e)
			{
				System.err.println(e.getMessage());
				throw sneakyThrow(new Exception("cannot open browser"));
			}
	}

	public static void splitIntoList(String paramString1, String paramString2, Vector paramVector)
  {
    Object localObject = null;
    if (!paramString2.equals(" ")) {
      StringBuffer localStringBuffer = new StringBuffer(paramString1 + " ");
      int i = 0;
      do {
        i = localStringBuffer.toString().indexOf(paramString2, i);
        if (i != -1) {
          localStringBuffer.insert(i, " ");
          i += 2;
        }
      } 
      while (i != -1);
      String str = localStringBuffer.toString();
      localObject = new StringTokenizer(str, paramString2);
    } else {
      String str = new StringBuffer(paramString1).toString();
      localObject = new StringTokenizer(str);
    }
    while (((StringTokenizer)localObject).hasMoreElements())
      paramVector.addElement(new String((String)((StringTokenizer)localObject).nextElement()).trim());
  }

  public static double parseNumber(String paramString, double paramDouble) {
		return parseNumberChecked(paramString, paramDouble, true);
	}

  public static double parseNumberChecked(String paramString, double paramDouble, boolean paramBoolean)
  {
    double d = 0.0D;
    Number localNumber = null;
    NumberFormat localNumberFormat = NumberFormat.getInstance();
    d = paramDouble;
    try {
      paramString = paramString.trim();
      if ((paramBoolean) && (paramString.length() > 0)) {
        ParsePosition localParsePosition = new ParsePosition(0);
        localNumber = localNumberFormat.parse(paramString, localParsePosition);
        if (localParsePosition.getIndex() == paramString.length())
          d = localNumber.doubleValue();
      }
    } catch (Exception localException) {
    }
    return d;
  }

  public static boolean writeTextFile(String paramString1, String paramString2)
  {
    boolean bool = false;
    try {
      DataOutputStream localDataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(paramString2)));
      try
      {
        localDataOutputStream.write(paramString1.getBytes());
        localDataOutputStream.close();
        bool = true;
      } catch (IOException localIOException) {
      }
      DataInputStream localDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(paramString2)));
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

  public static String readTextFile(String paramString)
  {
    byte[] arrayOfByte = new byte[2];
    int i = 0;
    StringBuffer localStringBuffer = new StringBuffer();
    if ((paramString != null) && (paramString.length() > 0)) {
      try {
        DataInputStream localDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(paramString)));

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

  public static Point centerPoint(Dimension paramDimension)
  {
    Dimension localDimension = Toolkit.getDefaultToolkit().getScreenSize();
    if (paramDimension.height > localDimension.height) {
      paramDimension.height = localDimension.height;
    }
    if (paramDimension.width > localDimension.width) {
      paramDimension.width = localDimension.width;
    }
    Point localPoint = new Point((localDimension.width - paramDimension.width) / 2, (localDimension.height - paramDimension.height) / 2);
    return localPoint;
  }

  public static Date futureDate(long paramLong)
  {
    Date localDate1 = new Date();
    Date localDate2 = new Date(localDate1.getTime() + paramLong);
    return localDate2;
  }

  public static int confirmChoice(Component paramComponent, String paramString1, String paramString2, int paramInt) {
    int i = -1;
    JButton localJButton1 = new JButton("Yes");
    JButton localJButton2 = new JButton("No");
    localJButton1.setMnemonic('Y');
    localJButton2.setMnemonic('N');

    localJButton2.addKeyListener(new ButtonEnterKeyAdapter());
    localJButton1.addKeyListener(new ButtonEnterKeyAdapter());
    confirmButtons = new Object[] { localJButton1, localJButton2 };
    optionPane = new JOptionPane(paramString2, 3, -1, null, confirmButtons, confirmButtons[paramInt]);
    confirmDialog = optionPane.createDialog(paramComponent, paramString1);

    Set localSet = optionPane.getFocusTraversalKeys(0);
    KeyStroke k1;
    Object localObject;
    k1 = KeyStroke.getKeyStroke("RIGHT");
    localObject = new HashSet(localSet);
    ((Set)localObject).add(k1);
    optionPane.setFocusTraversalKeys(0, (Set)localObject);

    localSet = optionPane.getFocusTraversalKeys(1);
    k1 = KeyStroke.getKeyStroke("LEFT");
    localObject = new HashSet(localSet);
    ((Set)localObject).add(k1);
    optionPane.setFocusTraversalKeys(1, (Set)localObject);

    localJButton1.addActionListener(new OptionOneListener());
    localJButton2.addActionListener(new OptionTwoListener());

    confirmDialog.setVisible(true);

    Object localObject1 = optionPane.getValue();
    if (localObject1 == null)
      i = -1;
    else if (localObject1.equals(confirmButtons[0]))
      i = 0;
    else if (localObject1.equals(confirmButtons[1])) {
      i = 1;
    }
    return i;
  }

  public static String md5Hash(String paramString) {
    String str = "";
    try {
      str = MD5.getHashString(paramString.toLowerCase());
    }
    catch (Exception localException) {
    }
    return str;
  }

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

  public static byte[] inflate(byte[] paramArrayOfByte) {
    byte[] arrayOfByte = (byte[]) null;
    Inflater localInflater = new Inflater();
    try {
      localInflater.setInput(paramArrayOfByte);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(paramArrayOfByte.length);
      byte[] localObject = new byte[99];

      while (!localInflater.finished()) {
        int i = localInflater.inflate((byte[])localObject);
        if ((i == 0) && (localInflater.needsInput() || localInflater.needsDictionary()))
          return null;
        localByteArrayOutputStream.write((byte[])localObject, 0, i);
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

  public static Object deserialize(byte[] paramArrayOfByte) {
    Object Object = null;
    try {
      ObjectInputStream localObjectInputStream = new ObjectInputStream(new ByteArrayInputStream(paramArrayOfByte));
      Object = localObjectInputStream.readObject();
      localObjectInputStream.close();
    }
    catch (Exception localException) {
    }
    return Object;
  }

  public static Object readBase64Object(String paramString) {
    byte[] arrayOfByte = Base64.decode(paramString.getBytes());
    return deserialize(arrayOfByte);
  }

  public static byte[] deflate(byte[] paramArrayOfByte) {
    byte[] arrayOfByte = (byte[]) null;
    Deflater localDeflater = new Deflater();
    try {
      localDeflater.setLevel(9);
      localDeflater.setInput(paramArrayOfByte);
      localDeflater.finish();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(paramArrayOfByte.length);
      byte[] localObject = new byte[99];

      while (!localDeflater.finished()) {
        int i = localDeflater.deflate((byte[])localObject);
        localByteArrayOutputStream.write((byte[])localObject, 0, i);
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

  public static byte[] serialize(Object paramObject) {
    byte[] arrayOfByte = (byte[]) null;
    try {
      if (paramObject != null) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutput localObjectOutput = new ObjectOutputStream(localByteArrayOutputStream);
        localObjectOutput.writeObject(paramObject);
        localObjectOutput.close();
        arrayOfByte = localByteArrayOutputStream.toByteArray();
      }
    }
    catch (Exception localException) {
    }
    return arrayOfByte;
  }

  public static byte[] compressObject(Object paramObject)
  {
    byte[] arrayOfByte = (byte[]) null;
    try {
      if (paramObject != null) {
        arrayOfByte = deflate(serialize(paramObject));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return arrayOfByte;
  }

  public static Object decompressObject(byte[] paramArrayOfByte) {
    Object localObject = null;
    try {
      if (paramArrayOfByte != null) {
        localObject = deserialize(inflate(paramArrayOfByte));
      }
    }
    catch (Exception localException) {
    }
    return localObject;
  }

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

  public static int randomOneTo(int paramInt) {
    return random.nextInt(paramInt) + 1;
  }

  public static int[] divideEvenly(int paramInt1, int paramInt2, boolean paramBoolean)
  {
    int[] arrayOfInt = new int[paramInt2];

    int j = 0;
    for (int i = 1; i <= paramInt2; i++) {
      int k;
      if (i == paramInt2)
        k = paramInt1 - j;
      else {
        k = i == 1 ? Math.round(paramInt1 / paramInt2) : Math.round((paramInt1 - j) / (paramInt2 - i + 1));
        if (paramBoolean) {
          k = randomOneTo(k);
        }
        j += k;
      }
      arrayOfInt[(i - 1)] = k;
    }
    return arrayOfInt;
  }

  public static boolean deleteFile(String paramString) {
    File localFile = new File(paramString);
    return localFile.delete();
  }

  public static FormattedNumberField withBackground(FormattedNumberField paramFormattedNumberField, Color paramColor) {
    paramFormattedNumberField.setBackground(paramColor);
    return paramFormattedNumberField;
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
