package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.imagefilters;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Base for filters that recolour icon pixels, with shared helpers for shading and brightening
 * colours.
 */
public abstract class ColorFilterBase extends RGBImageFilter 
{
    /**
     * Compared against red+green+blue, whose range is 0 to 765. A sum above 700 counts as white
     * and becomes transparent.
     */
    public static final int WHITE_THRESHOLD  = 700;		
   
	// blueThreshold is the level at which we do not alter the 
	// colors anymore.
	// mostly used for obstacle icon
    public static final int BLUE_THRESHOLD   = 240;

    /**
     * Filter the pixels in to the correct colors
     * @param x
     * @param y
     * @param rgb
     * @return rgb converted to the new color scheme
     */
    @Override
    public abstract int filterRGB (int x, int y, int rgb);

    /*
     * Falls back to averaging with white or black when brighter()
     * or darker() of Color leaves the color unchanged
     */
    public static Color getBrighterColor(Color color)
    {
      // A null colour is passed through unchanged, with no exception thrown.
      if ( color == null ) return color;

      Color tmpColor = color.brighter();

      // a color already at full brightness does not brighten
      if ( tmpColor.getRGB() == color.getRGB() ) 
      {
        // Averages each channel with 255. For example, (255,255,0) becomes (255,255,127).
        tmpColor = new Color(
           (255 + color.getRed()) / 2,
           (255 + color.getGreen()) / 2,
           (255 + color.getBlue()) / 2);
      }
      
      return tmpColor;
    }

    public static Color getDarkerColor(Color color)
    {
      // A null colour is passed through unchanged.
      if ( color == null ) return color;

      Color tmpColor = color.darker();

      // black does not darken
      if ( tmpColor.getRGB() == color.getRGB() )
      {
        // Halves each channel. Pure black stays black, since 0/2 is 0.
        tmpColor = new Color(
           (0 + color.getRed()) / 2,
           (0 + color.getGreen()) / 2,
           (0 + color.getBlue()) / 2);
      }

      return tmpColor;
    }
	
	/**
	 * Maps a pixel onto the shade of the base color given by its green level
	 * @param oldRgb the pixel to convert
	 * @param baseColor the color to shade with
	 * @return the converted pixel
	 */
	protected static int getRGB(int oldRgb, Color baseColor)
    {
        Color newColor;
        Color pixelColor = new Color(oldRgb);
        // A sum over WHITE_THRESHOLD means near-white. For example, 240+240+240=720 is above 700
        // and so becomes transparent.
        int sum = pixelColor.getRed() + pixelColor.getGreen() +
        		  pixelColor.getBlue();
       
        // if the color sum is above the white threshold set the pixel to transparent
        if (sum > WHITE_THRESHOLD) {
        	// Fully transparent white, which drops the pixel's background.
        	newColor = new Color(255,255,255,0);  
        }
        else
        {
            // colorfilter mods not applied if blue color is above threshold
            // NOTE: might not work in every case since the value blue is weighted
            // in colors like purple and near white
            if (pixelColor.getBlue() > BLUE_THRESHOLD)
            {
              // Returned untouched, alpha included, so the base colour is not applied.
              return oldRgb;
            }
        	// set pixels
        	int darkPercent = pixelColor.getGreen() * 100 / 255;
        	// Shade level comes from green alone. For example, green 128 gives 128*100/255=50, and
        	// a base red of 200 becomes 100. The output is opaque.
        	int newRed = (baseColor.getRed() * darkPercent) / 100;
        	int newGreen = (baseColor.getGreen() * darkPercent) / 100;
        	int newBlue = (baseColor.getBlue() * darkPercent) / 100;
            newColor = new Color(newRed, newGreen, newBlue);
        }
        return newColor.getRGB();
    }
}
