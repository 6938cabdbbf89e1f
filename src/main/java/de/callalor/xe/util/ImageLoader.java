/*
 * Loads images through Class.getResource, so names without a leading slash resolve in the base
 * class's package; prefix icons and name open.png become icons/open.png there.
 */
package de.callalor.xe.util;

import java.awt.Image;

import javax.swing.ImageIcon;

/** Loads images from the class path. */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	/** Loads an image named relative to the class. */
	public Image loadImage(Class base, String name) {
		return new ImageIcon(base.getResource(name)).getImage();
	}

	/** Loads an image from the folder prefix, as the class resolves it. */
	public Image loadImageByPrefix(String prefix, Class base, String name) {
		return loadImage(base, prefix + "/" + name);
	}
}
