/*
 * File chooser filter that accepts only names ending in ".scr" and prints each checked name to
 * standard output.
 */
package brarizo.feed.menu;

import java.io.File;

import javax.swing.filechooser.FileFilter;

 class ScrFileFilter extends FileFilter {
	final FeedMenu owner;

	ScrFileFilter(FeedMenu owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File f) {
		String fn = f.getName();
		System.out.println("filename " + fn);
		// Case-sensitive, so "A.SCR" fails; directories fail unless so named.
		return fn.endsWith(".scr");

	}

	@Override
	public String getDescription() {
		return "*.scr";
	}
}
