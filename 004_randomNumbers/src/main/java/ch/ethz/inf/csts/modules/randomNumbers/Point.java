package ch.ethz.inf.csts.modules.randomNumbers;

import java.awt.Color;

/**
 * Used in class Hyperplanes for storing points to be displayed in the 2D-view.
 * This class contains a point consisting of (x,y) coordinates and a color
 * to be shown in the Hyperplanes Inspector.
 * The coordinates are if type <var>int<var> since they are used by the drawing methods and must be displayed as pixel values on the screen.
 * 
 */
public class Point {
	/**
	 * The fields are public and mutable; Hyperplanes moves currentValue and halfPoint in place
	 * instead of creating new points.
	 */
	public int x;

	public int y;

	public Color color;

	/**
	 * Constructor of Point class.
	 * Stores 2D-coordinates and color for Point display in the GUI object.
	 * @param x the x-coordinate (dimension) of the point to display
	 * @param y the y-coordinate (dimension) of the point to display
	 * @param color the color of the point to be displayed
	 */
	public Point(int x, int y, Color color) {
		// Coordinates are stored as given, without clipping or scaling.
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
