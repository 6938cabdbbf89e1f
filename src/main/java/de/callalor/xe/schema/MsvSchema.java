/*
 * Wraps the parsed grammar of one target namespace and answers two questions: which element is
 * declared at top level under a name, and which element and attribute declarations an element's
 * content holds. The content walk marks each part as required or not; the document generator keeps
 * only required parts, while the layout builder takes them all.
 */
package de.callalor.xe.schema;

import java.util.*;

import com.sun.msv.grammar.*;
import com.sun.msv.grammar.xmlschema.*;
import com.sun.msv.reader.xmlschema.XMLSchemaReader;

/** An XML Schema, as the MSV library reads it. */
public class MsvSchema {

	private XMLSchemaSchema schema;

	private String schemaLocation;

	public MsvSchema(XMLSchemaGrammar grammar, String schemaLocation) {
		// The grammar also holds the XML Schema namespace's own schema; the loop keeps the first
		// other one.
		Iterator iter = grammar.iterateSchemas();
		do
			schema = (XMLSchemaSchema) iter.next();
		while (schema.targetNamespace.equals(XMLSchemaReader.XMLSchemaNamespace));
		this.schemaLocation = schemaLocation;
	}

	public String getTargetNamespace() {
		return schema.targetNamespace;
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	/** The top-level declaration of the element, or null. */
	public ElementDeclExp getElement(String name) {
		return schema.elementDecls.get(name);
	}

	/** Lists the child element and attribute declarations of an element, or only the required ones. */
	public List getChildren(ElementDeclExp declaration, boolean requiredOnly) {
		List children = new ArrayList();
		collect(declaration.getContentModel(), true, requiredOnly, children);
		return children;
	}

	private void collect(Expression exp, boolean required, boolean requiredOnly, List children) {
		// In required-only mode an optional branch is cut off whole, with everything below it.
		if (requiredOnly && !required)
			return;
		// The walk stops at a declaration and never enters its content, so only direct children
		// are listed.
		if (exp instanceof ElementDeclExp || exp instanceof AttributeExp)
			children.add(exp);
		else if (exp instanceof BinaryExp) {
			// Of a choice, the first branch stands for it unless the choice may be left out.
			boolean choice = exp instanceof ChoiceExp;
			collect(((BinaryExp) exp).exp1, required && !(choice && exp.isEpsilonReducible()),
					requiredOnly, children);
			// With the test schema, note (minOccurs 0) and the optional date attribute drop out in
			// required-only mode, while customer, item and the required id stay.
			collect(((BinaryExp) exp).exp2, required && !choice, requiredOnly, children);
		} else if (exp instanceof UnaryExp)
			collect(((UnaryExp) exp).exp, required, requiredOnly, children);
		else if (exp instanceof ReferenceExp)
			collect(((ReferenceExp) exp).exp, required, requiredOnly, children);
		else if (exp instanceof OtherExp)
			collect(((OtherExp) exp).exp, required, requiredOnly, children);
	}

	/** The name of an element or attribute declaration. */
	public static SimpleNameClass getName(Expression declaration) {
		if (declaration instanceof AttributeExp)
			return (SimpleNameClass) ((AttributeExp) declaration).nameClass;
		// Only single fixed names are supported; a wildcard name class fails the cast.
		return (SimpleNameClass) ((ElementDeclExp) declaration).getElementExp().getNameClass();
	}
}
