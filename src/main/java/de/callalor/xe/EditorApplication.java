package de.callalor.xe;

import de.callalor.uitools.splash.SplashScreenViewer;
import de.callalor.uitools.splash.StandardSplashScreen;
import de.callalor.xe.data.xml.AttributeModel;
import de.callalor.xe.data.xml.NodeModel;
import de.callalor.xe.document.DefaultDocumentGenerator;
import de.callalor.xe.document.DefaultDocumentLoader;
import de.callalor.xe.document.DocumentLoader;
import de.callalor.xe.document.XmlDocument;
import de.callalor.xe.layout.DefaultLayoutBundleBuilder;
import de.callalor.xe.layout.DefaultLayoutElementFactory;
import de.callalor.xe.layout.LayoutBundle;
import de.callalor.xe.layout.LayoutBundlePool;
import de.callalor.xe.layout.layouter.LayoutUtility;
import de.callalor.xe.outliner.Outliner;
import de.callalor.xe.plugins.DefaultPluginManager;
import de.callalor.xe.plugins.storages.StoragePlugin;
import de.callalor.xe.schema.MsvSchema;
import de.callalor.xe.schema.SchemaPool;
import de.callalor.xe.tools.FileDescriptor;
import de.callalor.xe.ui.SwingUtility;
import de.callalor.xe.ui.UserInterface;
import de.callalor.xe.util.ImageLoader;
import de.callalor.xe.util.TextAreaWriter;
import de.callalor.xe.util.cmdline.ArgProcessor;
import de.callalor.xe.util.cmdline.ArgReqArgType;
import de.callalor.xe.util.cmdline.GenericArgType;
import de.callalor.xe.util.cmdline.WordArgType;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class EditorApplication implements EditorFactory {

	static ResourceBundle res = ResourceBundle
			.getBundle("properties.de.callalor.xe.EditorApplication");

	static ArgProcessor argProcessor;

	static Vector vArgs = new Vector();

	static StringBuffer openName = new StringBuffer("");

	static StringBuffer schemaName = new StringBuffer("");

	static StringBuffer rootElement = new StringBuffer("");

	static boolean cmdHelp = false;

	static GenericArgType newArg;

	static GenericArgType openArg;

	static GenericArgType rootArg;

	static WordArgType cmdHelpArg;

	private static EditorApplication instance = null;

	private Collection windows;
	
	public static final int PAUSE_ERROR = 20000;

	public static final int PAUSE_OK = 2000;

	private static ImageIcon splashImage;

	public static SplashWindow splashWindow;

	private static final String imagesPrefix = "/images";
	
	/**
	 * Creates the main application object and loads the plugins.
	 */
	protected EditorApplication() {
		try {
			// A plugin folder that fails to load is only logged. The instance is still created,
			// possibly with no storage plugins.
			DefaultPluginManager.getInstance().loadPlugIns(
					AppConfig.getInstance().getPluginFolder());
		} catch (IOException e) {
			System.out
					.println("EditorApplication::constructor()->" + e.toString());
		}
		// A HashSet keeps no order, so the "first" window is whichever the iterator yields.
		this.windows = new HashSet();
	}

	/**
	 * Create a new document window.
	 * 
	 * @param document	The XmlDocument for a new window via the paneFactory.
	 * @param maximized	Should create a maximized window.
	 */
	public void newWindow(XmlDocument document, boolean maximized) {
		PaneFactory paneFactory = new PaneFactory();
		Pane editPane = paneFactory.createPane(document, this);
		addWindow(editPane, new Outliner(editPane), maximized);
	}

	/**
	 * Debug and testing function for the NodeModel.
	 * 
	 * @param node			Parent node to print out recursively.
	 */
	public void printNodeModel(NodeModel node) {
		// The tree is walked depth first, and a node's attributes are printed before its children.
		System.out.println("Node Name: " + node.getNodeName()
				+ ", Namespace: " + node.getNamespaceURI() + " , Value: "
				+ node.getNodeValue() + "\n");
		if (node.hasAttributes()) {
			Iterator iterNodeAttr = node.getAttributes();
			while (iterNodeAttr.hasNext()) {
				printAttributeModel((AttributeModel) iterNodeAttr.next());
			}
		}
		if (node.hasChildren()) {
			Iterator iterNodeChild = node.getChildren();
			while (iterNodeChild.hasNext()) {
				printNodeModel((NodeModel) iterNodeChild.next());
			}
		}

	}
	
	/**
	 * Debug and testing function to see AttributeModels.
	 * 
	 * @param attribute		The AttributeModel to be printed out.
	 */
	public void printAttributeModel(AttributeModel attribute) {
		System.out.println("Attribute Name: " + attribute.getNodeName()
				+ " , Value: " + attribute.getNodeValue() + "\n");
	}

	private static void loadWelcomeDocument(StoragePlugin localFileStoragePlugin)
			throws Exception {
		
		String filename = AppConfig.getInstance().getImportFolder() + File.separator + "xe.xml";

		DocumentLoader loader = new DefaultDocumentLoader(new FileDescriptor(
				"file:" + filename, new FileInputStream(filename), res
						.getString("title.welcomeString")),
				localFileStoragePlugin);
		XmlDocument document = loader.load();
		// A null result from the loader opens no window.
		if (document != null)
			getInstance().newWindow(document, false);
	}

	private static void createNewDocument(StoragePlugin localFileStoragePlugin)
			throws Exception {

		String schemaFilename = newArg.getArgument();
		StringBuffer sbSchemaUrl = new StringBuffer(localFileStoragePlugin
				.getProtocolPrefix());
		sbSchemaUrl.append(schemaFilename);
		String rootElementName = rootArg.getArgument();
		// The schema URL is the plugin prefix followed by the argument, for example "file:" +
		// "order.xsd" gives "file:order.xsd".
		MsvSchema schema = SchemaPool.getInstance().getSchema("",
				sbSchemaUrl.toString(), localFileStoragePlugin,
				AppConfig.getInstance().getWorkingFolder());
		LayoutBundle layoutBundle = LayoutBundlePool.getInstance()
				.getLayoutBundle(schema.getTargetNamespace(),
						LayoutUtility.layoutFilename(schema.getSchemaLocation()),
						localFileStoragePlugin);
		// With no layout found for the schema, a default one is built from the root element and
		// added to the pool. If building fails, only an error dialog is shown and no document is
		// created.
		if (layoutBundle == null) {
			System.out.println("EditorApplication.load->USING DEFAULT LAYOUT");
			DefaultLayoutBundleBuilder layoutBundleBuilder = new DefaultLayoutBundleBuilder(
					new DefaultLayoutElementFactory(), rootElementName, schema);
			layoutBundle = layoutBundleBuilder.build();
			if (layoutBundle == null) {
				SwingUtility.showErrorDialog("Couldn't create default layout for this document");
				return;
			}
			LayoutBundlePool.getInstance().addLayoutBundle(layoutBundle);
		}
		DefaultDocumentGenerator documentGenerator = new DefaultDocumentGenerator(
				schema.getTargetNamespace(), localFileStoragePlugin);
		XmlDocument document = documentGenerator
				.generateDocument(rootElementName);
		getInstance().newWindow(document,
				AppConfig.getInstance().isOpenCreatedDocsMaximized());
	}

	/**
	 * Names starting with a non-letter, such as "/x/a.xml", are returned unchanged. So are
	 * "C:\a.xml", because ':' is neither a letter nor the separator, and names shorter than two characters.
	 */
	private static String checkURL(String url) {
		// A name starting with a letter followed by a letter or a separator
		// is taken as relative and resolved against the working directory
		if (url.length() > 1 && Character.isLetter(url.charAt(0))
				&& (Character.isLetter(url.charAt(1)) || (""
						+ url.charAt(1)).equals(File.separator))) {
			// The file is never created; it only supplies an absolute path in the working
			// directory, which is cut after its last separator. For example, "/home/u/tmp417"
			// becomes "/home/u/", and "docs/a.xml" then resolves to "/home/u/docs/a.xml".
			File file = new File("tmp" + (int) (Math.random() * 1000));
			String path = file.getAbsolutePath();
			path = path.substring(0, path.lastIndexOf(File.separator) + 1);
			return path + url;
		}
		return url;
	}

	private static void openDocument(StoragePlugin localFileStoragePlugin)
			throws Exception {
		
		String docName = checkURL(openArg.getArgument());
		DocumentLoader loader = null;
		try {
			loader = new DefaultDocumentLoader(new FileDescriptor("file:"
					+ docName, new FileInputStream(docName), res
					.getString("title.welcomeString")),
					localFileStoragePlugin);
		} catch (FileNotFoundException e) {
			// A missing file is reported and the welcome document is opened in its place.
			JOptionPane
					.showMessageDialog(null, docName + " \n" + res.getString("filenotfound.msg"));
			loadWelcomeDocument(localFileStoragePlugin);
			return;
		}
		XmlDocument document = loader.load();
		if (document != null)
			getInstance().newWindow(document,
					AppConfig.getInstance().isOpenLoadedDocsMaximized());
	}
	
	/** 
	 * Start point of the application. This is where the application is initialized. 
	 * All classes that need special init() methods called are invoked from here implicit 
	 * and explicit. The command line arguments are processed in this point to set up 
	 * the user interface for the first time of use. Depending on the command line arguments 
	 * the user sees a welcome screen or the documen given by the arguments.
	 * The splash screen is also initialized in this point.
	 * 
	 *  @param	args	All command line argument with needed parameters.  
	 */
	public static void main(String[] args) {
		
		String version = System.getProperty("java.version");
		System.out
				.println("EditorApplication.main()->Using java virtual machine version " + version);
		StandardSplashScreen splashScreen;
		// Add a SplashScreen to hide options loading
		splashScreen = new StandardSplashScreen(ImageLoader.getInstance()
				.loadImage(EditorApplication.class,"images/pontonxe-104.png"), 3);
		SplashScreenViewer.getInstance().setSplashScreen(splashScreen);
		splashScreen.setSubTitle1("The Form Based XML Editor");
		splashScreen.setSubTitle2("Copyright " + "2001 - 2004"
				+ " by Example Corp");
		SplashScreenViewer.getInstance().show();
		// Progress runs from 1 to 3, matching the three startup steps below.
		splashScreen.setMaximum(3);
		splashScreen.setNote("Initializing User Interface...");
		splashScreen.setProgress(1);
		UserInterface.getInstance().init();
		// Switches must be registered before process() is called. On a parse error main returns
		// without opening any window.
		argProcessor = new ArgProcessor(args);
		add(argProcessor, newArg = new ArgReqArgType("--new", schemaName));
		add(argProcessor, openArg = new ArgReqArgType("--open", openName));
		add(argProcessor, rootArg = new ArgReqArgType("--root", rootElement));
		add(argProcessor, cmdHelpArg = new WordArgType("--help", false));
		try {
			argProcessor.process();
		} catch (Exception exep_ap) {
			System.out.println("Exception in argProcessor.process!! "
					+ exep_ap);
			exep_ap.printStackTrace(System.out);
			SplashScreenViewer.getInstance().close(false);
			return;
		}
		// Help is handled after the user interface init, and it exits with status 0 before any
		// plugin is loaded.
		if (cmdHelpArg.wasSet()) {
			printHelp();
			System.exit(0);
		}
		try {
			// If there isn't given a file to open (--open switch)
			// we load our welcome document instead.
			splashImage = new ImageIcon(ImageLoader.getInstance()
					.loadImageByPrefix(imagesPrefix,EditorApplication.class,"xe_splash.png"));
			splashWindow = new SplashWindow(splashImage);
			showSplash();
			splashWindow.getPrintWriter().println("Adding Plugins ...");
			splashScreen.setNote("Starting up ...");
			splashScreen.setProgress(2);
			// Create the main instance, which loads the plugins
			getInstance();
			splashScreen.setNote("Starting up ...");
			splashScreen.setProgress(3);
			// Only local file storage is used.
			StoragePlugin localFileStoragePlugin = getLocalFileStoragePlugin(DefaultPluginManager
					.getInstance().getStoragePlugins());
			// We're done, hide the SplashScreen now.
			SplashScreenViewer.getInstance().close(false);
			closeSplash(false);
			// Plugins get the first frame as parent, or null when there is none. On start no
			// window exists yet, because documents are opened only after this call.
			if (getInstance().windows.iterator().hasNext())
				DefaultPluginManager.getInstance().initializePlugins(
						(JFrame) getInstance().windows.iterator().next());
			else
				DefaultPluginManager.getInstance().initializePlugins(null);
			// --new takes precedence over --open. With neither switch set, the welcome document is
			// loaded.
			if (newArg.wasSet())
				createNewDocument(localFileStoragePlugin);
			else if (openArg.wasSet())
				openDocument(localFileStoragePlugin);
			else
				loadWelcomeDocument(localFileStoragePlugin);
		} catch (Exception e) {
			System.out.println("EditorApplication::main()->" + e.toString());
			e.printStackTrace();
			// Any startup failure ends the process with status -1.
			System.exit(-1);
		}
	}
	/**
	 * Prints out a help for the command line arguments.
	 */
	protected static void printHelp() {
		System.out.println("Example X/E V1.0.4");
		System.out
				.println("XML Schema based, form oriented and extendable XML editor.");
		System.out.println("\ufffd 2001 - 2004 Example Corp");
		System.out.println("");
		System.out
				.println("java de.callalor.xe.EditorApplication [--new <schemafile> --root rootElement]");
		System.out
				.println("                                                             [--open filename] [--help]");
		System.out.println("");
		System.out.println("  --help  : Prints this text.");
		System.out
				.println("  --new  : Creates a new document based on the given schema-file and rootElement.");
		System.out
				.println("  --root  : Allows you to specify the root element for a newly created document.");
		System.out.println("  --open  : Opens a given contract document.");
		System.out.println("");
	}

	
	/**
	 * Finds the storage plugin with the "file:" protocol prefix.
	 * 
	 * @param protocolIterator	Iterator over the available storage plugins.
	 * @return The local file storage plugin, or null if there is none.
	 * @throws Exception
	 */
	public static StoragePlugin getLocalFileStoragePlugin(
			Iterator protocolIterator) throws Exception {
		StoragePlugin localFileStoragePlugin;
		String protocol = null;
		// The first plugin whose prefix equals "file:" ignoring case wins. Null prefixes are
		// skipped, and an empty iterator gives null.
		while (protocolIterator.hasNext()) {
			localFileStoragePlugin = (StoragePlugin) protocolIterator.next();
			protocol = localFileStoragePlugin.getProtocolPrefix();
			if ((protocol != null) && (protocol.equalsIgnoreCase("file:"))) {
				return localFileStoragePlugin;
			}
		}
		return null;
	}

	/**
	 * Adds a command line argument to be proccessed.
	 * 
	 * @param myArgProcessor	The ArgProcessor to call.
	 * @param arg				The argument to add to the ArgProcessor.
	 */
	protected static void add(ArgProcessor myArgProcessor, GenericArgType arg) {
		myArgProcessor.add(arg);
		vArgs.addElement(arg);
	}

	/**
	 * Handles the main window stuff.
	 * 
	 * @param editPane		The Pane instance to handle for the new Window.
	 * @param outliner		The Outliner instance to handle for new Window.
	 * @param maximized		Indicate if the window should be maximized on creation.
	 */
	private void addWindow(final Pane editPane, Outliner outliner,
			boolean maximized) {
		FileDescriptor fileDescriptor = editPane.getDocument()
				.getFileDescriptor();
		String description;
		if (fileDescriptor != null)
			description = fileDescriptor.getDescription();
		else
			description = res.getString("title.new");
		JFrame frame = new EditorFrame(res.getString("title.editorName") + " "
				+ description, editPane, outliner);
		frame.setJMenuBar(editPane.getMenuManager().getMenu());
		outliner.populate(editPane.getRootModel());
		frame.pack();
		if (maximized)
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		else
			SwingUtility.centerResize(frame);
		frame.setVisible(true);
		windows.add(frame);
		// Pane initialisation runs on its own thread after a 100 ms pause, so addWindow returns
		// without waiting for it. An interrupted pause is ignored and init still runs.
		Thread initRunner = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (Exception ignored) {
				}
				editPane.init();
			}
		}, "Pane initializer thread");
		initRunner.start();
	}

	/**
	 * Start exit procedure for editor.
	 */
	public void exitApplication() {
		List docs;
		synchronized (windows) {
			// The set is copied under its lock because each closed window is removed from the set
			// while the loop runs over the copy.
			docs = new ArrayList(windows); // Thread safe
		}
		if (!docs.isEmpty()) {
			EditorFrame window = null;
			for (Iterator iter = docs.iterator(); iter.hasNext();) {
				window = (EditorFrame) iter.next();
				window.toFront();
				// If any window refuses to close, exiting stops here. Windows already closed stay
				// disposed and the rest stay open.
				if (!window.close())
					return;
				window.dispose();
				windows.remove(window);
			}
		}
		System.exit(0);
	}

	/**
	 * Handles closing of one window.
	 * 
	 * @param window		The EditorFrame instance to close.
	 * @return				true if the window was closed.
	 */
	public boolean closeWindow(EditorFrame window) {
		if (!window.close())
			return false;
		window.dispose();
		windows.remove(window);
		// Closing the last window ends the application. exitApplication then finds an empty set
		// and exits straight away.
		if (this.windows.isEmpty())
			exitApplication();
		return true;
	}
	
	/**
	 * Shows a message that a feature is not yet implemented.
	 */
	public void showNotImplementedMsg() {
		JOptionPane.showMessageDialog(null, res
				.getString("notYetImplemented.message"), res
				.getString("notYetImplemented.title"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Singleton for application reference.
	 *
	 * @return			The EditorApplication pubic instance.
	 */
	public static EditorApplication getInstance() {
		if (instance == null)
			instance = new EditorApplication();
		return instance;
	}


	
	// BEGIN Splash Screen stuff
	/**
	 * Close and unregister the splashwindow after waiting PAUSE_ERROR
	 * or PAUSE_OK.
	 * @param error
	 *            whether to wait the longer error pause
	 */
	private static void closeSplash(boolean error) {
		// Closing does nothing without a splash window. Clearing the field afterwards makes a
		// second call a no-op as well.
		if (splashWindow == null)
			return;
		try {
			// An error keeps the window up for 20 s, a normal start for 2 s.
			Thread.sleep(error ? PAUSE_ERROR : PAUSE_OK);
		} catch (InterruptedException e) {
		}
		splashWindow.setVisible(false);
		splashWindow.dispose();
		splashWindow = null;
	}

	/**
	 * Setup the splashwindow according to the image size and show the window.
	 */
	private static void showSplash() {
		Dimension frameSize;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		splashWindow.pack();
		frameSize = splashWindow.getPreferredSize();
		// The size is clamped to the screen and then centred. For example, a 506x306 window on a
		// 1280x1024 screen is placed at (387, 359).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		splashWindow.setLocation(
				(screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		splashWindow.pack();
		splashWindow.setVisible(true);
		try {
			// The window stays visible for a second before it is brought to the front and given
			// focus.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		splashWindow.toFront();
		splashWindow.requestFocus();
	}


	/**
	 * This is a splash window
	 */
	public static class SplashWindow extends JWindow {
		public static final String projectName = res
				.getString("project.name");

		private javax.swing.JLabel label;

		private ImageIcon icon;
		
		private JTextArea jTextArea1;

		private JScrollPane jScrollPane1 = new JScrollPane();

		private Writer taw;

		public SplashWindow(ImageIcon icon) {
			this.icon = icon;
			initialize();
		}

		private void initialize() {
			getContentPane().setLayout(new java.awt.BorderLayout());
			getContentPane().add(getLabel(), java.awt.BorderLayout.CENTER);
			jTextArea1 = new JTextArea(6, 10);
			jTextArea1.setLineWrap(true);
			jTextArea1.setText("");
			jTextArea1.setLocation(1, 1);
			
			jTextArea1.setEditable(false);
			getContentPane().add(jScrollPane1, java.awt.BorderLayout.SOUTH);
			jScrollPane1.getViewport().add(jTextArea1, null);
			taw = new TextAreaWriter(jTextArea1, jScrollPane1);
		}

		private javax.swing.JLabel getLabel() {
			if (label == null) {
				label = new javax.swing.JLabel(icon);
				label.setBackground(java.awt.Color.blue.darker());
				label.setOpaque(true);
				// The label is fixed at 506x206 whatever the image size, with a dark blue
				// background around it.
				label.setPreferredSize(new java.awt.Dimension(506, 206));
				label.setSize(new java.awt.Dimension(506, 206));
				label.setMinimumSize(new java.awt.Dimension(506, 206));
			}
			return label;
		}

		public PrintWriter getPrintWriter() {
			// Every call wraps the same text-area writer in a new PrintWriter, so all output lands
			// in the one text area.
			return new PrintWriter(taw);
		}

	}
	// END Splash Screen stuff
}
