/*
 * Renders a document as a scrolling form and writes every keystroke back into the DOM. init builds
 * the form on the event thread, recursing from the root NodeModel and recording each element's
 * box, so that showNode, called from the outline, can scroll to it.
 */
package de.callalor.xe;

import de.callalor.xe.data.xml.*;
import de.callalor.xe.document.XmlDocument;
import de.callalor.xe.layout.*;

import java.awt.*;
import java.util.*;

import javax.swing.*;
import javax.swing.event.*;

/** The form of a document: a labelled field for each text and attribute, a titled group for each element with children. */
public class Pane extends JScrollPane {

	private XmlDocument document;

	private EditorFactory editorFactory;

	private MenuManager menuManager = new MenuManager(this);

	private LayoutBundle layout;

	/**
	 * Keyed by the DOM Element, because NodeModel wrappers are rebuilt on every getChildren call
	 * while the Element stays the same object.
	 */
	private Map groups = new HashMap();

	public Pane(XmlDocument document, EditorFactory editorFactory) {
		this.document = document;
		this.editorFactory = editorFactory;
	}

	public XmlDocument getDocument() {
		return document;
	}

	public NodeModel getRootModel() {
		return document.getRootModel();
	}

	public MenuManager getMenuManager() {
		return menuManager;
	}

	public EditorFactory getEditorFactory() {
		return editorFactory;
	}

	/** Builds the form on the event thread, labelled by the pooled layout of its namespace. */
	public void init() {
		EventQueue.invokeLater(() -> {
			NodeModel root = getRootModel();
			// No layout file is passed, so only a bundle already pooled for the namespace is used;
			// otherwise layout stays null and labels are the raw names.
			layout = LayoutBundlePool.getInstance().getLayoutBundle(root.getNamespaceURI(), null, null);
			JPanel form = new JPanel(new BorderLayout());
			// NORTH keeps the rows at their preferred height instead of stretching them over the
			// whole viewport.
			form.add(create(root), BorderLayout.NORTH);
			setViewportView(form);
		});
	}

	/** Brings the fields of the node into view. */
	public void showNode(NodeModel node) {
		JComponent group = (JComponent) groups.get(node.getElement());
		if (group != null)
			group.scrollRectToVisible(new Rectangle(group.getSize()));
	}

	private JComponent create(NodeModel node) {
		Box group = Box.createVerticalBox();
		groups.put(node.getElement(), group);
		for (Iterator iter = node.getAttributes(); iter.hasNext();) {
			AttributeModel attribute = (AttributeModel) iter.next();
			group.add(field(attribute.getNodeName(), attribute.getNodeValue(), attribute));
		}
		// Attribute rows come first and a leaf element then adds one row for its text, so an owner
		// element with an id attribute gives rows id and owner; an element with children gets a
		// titled border and a nested box per child instead.
		if (!node.hasChildren())
			group.add(field(node.getNodeName(), node.getNodeValue(), node));
		else {
			group.setBorder(BorderFactory.createTitledBorder(label(node.getNodeName())));
			for (Iterator iter = node.getChildren(); iter.hasNext();)
				group.add(create((NodeModel) iter.next()));
		}
		return group;
	}

	private String label(String name) {
		return layout == null ? name : layout.getLabel(name);
	}

	private JComponent field(String name, String value, final Object model) {
		// The text is set before the listener is attached, so building the form never marks the
		// document modified.
		final JTextField field = new JTextField(value);
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				if (model instanceof NodeModel)
					((NodeModel) model).setNodeValue(field.getText());
				else
					((AttributeModel) model).setNodeValue(field.getText());
			}
		});
		JPanel row = new JPanel(new BorderLayout(6, 0));
		row.add(new JLabel(label(name)), BorderLayout.WEST);
		row.add(field);
		return row;
	}
}
