/*
 * Exercises the editor end to end: command-line errors run in a child JVM, and everything else
 * calls EditorApplication.main in this JVM, finds the new EditorFrame and reads its form through
 * the Swing component tree. Modal dialogs are answered from a background thread that must start
 * before the blocking call, and the statics shown and field carry results back to the tests.
 */
package de.callalor.xe;

import static org.junit.Assert.*;

import de.callalor.xe.plugins.DefaultPluginManager;
import de.callalor.xe.util.cmdline.*;
import java.awt.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import org.junit.Test;

/** The jobs of the editor, run through EditorApplication as a user starts it. */
public class EditorApplicationTest {

	static String shown;

	/**
	 * A separate JVM on the same class path keeps the output apart and gives a real exit code,
	 * appended as exit=N for the regular expressions.
	 */
	static String run(String arg) throws Exception {
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				EditorApplication.class.getName(), arg).redirectErrorStream(true).start();
		return new String(p.getInputStream().readAllBytes()) + "exit=" + p.waitFor();
	}

	/**
	 * Files go under target relative to the working directory, and the relative path is returned
	 * for use as a command-line argument.
	 */
	static String file(String name, String text) throws IOException {
		Files.writeString(Path.of("target", name), text);
		return "target/" + name;
	}

	/**
	 * order requires customer, item with a required sku, and id, while note and date are optional;
	 * each test passes its own name, so the shared pools never return another test's schema.
	 */
	static String schema(String name) throws IOException {
		return file(name + ".xsd", "<schema xmlns='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:"
				+ name + "'><element name='order'><complexType><sequence><element name='customer'/>"
				+ "<element name='note' minOccurs='0'/><element name='item' maxOccurs='9'><complexType>"
				+ "<attribute name='sku' use='required'/></complexType></element></sequence>"
				+ "<attribute name='id' use='required'/><attribute name='date'/></complexType></element></schema>");
	}

	/** Starts the editor and returns the window it opened, or null. */
	static EditorFrame start(String... args) throws Exception {
		List before = Arrays.asList(Frame.getFrames());
		EditorApplication.main(args);
		// The pause lets main queue its work, and the empty invokeAndWait waits until everything
		// queued before it on the event thread, such as Pane.init, has run.
		Thread.sleep(300);
		EventQueue.invokeAndWait(() -> { });
		for (Frame f : Frame.getFrames())
			if (f instanceof EditorFrame && !before.contains(f))
				return (EditorFrame) f;
		return null;
	}

	/** Answers the next dialog: an option pane with the value, a file chooser with the file, or cancels it. */
	static void answer(Object value) {
		new Thread(() -> {
			// Polls every 100 ms for about 30 seconds for a showing dialog; the message is read
			// here, but the answer is given on the event thread.
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						Component c = ((JDialog) w).getContentPane().getComponent(0);
						if (c instanceof JOptionPane)
							shown = "" + ((JOptionPane) c).getMessage();
						EventQueue.invokeLater(() -> {
							// Setting a JOptionPane's value closes its dialog and becomes the
							// result of the call that showed it, so 0 answers Yes or OK.
							if (c instanceof JOptionPane)
								((JOptionPane) c).setValue(value);
							else if (value == null)
								((JFileChooser) c).cancelSelection();
							else {
								((JFileChooser) c).setSelectedFile((File) value);
								((JFileChooser) c).approveSelection();
							}
						});
						return;
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}).start();
	}

	static JTextField field;

	/** The labels and, after "=", the field texts of a form; the last field is kept. */
	static List texts(Container c, List out) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				out.add(((JLabel) child).getText());
			if (child instanceof JTextField)
				out.add("=" + (field = (JTextField) child).getText());
			// Every Swing component is a Container, so the walk reaches all rows; field ends on
			// the last text field visited.
			texts((Container) child, out);
		}
		return out;
	}

	static Pane pane(EditorFrame f) {
		// The right side of the frame's split pane is the Pane, as EditorFrame builds it.
		return (Pane) ((JSplitPane) f.getContentPane().getComponent(0)).getRightComponent();
	}

	@Test(timeout = 60000)
	public void helpAndBadCommandLine() throws Exception {
		assertTrue(run("--help").matches("(?s).*--open  : Opens.*exit=0"));
		assertTrue(run("--open").matches("(?s).*Missing argument for --open.*exit=0"));
	}

	@Test
	public void unknownSwitchAndUnreadablePluginFolder() {
		assertThrows(Exception.class, () -> new ArgProcessor(new String[] {"--x"}).process());
		assertThrows(IOException.class, () -> DefaultPluginManager.getInstance().loadPlugIns("none"));
	}

	@Test
	public void welcomeDocumentAndPublicCalls() throws Exception {
		EditorFrame f = start();
		assertEquals("X/E Welcome", f.getTitle());
		assertTrue(texts(pane(f), new ArrayList()).containsAll(List.of("version", "=1.0.4", "=--open FILE")));
		assertEquals(3, f.getJMenuBar().getMenu(0).getItemCount());
		assertEquals("file:", EditorApplication.getLocalFileStoragePlugin(
				DefaultPluginManager.getInstance().getStoragePlugins()).getProtocolPrefix());
		answer(0);
		EditorApplication.getInstance().showNotImplementedMsg();
		assertEquals("This feature is not yet implemented.", shown);
	}

	@Test
	public void openEditAndSave() throws Exception {
		EditorFrame f = start("--open", file("shop.xml", "<shop><owner id='7'>Ann</owner></shop>"));
		assertEquals(List.of("id", "=7", "owner", "=Ann"), texts(pane(f), new ArrayList()));
		EventQueue.invokeAndWait(() -> {
			field.setText("Bob");
			// The edit and the click run on the event thread; item 0 is Save, which writes to the
			// loaded file's URL without asking.
			f.getJMenuBar().getMenu(0).getItem(0).doClick();
		});
		assertTrue(Files.readString(Path.of("target/shop.xml")).contains(">Bob<"));
	}

	@Test
	public void openMalformedAndMissing() throws Exception {
		answer(0);
		// Malformed XML shows the loader's error naming the file and opens no window; missing
		// files fall back to the welcome document.
		assertNull(start("--open", file("bad.xml", "<a>")));
		assertTrue(shown.contains("bad.xml"));
		answer(0);
		assertEquals("X/E Welcome", start("--open", "none.xml").getTitle());
		assertTrue(shown.endsWith("The file was not found."));
		answer(0);
		assertEquals("X/E Welcome", start("--open", "n").getTitle());
	}

	@Test
	public void newDocumentAndSaveIt() throws Exception {
		EditorFrame f = start("--new", schema("na"), "--root", "order");
		assertEquals("X/E New Document", f.getTitle());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		EditorApplication.getInstance().printNodeModel(pane(f).getRootModel());
		System.setOut(out);
		// Only required parts were generated: id, customer and item with sku, but no note or date.
		assertEquals("Node Name: order, Namespace: urn:na , Value: null\n\nAttribute Name: id , Value: \n\n"
				+ "Node Name: customer, Namespace: null , Value: \n\nNode Name: item, Namespace: null , Value: \n\n"
				+ "Attribute Name: sku , Value: \n\n", printed.toString());
		assertTrue(texts(pane(f), new ArrayList()).contains("customer"));
		answer(null);
		assertFalse(pane(f).getDocument().save());
		// After a cancelled chooser returned false, the chosen file is written with the root's
		// namespace as its default namespace declaration.
		answer(new File("target/new.xml"));
		assertTrue(pane(f).getDocument().save());
		assertTrue(Files.readString(Path.of("target/new.xml")).contains("xmlns=\"urn:na\""));
	}

	@Test
	public void layoutFileAndUndeclaredRoot() throws Exception {
		// nb.layout sits next to nb.xsd, as LayoutUtility names it, and relabels customer.
		file("nb.layout", "customer=Customer name");
		assertTrue(texts(pane(start("--new", schema("nb"), "--root", "order")), new ArrayList())
				.contains("Customer name"));
		answer(0);
		// customer is declared only inside order, so there is no top-level declaration and no
		// window opens.
		assertNull(start("--new", schema("nc"), "--root", "customer"));
		assertEquals("Couldn't create default layout for this document", shown);
	}

	@Test
	public void closeAndExit() throws Exception {
		EditorFrame f = start("--open", file("close.xml", "<a/>"));
		// An unmodified document closes without asking; once modified, Cancel keeps it and No
		// closes it unsaved.
		assertTrue(f.close());
		pane(f).getDocument().setModified(true);
		answer(JOptionPane.CANCEL_OPTION);
		assertFalse(f.close());
		answer(JOptionPane.NO_OPTION);
		assertTrue(f.close());
		answer(JOptionPane.CANCEL_OPTION);
		// Cancelling the dialog during exit keeps the window open.
		EditorApplication.getInstance().exitApplication();
		assertTrue(f.isDisplayable());
	}
}
