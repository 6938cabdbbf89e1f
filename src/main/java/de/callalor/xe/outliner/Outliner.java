/*
 * Mirrors the document's element tree in a JTree whose nodes hold NodeModels, shown through
 * toString as local names. populate replaces the whole tree model, and selecting a node asks the
 * pane to scroll to that element's box.
 */
package de.callalor.xe.outliner;

import de.callalor.xe.Pane;
import de.callalor.xe.data.xml.NodeModel;

import java.util.Iterator;

import javax.swing.*;
import javax.swing.tree.*;

/** The outline tree of a document's elements; selecting one brings its fields into view. */
public class Outliner extends JScrollPane {

	private JTree tree = new JTree(new DefaultMutableTreeNode());

	public Outliner(Pane pane) {
		setViewportView(tree);
		tree.addTreeSelectionListener(e -> pane.showNode((NodeModel) ((DefaultMutableTreeNode) e
				.getPath().getLastPathComponent()).getUserObject()));
	}

	public void populate(NodeModel root) {
		tree.setModel(new DefaultTreeModel(node(root)));
	}

	private DefaultMutableTreeNode node(NodeModel model) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(model);
		// The recursion follows getChildren, so only elements appear, never attributes or text.
		for (Iterator iter = model.getChildren(); iter.hasNext();)
			node.add(node((NodeModel) iter.next()));
		return node;
	}
}
