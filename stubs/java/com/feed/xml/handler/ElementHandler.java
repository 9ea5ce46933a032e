/*
 * Stand-in for the outside com.feed XML feed-parsing library, which no registry serves: a small
 * working replacement written from the app's callers (RssService and the app's format parsers).
 */
package com.feed.xml.handler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * One node of a handler tree: it handles the element with its local name under its parent's
 * element. A name in the form "{namespace}local" gives the element's namespace; a plain name
 * takes the parent's namespace. Children register with their parent when they are made.
 */
public class ElementHandler {

	private final String namespace;
	private final String localName;
	private final List<ElementHandler> children = new ArrayList<ElementHandler>();

	public ElementHandler(ElementHandler parent, String localName) {
		if (localName.startsWith("{")) {
			int end = localName.indexOf('}');
			namespace = localName.substring(1, end);
			localName = localName.substring(end + 1);
		} else {
			namespace = parent != null ? parent.namespace : "";
		}
		this.localName = localName;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	/** Whether this handler is for the element with this namespace and local name. */
	public final boolean matches(String uri, String name) {
		return localName.equals(name) && namespace.equals(uri);
	}

	/** The child handler for this element, or null when no child handles it. */
	public final ElementHandler getChild(String uri, String name) {
		for (ElementHandler child : children) {
			if (child.matches(uri, name)) {
				return child;
			}
		}
		return null;
	}

	/** Called when the element starts. */
	public void start(Attributes attributes, Object param) {
	}

	/** Called with text of the element, including that of elements inside it that no handler handles. */
	public void text(char[] ch, int start, int length, Object param) {
	}

	/** Called when the element ends. */
	public void end(Object param) {
	}
}
