/*
 * Builds and holds a 64-by-64 tile drawn in three colors, and reports whether a given graphics
 * configuration and color set match the ones it was built with. The constructor creates the image
 * first and then paints it, because painting draws into that image.
 */
package com.brarizo.ux.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

final class CheckerPattern {
  
  final static int SIZE = 64;
  /**
   * getSize returns this one shared Dimension, so changing it changes the size that every instance
   * reports.
   */
  static Dimension size = new Dimension( SIZE, SIZE );
  
  transient Image image;
  
  Color patternColor;
  
  Color accentColor;
  
  Color backgroundColor;
  
  private GraphicsConfiguration config;
  
  
  public CheckerPattern(
    final GraphicsConfiguration config,
    final Color patternColor,
    final Color accentColor,
    final Color backgroundColor ) {
    this.config = config;
    this.patternColor = patternColor;
    this.accentColor = accentColor;
    this.backgroundColor = backgroundColor;
    createImage();
    paintPattern();
  }
  
  
  public boolean matches(
    final GraphicsConfiguration config,
    final Color patternColor,
    final Color accentColor,
    final Color backgroundColor ) {
    if ( this.config != null ) {
      if ( !this.config.equals( config ) ) {
        return false;
      }
    }
    else if ( config != null ) {
      return false;
    }
    // Configurations match when both are null or equal; colors are compared with equals.
    return this.patternColor.equals( patternColor ) && this.accentColor.equals( accentColor )
      && this.backgroundColor.equals( backgroundColor );
  }
  
  
  public Image getImage() {
    return image;
  }
  
  
  public Dimension getSize() {
    return size;
  }
  
  
  private void paintPattern() {
    final Graphics g = image.getGraphics();
    g.setColor( backgroundColor );
    g.fillRect( 0, 0, SIZE, SIZE );
    g.setColor( patternColor );
    // Within each 4-by-4 cell the pattern color lands on (0,0) and (2,2) and the accent on (1,1)
    // and (3,3), giving diagonal rows of dots over the background.
    for ( int x = 0; x < SIZE; x += 4 ) {
      for ( int y = 0; y < SIZE; y += 4 ) {
        g.drawLine( x, y, x, y );
        g.drawLine( x + 2, y + 2, x + 2, y + 2 );
      }
    }
    g.setColor( accentColor );
    for ( int x = 0; x < SIZE; x += 4 ) {
      for ( int y = 0; y < SIZE; y += 4 ) {
        g.drawLine( x + 1, y + 1, x + 1, y + 1 );
        g.drawLine( x + 3, y + 3, x + 3, y + 3 );
      }
    }
    g.dispose();
  }
  
  
  private void createImage() {
    if ( config != null ) {
      image = config.createCompatibleImage( SIZE, SIZE );
    }
    else {
      final int[] cmap = { backgroundColor.getRGB(), patternColor.getRGB(), accentColor.getRGB() };
      // Without a configuration, an 8-bit indexed image is used whose three palette entries are
      // background, pattern and accent, with no transparent index.
      final IndexColorModel icm = new IndexColorModel( 8, 3, cmap, 0, false, -1, DataBuffer.TYPE_BYTE );
      image = new BufferedImage( SIZE, SIZE, BufferedImage.TYPE_BYTE_INDEXED, icm );
    }
  }
}
