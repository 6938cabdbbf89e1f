/*
 * Contract that every loaded plugin meets: one init call with the owning frame.
 */
package de.callalor.xe.plugins;

import javax.swing.JFrame;

/** A part that the plugin folder names; it is initialised with the parent frame, or null. */
public interface Plugin {

	void init(JFrame parent);
}
