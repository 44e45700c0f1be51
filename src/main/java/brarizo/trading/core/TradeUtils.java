/*
 * Static helpers for a Swing client: delimited string splitting, number parsing, text and object
 * file I/O, modal dialogs, screen centering, Java serialization with Deflate compression and
 * Base64 decoding, and splitting an amount into parts. Each dialog method stores its buttons and
 * dialog in shared static fields, and the option dialogs also store their pane there. The
 * package's listener classes read those fields to copy the clicked button into the pane and
 * dispose the dialog, and the show method then maps the pane value back to an index. Because the
 * state is shared, listeners only ever reach the most recently created dialog. Many helpers
 * swallow exceptions and report failure as null, false, an empty string or a default value.
 */
package brarizo.trading.core;

import java.awt.Component;
import java.awt.Dimension;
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
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashSet;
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

import brarizo.feed.core.FeedSettings;

public final class TradeUtils {
	

	public static final SimpleDateFormat shortDateFormat=new SimpleDateFormat("yyMMdd");
	public static final SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy");

	public static final Integer defaultSize=100;
	/**
	 * Return codes of the dialog methods: -1 means nothing was chosen, and 0 and 1 are button
	 * indexes in dialogButtons.
	 */
	public static final int NO_OPTION=-1;   
	public static final int FIRST_OPTION=0; 
	public static final int SECOND_OPTION=1;  
	/**
	 * The most recent dialog, pane and button array, written by the show methods and read by the
	 * listener classes.
	 */
	static JDialog messageDialog=null;
	static JOptionPane optionPane=null; 
	static Object[] dialogButtons = null; 
	public static final int FIRST_INDEX=0; 
	public static final int SECOND_INDEX=1; 

	private static Random random = new Random();

	/**
	 * Splits strVal on delimiter into trimmed strings, keeping empty fields: with "," the input
	 * "a,,b" gives "a", "", "b", and "a," gives "a", "". StringTokenizer treats every character of
	 * delimiter as a separator. A single space uses default whitespace tokenizing, so runs of
	 * blanks collapse.
	 */
	public static Vector splitToVector(String strVal,String delimiter){
		Vector vec=new Vector(10,5);
		String string=null;
		StringBuffer buffer=new StringBuffer(100);
		StringTokenizer tok=null;
		if(!delimiter.equals(" ")){
			// The trailing space gives a final empty field a non-empty token. Without the inserted
			// spaces, StringTokenizer would skip empty fields entirely.
			buffer.append(strVal+" ");
			// put a space before every delimiter so that empty fields still produce a token
			int strId=0;
			do{
				strId=buffer.toString().indexOf(delimiter,strId);
				if(strId!=-1){
					buffer.insert(strId," ");
					// Skip past the inserted space and the delimiter itself, so the same delimiter
					// is not found again.
					strId+=2;
				}
			}while(strId!=-1);
			string=buffer.toString();
			tok=new StringTokenizer(string,delimiter);
		}
		else{
			buffer.append(strVal);
			string=buffer.toString();
			tok=new StringTokenizer(string);
		}
		while(tok.hasMoreElements()){                     
			vec.addElement(new String((String)tok.nextElement()).trim());
		} 
		return vec;
	}

	/**
	 * Same splitting rules as splitToVector, but it appends to the caller's vector without
	 * clearing it first.
	 */
	public static void splitIntoVector(String strVal,String delimiter,Vector vec){ 
		StringTokenizer tok=null;
		if(!delimiter.equals(" ")){
			StringBuffer lifo=new StringBuffer(strVal+" ");

			int strId=0;
			do{
				strId=lifo.toString().indexOf(delimiter,strId);
				if(strId!=-1){
					lifo.insert(strId," ");
					strId+=2;
				}
			}while(strId!=-1);
			String string=lifo.toString();
			tok=new StringTokenizer(string,delimiter);
		}
		else{
			String string=new StringBuffer(strVal).toString();
			tok=new StringTokenizer(string);
		}
		while(tok.hasMoreElements()){                     
			vec.addElement(new String((String)tok.nextElement()).trim());
		}
	} 


