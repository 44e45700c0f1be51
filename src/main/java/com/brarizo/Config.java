/*
 * Holds key=value settings in a Properties table, filled either from the file path given to the
 * constructor (or set by setPath and then loaded by loadFile) or from a stream through load. Both
 * loaders parse lines the same way. Lines starting with '#' and blank lines are skipped, and lines
 * without '=' are dropped. The key is trimmed, but the value is kept exactly as written. A read
 * failure is written to error.log in the working directory and then rethrown. save writes the
 * table back to the same path.
 */
package com.brarizo;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Properties;

import lombok.SneakyThrows;

public class Config extends Properties{

	private static final long serialVersionUID = -8133947669792923190L;

	private String path;
	/**
	 * Loads at once, so a missing or unreadable file makes the constructor throw.
	 */
	public Config(String filePath){
		this.path = filePath;
		this.loadFile();
	}
	/**
	 * Leaves path null; SocketFactory.createFromStream fills this empty table through
	 * load(InputStream).
	 */
	public Config(){
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getPath(){
		return this.path;
	}
	
	/**
	 * Returns false on any failure, including a null path, and the exception is dropped.
	 */
	public boolean save(){
		boolean result = false;
		try (FileOutputStream out = new FileOutputStream(path)) {
			this.store(out, "CONFIGURATION HEADER");
			result = true;
		}catch (Exception e){
			
		}
		return result;
	}
	
	/**
	 * SneakyThrows lets the rethrown checked exception leave without a throws clause.
	 */
	@SneakyThrows
	public void loadFile(){
		try (BufferedReader br = new BufferedReader(new FileReader(this.path))) {

			String aLine = null;
			while ((aLine = br.readLine()) != null) {
				if (aLine.startsWith("#") || aLine.trim().equals("")) {
					continue;
				}
				
				// Splits at the first '=': "a = b=c" gives key "a" and value " b=c", with its
				// leading space.
				int pos = aLine.indexOf("=");
				if (pos < 0) {
					continue;
				}
				String key = aLine.substring(0, pos);
				String value = aLine.substring(pos + 1, aLine.length());
				Object entry = this.setProperty(key.trim(), value);
			}

			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch(Exception e){
			try {
				 // Each failure overwrites error.log, and autoflush writes the trace out as it is
				 // printed.
				 try (PrintWriter pw = new PrintWriter( new FileOutputStream( "error.log" ), true )) {
					 e.printStackTrace(pw);
				 }
			} catch (Exception e1) {
				// If the log cannot be written, the original trace goes to standard error instead.
				e.printStackTrace();
			} 
			throw e;
		}
		
		
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized void load(InputStream reader)
	    throws IOException
	{
		try{
			BufferedReader br = new BufferedReader(new InputStreamReader(reader));

			String aLine = null;
			while ((aLine = br.readLine()) != null) {
				if (aLine.startsWith("#") || aLine.trim().equals("")) {
					continue;
				}
				
				int pos = aLine.indexOf("=");
				if (pos < 0) {
					continue;
				}
				String key = aLine.substring(0, pos);
				String value = aLine.substring(pos + 1, aLine.length());
				Object entry = this.setProperty(key.trim(), value);
			}

			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}catch(Exception e){
			try {
				try (PrintWriter pw = new PrintWriter( new FileOutputStream( "error.log" ), true )) {
					e.printStackTrace(pw);
				}
			} catch (Exception e1) {
				e.printStackTrace();
			} 
			// Only the message survives in the IOException; the original cause and stack are not
			// attached.
			throw new IOException(e.getMessage());
		}
		
	}

	 @Override
	 public String getProperty(String key,String defaultValue) {
	     // Trims the key so it matches the trimmed keys stored by the loaders; a null key throws
	     // NullPointerException.
	     return super.getProperty(key.trim(), defaultValue);
	 }
}
