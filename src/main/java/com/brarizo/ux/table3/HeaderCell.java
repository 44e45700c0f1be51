/*
 * Holds one header cell's text, font, colours and pixel sizes. The text is measured only in the
 * constructors, with a shared FontRenderContext. getWidth and getTotalWidth both return
 * totalWidth, which is textWidth plus padding. updateWidth replaces padding with the measured
 * width of the cell's label. The index string is also parsed as an int and used as the position
 * into labels and colors, so it must be numeric and within those arrays.
 */
package com.brarizo.ux.table3;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class HeaderCell {

	private String index;

	private String text;

	private int padding;

	private Font font;

	private Color foreground;

	private Color background;

	private Color[] colors;

	private int lineHeight;

	private int offsetX;

	private int offsetY;

	private int totalWidth;

	private int textWidth;

	private int textHeight;

	/**
	 * Has a null transform, which means identity, with antialiasing and fractional metrics both
	 * off, so every measurement in this class uses the same rules.
	 */
	private FontRenderContext fontContext = new FontRenderContext(null, false,
			false);

	private String[] labels;
	private String paddedText;

	private Color highlightColor;

	// Constructors
	public HeaderCell(String index, String text, Font font,
			Color foreground, Color background) {
		this.index = index;

		this.offsetX = 0;
		this.offsetY = 0;

		this.text = text;

		this.foreground = foreground;
		this.background = background;
		this.font = font;

		// The cast truncates the measured width. For example, 42.7 pixels becomes 42.
		Rectangle2D bounds = font.getStringBounds(text, fontContext);
		this.textWidth = (int) bounds.getWidth();
		this.totalWidth = this.textWidth;
		// The line height is 1.5 times the font's point size, truncated. For example, size 13
		// gives 19.5, stored as 19.
		this.lineHeight = new Double((double) font.getSize() * 1.5)
				.intValue();
		this.textHeight = (int) bounds.getHeight();
	}

	public HeaderCell(String index, String text, Font font,
			Color foreground, Color background, String paddedText, int padding,
			Color highlightColor) {
		this.index = index;

		this.offsetX = 0;
		this.offsetY = 0;

		this.text = text;

		this.foreground = foreground;
		this.background = background;
		this.font = font;

		// Twelve spaces are appended to the stored string. totalWidth uses the padding argument,
		// not this string.
		this.paddedText = paddedText + "            ";
		this.highlightColor = highlightColor;

		Rectangle2D bounds = font.getStringBounds(this.text, fontContext);
		// set raw text width
		this.textWidth = (int) bounds.getWidth();

		// set width incl. padding
		this.totalWidth = this.textWidth + padding;

		this.lineHeight = new Double((double) font.getSize() * 1.5)
				.intValue();
		this.textHeight = (int) bounds.getHeight();

		this.padding = padding;

	}

	// Constructors
	public HeaderCell(String index, String text, Font font,
			Color foreground, Color background, String[] labels,
			int padding, Color[] colors, int height) {
		this.index = index;

		this.offsetX = 0;
		this.offsetY = 0;

		this.text = text;

		this.foreground = foreground;
		this.background = background;
		this.font = font;

		this.paddedText = paddedText + "            ";
		this.highlightColor = highlightColor;

		Rectangle2D bounds = font.getStringBounds(this.text, fontContext);
		// set raw text width
		this.textWidth = (int) bounds.getWidth();

		// set width incl. padding
		this.padding = padding;

		this.totalWidth = this.textWidth + this.padding;

		this.lineHeight = new Double((double) font.getSize() * 1.5)
				.intValue();
		this.textHeight = (int) bounds.getHeight();

		this.padding = padding;
		this.labels = labels;
		this.colors = colors;
	}

	public HeaderCell(String index, String text, Font font,
			Color foreground, Color background, String[] labels,
			int padding, Color[] colors, int textHeight, int height) {
		this.index = index;

		this.offsetX = 0;
		this.offsetY = 0;

		this.text = text;

		this.foreground = foreground;
		this.background = background;
		this.font = font;

		this.paddedText = paddedText + "            ";
		this.highlightColor = highlightColor;

		Rectangle2D bounds = font.getStringBounds(this.text, fontContext);
		// set raw text width
		this.textWidth = (int) bounds.getWidth();

		// set width incl. padding
		this.padding = padding;

		this.totalWidth = this.textWidth + this.padding;

		this.lineHeight = new Double((double) font.getSize() * 1.5)
				.intValue();
		// Unlike the other constructors, this one stores the caller's textHeight instead of the
		// measured height. The height argument is not stored.
		this.textHeight = textHeight;
		this.padding = padding;
		this.labels = labels;
		this.colors = colors;
	}

	public void updateWidth() {
		// Padding becomes the width of the label plus ten spaces in the current font. With no
		// labels, the label is empty and padding is just the width of ten spaces. textWidth is not
		// remeasured.
		paddedText = getLabel() + "          ";
		Rectangle2D bounds = font.getStringBounds(paddedText, fontContext);
		padding = (int) bounds.getWidth();

		this.totalWidth = this.textWidth + this.padding;
	}

	// --------------------
	// Access methods
	// --------------------
	public Color getColor() {
		// The index is parsed as an int to pick the colour. A non-numeric index throws
		// NumberFormatException. Only the constructors that take a colors array set it.
		return colors[Integer.parseInt(index)];
	}

	public void setHighlightColor(Color color) {
		this.highlightColor = color;
	}

	public void setPaddedText(String paddedText) {
		this.paddedText = paddedText;
	}

	public String getLabel() {
		// a cell made with its text alone (a ticker item) has no labels beside it
		return labels == null ? "" : labels[Integer.parseInt(index)];
	}

	public int getTextHeight() {
		return this.textHeight;
	}

	public Color getForeground() {
		return this.foreground;
	}

	public Color getBackground() {
		return this.background;
	}

	public String getText() {
		return this.text;
	}

	public String getIndex() {
		return this.index;
	}

	public int getWidth() {
		return this.totalWidth;
	}

	public int getLineHeight() {
		return this.lineHeight;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	public int getOffsetY() {
		return this.offsetY;
	}

	public Font getFont() {
		return this.font;
	}

	public int getTextWidth() {
		return this.textWidth;
	}

	public String getRawText() {
		return this.text;
	}

	public int getTotalWidth() {
		return this.totalWidth;
	}

	/**
	 * Adds the label's character count to the padding pixels. For example, 30 + 5 gives 35.
	 */
	public int getAdjustedWidth() {
		return this.padding + getLabel().length();
	}

	// --------------------
	// Sets
	// --------------------

	private boolean isDisabled(){
		return false;
	}
	
	
	public void setForeground(Color color) {
		this.foreground = color;
	}

	public void setBackground(Color color) {
		this.background = color;
	}

	/**
	 * Only the text is replaced. textWidth, textHeight and totalWidth keep the values measured
	 * from the earlier text.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public void setOffsetX(int pos) {
		this.offsetX = pos;
	}

	public void setOffsetY(int pos) {
		this.offsetY = pos;
	}

	/**
	 * updateWidth measures the label with the new font afterwards, but textWidth stays as measured
	 * with the old font.
	 */
	public void setFont(Font font) {
		this.font = font;
	}

}