	/**
	 * Exact parse of the text, falling back to defaultValue when the text is empty, null or not
	 * entirely numeric.
	 */
	public static double parseNumberOrDefault(String numberAsText,double defaultValue){
		double result = 0;
		result = parseNumber( numberAsText, defaultValue, true);
		return result; 
	}

	/**
	 * The result changes only when exact is true and the whole trimmed text is consumed. For
	 * example, "12abc" stops at index 2, so defaultValue is kept. A null text throws inside the
	 * try and also yields defaultValue.
	 */
	public static double parseNumber(String numberAsText,double defaultValue,boolean exact){
		double result = defaultValue;
		NumberFormat nf=FeedSettings.createDefaultNumberFormat();
		try{
			numberAsText = numberAsText.trim();
			if (exact==true && numberAsText.length()>0) {
				ParsePosition pos = new ParsePosition(0);
				Number num = nf.parse(numberAsText, pos);
				if (pos.getIndex() == numberAsText.length()) 
					result = num.doubleValue();
			}
		}
		catch(Exception ex){
			result = defaultValue;
		} 
		return result;
	}

	/**
	 * Writes the text using the platform default charset and returns true once the write and close
	 * succeed. It then reopens the file and prints its first byte; failures in that step leave the
	 * return value unchanged.
	 */
	public static boolean writeStringFile(String text,String filename){
		boolean rc = false;
		DataOutputStream dos;
		try{
			dos = new DataOutputStream( new BufferedOutputStream(new FileOutputStream(filename)));
			try{
				dos.write(text.getBytes());
				dos.close();  
				rc = true;
			}
			catch(IOException e){
			}
			finally{
				dos.close();
			}
			DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(filename)));
			try{
				System.out.println(dis.readByte());

			}
			catch(IOException e){
			}
			finally{
				dis.close();
			}
		}
		catch(Exception ex){
		}
		return rc;
	}

	/**
	 * Reads the whole file in 2-byte chunks and decodes it with the platform default charset. A
	 * null or empty path, or any I/O error, returns "" because the text is appended only after the
	 * full read.
	 */
	public static String readTextFile(String filepath){
		byte[] buffer = new byte[2];
		StringBuffer sb = new StringBuffer();
		if (filepath != null && filepath.length()>0){
			DataInputStream dis = null;
			try{
				dis = new DataInputStream(new BufferedInputStream(new FileInputStream(filepath))); 
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int count;
				while ((count = dis.read(buffer,0,buffer.length)) != -1 ) {
					bytes.write(buffer, 0, count);
				}
				sb.append(new String(bytes.toByteArray()));
				dis.close();
			}
			catch(IOException io){
			}
			finally{
				if (dis != null){
					try{
						dis.close();
					}
					catch(IOException e){
					}
				}
			}
		}
		return sb.toString();
	}



	/**
	 * Disposes any previous shared dialog, then shows a modal dialog with one OK button. The call
	 * blocks until a listener disposes the dialog. optionPane is not set here.
	 */
	public static synchronized void showInfoDialog(String text,Component parent){
		JButton InfoOkButton = new JButton("OK");
		dialogButtons = new Object[]{InfoOkButton};
		if(messageDialog != null)
			messageDialog.dispose();
		messageDialog = new JOptionPane(text,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,dialogButtons,
				dialogButtons[0]).createDialog(parent,"Information");
		InfoOkButton.addMouseListener(new OkMouseCloseListener());
		InfoOkButton.addActionListener(new OkCloseListener());
		messageDialog.setVisible(true); 
	}


	/**
	 * Centers comp on the screen. The size is first clamped to the screen so the location is never
	 * negative. Example: a 1920x1080 screen and an 800x600 component give (560, 240).
	 */
	public static void centerComponent(Component comp){
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();       
		Dimension wsize = comp.getSize();
		if(wsize.height>d.height){
			wsize.height = d.height;
		}
		if(wsize.width>d.width){
			wsize.width = d.width;
		}
		int w=(d.width-wsize.width)/2;
		int h=(d.height-wsize.height)/2;
		comp.setLocation(w,h);
	}

	/**
	 * Returns the top-left point that centers a box of size d on the screen. d itself is clamped
	 * to the screen size, so the caller's Dimension can be changed.
	 */
	public static Point centeredLocation(Dimension d){
		Point location=null;
		Dimension wsize = Toolkit.getDefaultToolkit().getScreenSize();    
		if(d.height>wsize.height){
			d.height=wsize.height;
		}
		if(d.width>wsize.width){
			d.width=wsize.width;
		}
		int mWidth = (int)wsize.getWidth();
		int mHeight= (int)wsize.getHeight();	
		int x=(mWidth-d.width)/2;
		int y=(mHeight-d.height)/2;
		location=new Point(x,y);
		return location;
	}

	/**
	 * Returns the current time plus msInMinute milliseconds.
	 */
	public static Date futureDate(long msInMinute){
		Date d=new Date();
		long msFromNow = d.getTime()+msInMinute;
		Date futureDate = new Date(msFromNow);
		return futureDate;
	}

	/**
	 * Formats as "[Start:Error : ", then the exception's toString, then one "---->" line per stack
	 * frame, ending with "End:Error]".
	 */
	public static String stackTraceToString(Exception ex){
		StringBuffer result = new StringBuffer("");
		StackTraceElement[] stacktrace = ex.getStackTrace();
		result.append("[Start:Error : ").append("\n");
		result.append(ex.toString()).append("\n");

		for(int i=0;i<stacktrace.length;i++){
			result.append("---->").append(stacktrace[i].toString()).append("\n");
		}
		result.append("End:Error]");
		return result.toString();
	}

	/**
	 * Modal three-button dialog. It returns 0 for Approved and 1 for Cancel Approved. It returns 2
	 * for Close, or when the window is closed and the pane value is null. initialFocus must be 0
	 * to 2, because it indexes dialogButtons.
	 */
	public static int showApprovalDialog(Component parent, String title, String message, int initialFocus){
		int answer = NO_OPTION;
		JButton YesButton = new JButton("Approved");
		JButton NoButton = new JButton("Cancel Approved");
		JButton Cancel = new JButton("Close");
		YesButton.setMnemonic('Y');
		NoButton.setMnemonic('N');
		Cancel.setMnemonic('C');
		NoButton.addKeyListener(new KeyNavigationHandler());
		YesButton.addKeyListener(new KeyNavigationHandler());
		Cancel.addKeyListener(new KeyNavigationHandler());
		dialogButtons = new Object[]{YesButton, NoButton, Cancel};
		optionPane = new JOptionPane(message,JOptionPane.QUESTION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,dialogButtons,
				dialogButtons[initialFocus]);
		messageDialog = optionPane.createDialog(parent,title);
		// The constants 0 and 1 serve here as the KeyboardFocusManager forward and backward
		// traversal-key ids. As a result, the right arrow moves focus forward and the left arrow
		// moves it backward, in addition to the existing keys.
		Set upKeys = optionPane.getFocusTraversalKeys(FIRST_OPTION);
		KeyStroke right = KeyStroke.getKeyStroke("RIGHT");
		Set rightKeys = new HashSet(upKeys);
		rightKeys.add(right);
		optionPane.setFocusTraversalKeys(FIRST_OPTION, rightKeys);
		Set downKeys = optionPane.getFocusTraversalKeys(SECOND_OPTION);
		KeyStroke left = KeyStroke.getKeyStroke("LEFT");
		Set leftKeys = new HashSet(downKeys);
		leftKeys.add(left);
		optionPane.setFocusTraversalKeys(SECOND_OPTION, leftKeys);
		// The listeners read the static fields assigned above, so those fields must be set before
		// the dialog becomes visible.
		YesButton.addActionListener(new ApprovedListener());
		NoButton.addActionListener(new CancelApprovedListener());
		Cancel.addActionListener(new CloseListener());
		// Blocks until a listener or the window close disposes the modal dialog. Only then is the
		// pane value read.
		messageDialog.setVisible(true);
		Object selectedValue = optionPane.getValue();
		if(selectedValue == null)
			answer = SECOND_OPTION+1;
		else if(selectedValue.equals(dialogButtons[FIRST_OPTION]))
			answer = FIRST_OPTION;
		else if(selectedValue.equals(dialogButtons[SECOND_OPTION]))
			answer = SECOND_OPTION;
		else if(selectedValue.equals(dialogButtons[SECOND_OPTION+1]))
			answer = SECOND_OPTION+1;
		return answer;
	}

	/**
	 * Like showInfoDialog, but the pane stays local and is never stored in optionPane. The method
	 * always returns 0.
	 */
	public static synchronized int showMessage(String text,Component parent){
		JButton okBtn = new JButton("OK");
		dialogButtons = new Object[]{okBtn};
		if(messageDialog != null)
			messageDialog.dispose();
		JOptionPane pane = new JOptionPane(text,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,dialogButtons,
				dialogButtons[0]);
		messageDialog = pane.createDialog(parent,"Information");
		okBtn.addMouseListener(new InfoOkMouseListener());
		okBtn.addActionListener(new CloseDialogListener());
		messageDialog.setVisible(true);          
		pane.getValue();
		return 0;
	}


	/**
	 * Modal Yes/No dialog. It returns 0 for Yes, 1 for No, and -1 when the window is closed (null
	 * value). initialFocus must be 0 or 1.
	 */
	public static int showYesNoDialog(Component parent, String title, String message, int initialFocus){
		int answer = NO_OPTION;
		JButton yesBtn = new JButton("Yes");
		JButton noBtn = new JButton("No");
		yesBtn.setMnemonic('Y');
		noBtn.setMnemonic('N');
		noBtn.addKeyListener(new KeyNavigationHandler());
		yesBtn.addKeyListener(new KeyNavigationHandler());
		dialogButtons = new Object[]{yesBtn, noBtn};
		optionPane =new JOptionPane(message,JOptionPane.QUESTION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,dialogButtons,
				dialogButtons[initialFocus]);
		messageDialog = optionPane.createDialog(parent,title);
		Set upKeys = optionPane.getFocusTraversalKeys(FIRST_OPTION);
		KeyStroke right = KeyStroke.getKeyStroke("RIGHT");
		Set rightKeys = new HashSet(upKeys);
		rightKeys.add(right);
		optionPane.setFocusTraversalKeys(FIRST_OPTION, rightKeys);
		Set downKeys = optionPane.getFocusTraversalKeys(SECOND_OPTION);
		KeyStroke left = KeyStroke.getKeyStroke("LEFT");
		Set leftKeys = new HashSet(downKeys);
		leftKeys.add(left);
		optionPane.setFocusTraversalKeys(SECOND_OPTION, leftKeys);
		yesBtn.addActionListener(new ApplyFirstOptionListener());
		noBtn.addActionListener(new ApplySecondOptionListener());
		messageDialog.setVisible(true);
		Object selectedValue = optionPane.getValue();
		if(selectedValue == null)
			answer = NO_OPTION;              
		else if(selectedValue.equals(dialogButtons[FIRST_OPTION]))
			answer = FIRST_OPTION;
		else if(selectedValue.equals(dialogButtons[SECOND_OPTION]))
			answer = SECOND_OPTION;
		return answer;    
	}


	/**
	 * Same as showYesNoDialog, but the dialog is shifted by xLocation and yLocation pixels from
	 * the position createDialog chose relative to parent.
	 */
	public static int showYesNoDialogAt(Component parent, String title, String message, int initialFocus,int xLocation,int yLocation){
		int answer = NO_OPTION;
		JButton yesBtn = new JButton("Yes");
		JButton noBtn = new JButton("No");
		yesBtn.setMnemonic('Y');
		noBtn.setMnemonic('N');
		noBtn.addKeyListener(new KeyNavigationHandler());
		yesBtn.addKeyListener(new KeyNavigationHandler());
		dialogButtons = new Object[]{yesBtn, noBtn};
		optionPane =new JOptionPane(message,JOptionPane.QUESTION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,dialogButtons,
				dialogButtons[initialFocus]);
		messageDialog = optionPane.createDialog(parent,title);
		Set upKeys = optionPane.getFocusTraversalKeys(FIRST_OPTION);
		KeyStroke right = KeyStroke.getKeyStroke("RIGHT");
		Set rightKeys = new HashSet(upKeys);
		rightKeys.add(right);
		optionPane.setFocusTraversalKeys(FIRST_OPTION, rightKeys);
		Set downKeys = optionPane.getFocusTraversalKeys(SECOND_OPTION);
		KeyStroke left = KeyStroke.getKeyStroke("LEFT");
		Set leftKeys = new HashSet(downKeys);
		leftKeys.add(left);
		optionPane.setFocusTraversalKeys(SECOND_OPTION, leftKeys);
		yesBtn.addActionListener(new FirstOptionListener());
		noBtn.addActionListener(new SecondOptionListener());
		Point location = messageDialog.getLocation();							
		messageDialog.setLocation((int)(location.getX()+(double)xLocation),(int)(location.getY()+(double)yLocation));
		messageDialog.setVisible(true);
		Object selectedValue = optionPane.getValue();
		if(selectedValue == null)
			answer = NO_OPTION;
		else if(selectedValue.equals(dialogButtons[FIRST_OPTION]))
			answer = FIRST_OPTION;
		else if(selectedValue.equals(dialogButtons[SECOND_OPTION]))
			answer = SECOND_OPTION;
		return answer;    
	}

	/**
	 * The result always has b's length. Positions that exist in a keep a's value, and any extra
	 * tail comes from b. Example: a={"x","y"} and b={"x","z","w"} give {"x","y","w"}. At equal
	 * lengths, b[i] is taken where it differs from a[i], so the result holds b's values. A null in
	 * b throws.
	 */
	public static String[] mergeStringArrays(String[] a, String[] b){
		String[] result = null;
		int i=0;
		if(b.length>a.length){
			result=new String[b.length];
			for(i=0;i<a.length;i++)
				result[i]=a[i];
			for(i=a.length;i<b.length;i++)
				result[i]=b[i];
		}
		else if(b.length<a.length){
			result=new String[b.length];
			for(i=0;i<b.length;i++)
				result[i]=a[i];
		}
		else if(b.length==a.length){
			result=new String[b.length];
			for(i=0;i<b.length;i++){
				if(!b[i].equals(a[i]))
					result[i]=b[i];
				else
					result[i]=a[i];
			}
		}
		else
			result=b;
		return result;
	}

	/**
	 * The result has b's length, with a's values first and b's tail after them. At equal lengths,
	 * a itself is returned rather than a copy.
	 */
	public static int[] mergeIntArrays(int[] a, int[] b){
		int[] result = null;
		int i=0;
		if(b.length>a.length){
			result=new int[b.length];
			for(i=0;i<a.length;i++)
				result[i]=a[i];
			for(i=a.length;i<b.length;i++)
				result[i]=b[i];
		}
		else if(b.length<a.length){
			result=new int[b.length];
			for(i=0;i<b.length;i++)
				result[i]=a[i];
		}
		else if(b.length==a.length)
			result=a;
		else
			result=b;
		return result;
	}

	/**
	 * Same rules as mergeIntArrays: at equal lengths, a itself is returned.
	 */
	public static boolean[] mergeBooleanArrays(boolean[] a, boolean[] b){
		boolean[] result = null;
		int i=0;
		if(b.length>a.length){
			result=new boolean[b.length];
			for(i=0;i<a.length;i++)
				result[i]=a[i];
			for(i=a.length;i<b.length;i++)
				result[i]=b[i];
		}
		else if(b.length<a.length){
			result=new boolean[b.length];
			for(i=0;i<b.length;i++)
				result[i]=a[i];
		}
		else if(b.length==a.length)
			result=a;
		else
			result=b;
		return result;
	}


	/**
	 * Reads one Java-serialized object from the file. It returns null on any failure, including a
	 * missing file or an unknown class.
	 */
	public static Object readObjectFromFile(String filePath){
		Object result = null;
		FileInputStream in = null;
		try{
			File oFile = new File(filePath);
			in = new FileInputStream(oFile);
			ObjectInputStream ois = new ObjectInputStream(in);
			result = ois.readObject();
			ois.close();
		}catch(Exception ex){
			result = null;
		}finally{
			if (in != null){
				try{
					in.close();
				}catch(IOException e){
				}
			}
		}
		return result;
	}

	/**
	 * Overwrites the file with the serialized object. It returns false for null data or any
	 * exception.
	 */
	public static boolean writeObjectToFile(String filePath, Object data){
		boolean result = false;
		try{
			if (data != null){
				FileOutputStream fos = new FileOutputStream(filePath);
				ObjectOutput out = new ObjectOutputStream(fos);
				out.writeObject(data);
				out.close();
				result = true;
			}
		}catch(Exception ex){
		}
		return result;
	}

	/**
	 * Lowercases the input before hashing, so inputs that differ only in case give the same MD5
	 * string. It returns "" on failure.
	 */
	public static String md5Hash(String input){
		String result = "";
		try{
			input = input.toLowerCase();
			result = com.Ostermiller.util.MD5.getHashString(input);
		}catch(Exception e){
		}
		return result;
	}

	/**
	 * Base64-decodes the text, then inflates it. It returns null on any failure.
	 */
	public static byte[] decodeCompressed(String input){
		byte[] result = null;
		try{
			result = inflate(com.Ostermiller.util.Base64.decode(input.getBytes()));
		}catch(Exception e){
		}
		return result;
	}

	/**
	 * QuickFIX/J 2 reads and writes UTC timestamps as LocalDateTime; the orders keep Date, taken in
	 * the local zone, as the client writes its own timestamp fields.
	 */
	public static Date toDate(LocalDateTime time) {
		return time == null ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}

	public static LocalDateTime toLocalDateTime(Date date) {
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	/**
	 * Inflates zlib data. It returns null on corrupt or truncated input.
	 */
	public static byte[] inflate(byte[] in){
		byte[] result = null;
		Inflater inflater = new Inflater();
		try{
			inflater.setInput(in);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length);
			byte[] buffer = new byte[1024];
			while(!inflater.finished()){
				int count = inflater.inflate(buffer);
				// Zero output while the inflater still needs input or a dictionary means the data
				// ended early. Throwing here stops the loop from spinning forever.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					throw new DataFormatException("Incomplete compressed data");
				baos.write(buffer, 0, count);
			}
			baos.close();
			result = baos.toByteArray();
		}catch(Exception ex){
		}finally{
			// Releases the inflater's native memory on both the success path and the failure path.
			inflater.end();
		}
		return result;
	}

	/**
	 * Returns null for null, corrupt or unreadable input instead of throwing.
	 */
	public static Object deserialize(byte[] byteArray) {
		Object result = null;
		try{
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(byteArray));
			result = ois.readObject();
			ois.close();
		}catch(Exception ex){
		}
		return result;
	}

	public static Object base64ToObject(String inputString) {
		return deserialize(com.Ostermiller.util.Base64.decode(inputString.getBytes()));
	}

	/**
	 * Compresses at the highest level. finish() is called before the loop so that deflate drains
	 * all output and finished() can become true.
	 */
	public static byte[] deflate(byte[] in){
		byte[] result = null;
		Deflater deflater = new Deflater();
		try{
			deflater.setLevel(Deflater.BEST_COMPRESSION);
			deflater.setInput(in);
			deflater.finish();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length);
			byte[] buffer = new byte[1024];
			while(!deflater.finished()){
				int count = deflater.deflate(buffer);
				baos.write(buffer, 0, count);
			}
			baos.close();
			result = baos.toByteArray();

		}catch(Exception ex){
		}finally{
			deflater.end();
		}
		return result;
	}

	public static byte[] serialize(Object obj){
		byte[] result = null;
		try{
			if (obj != null){
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutput out = new ObjectOutputStream(bos);
				out.writeObject(obj);
				out.close();
				result = bos.toByteArray();
			}
		}catch(Exception ex){
		}
		return result;
	}

	/**
	 * Java-serializes, then deflates. deserializeCompressed reverses this, and a null input gives
	 * null in both directions.
	 */
	public static byte[] serializeCompressed(Object obj){
		byte[] result = null;
		try{
			if (obj != null){
				result = deflate(serialize(obj));
			}
		}catch(Exception ex){
		}
		return result;
	}

	public static Object deserializeCompressed(byte[] byteArray) {
		Object result = null;
		try{
			if (byteArray != null){
				result = deserialize(inflate(byteArray));
			}
		}catch(Exception ex){
		}
		return result;
	}


	/**
	 * Deletes the plain files directly in the directory whose names do not start with any filter,
	 * compared case-insensitively. Example: with filter "log", "Log1.txt" is kept and "a.txt" is
	 * deleted. Subdirectories and their contents are never touched, and any error silently stops
	 * the pass.
	 */
	public static void deleteFilesExcept(String sourceDirectoryPath, String[] filters){
		try{
			File oHandler = null;
			int count = 0;
			File file = new File(sourceDirectoryPath);
			if (file.isDirectory()) {
				String[] children = file.list();
				for (int i=0; i<children.length; i++) {
					boolean existsInFilters = false;
					for (int f = 0; f < filters.length; f++){
						if (children[i].toLowerCase().startsWith(filters[f].toLowerCase())){
							existsInFilters = true;
							break;
						}
					}
					if (!existsInFilters){
						oHandler = new File(sourceDirectoryPath + "/" + children[i]);
						if (!oHandler.isDirectory())
							oHandler.delete();
					}
				}
			}
		}
		catch(Exception ex){
		}
	}

	/**
	 * Returns a value from 1 to max inclusive. max must be positive, or nextInt throws.
	 */
	public static int randomOneTo(int max){
		return random.nextInt(max) + 1;
	}

	/**
	 * Splits amountTotal into nrOfParam parts. Each part but the last is the remaining amount
	 * divided by the remaining slots, or a random 1..that value when inRandomway is set. The last
	 * part takes the rest, so the parts always sum to amountTotal. Example: 10 into 3 gives
	 * 10/3=3, then 7/2=3, then 4, so the result is [3,3,4]. An nrOfParam of 0 returns an empty
	 * array.
	 */
	public static int[] splitAmount(int amountTotal, int nrOfParam, boolean inRandomway) {
		int[] result = new int[nrOfParam];
		int divider = 1;
		int sumAmountInt = 0;
		int calculatedAmount = 0;
		while(divider <= nrOfParam){
			if(divider == nrOfParam) {
				calculatedAmount = amountTotal - sumAmountInt;
			}
			else{
				int xamount = 0;
				if(divider==1) {
					// The division is integer division and already truncates before Math.round
					// sees it.
					xamount = (int)Math.round(amountTotal / nrOfParam);
				}
				else{
					xamount = (int)Math.round((amountTotal - sumAmountInt)/(nrOfParam - divider + 1));
				}
				if(inRandomway) {
					// A share of 0 cannot be passed to randomOneTo, so that part stays 0.
					calculatedAmount = xamount > 0 ? randomOneTo(xamount) : 0;
				} else {
					calculatedAmount = xamount;
				}
				sumAmountInt += calculatedAmount;
			}
			result[divider-1] = calculatedAmount;
			divider += 1;
		}
		return result;
	}
}
