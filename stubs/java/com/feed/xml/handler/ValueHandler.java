/*
 * Stand-in for the outside com.feed XML feed-parsing library, which no registry serves: a small
 * working replacement written from the app's callers (RssService and the app's format parsers).
 */
package com.feed.xml.handler;

import org.xml.sax.Attributes;

/**
 * Hands an element's values to handleValue. With attribute names, the attributes are handed over
 * at the element's start in the order of the names, index by index, a missing one as null
 * ("{namespace}local" names an attribute in a namespace). With no names, the element's trimmed
 * text is handed over at its end as index 0.
 */
public abstract class ValueHandler extends ElementHandler {

	private final String[] names;
	private final StringBuilder value = new StringBuilder();

	public ValueHandler(ElementHandler parent, String localName, String... names) {
		super(parent, localName);
		this.names = names;
	}

	public abstract void handleValue(int index, String value, Object param);

	@Override
	public void start(Attributes attributes, Object param) {
		value.setLength(0);
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			String uri = "";
			if (name.startsWith("{")) {
				uri = name.substring(1, name.indexOf('}'));
				name = name.substring(name.indexOf('}') + 1);
			}
			handleValue(i, attributes.getValue(uri, name), param);
		}
	}

	@Override
	public void text(char[] ch, int start, int length, Object param) {
		value.append(ch, start, length);
	}

	@Override
	public void end(Object param) {
		if (names.length == 0) {
			handleValue(0, value.toString().trim(), param);
		}
	}
}
