/*
 * Stand-in for the outside com.feed XML feed-parsing library, which no registry serves: a small
 * working replacement written from the app's callers (RssService and the app's format parsers).
 */
package com.feed.parser;

import com.feed.parser.handler.ElementHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document with the JDK's namespace-aware SAX parser and drives every root handler
 * whose name matches the document's root element, each down its own tree.
 */
public class FeedParser {

	private final ElementHandler[] roots;
	private volatile boolean stopped = false;

	public FeedParser(ElementHandler[] roots) {
		this.roots = roots;
	}

	/** Makes a running parse end early, at the next element or text. */
	public void stop() {
		stopped = true;
	}

	/**
	 * Parses the document, handing param to every handler called.
	 *
	 * @throws ParserException when the document is not well-formed
	 */
	public void parse(InputStream in, final Object param) throws ParserException, IOException {
		// The handlers of each open element, one per matching tree; empty when none handles it.
		final Deque<List<com.feed.xml.handler.ElementHandler>> open =
				new ArrayDeque<List<com.feed.xml.handler.ElementHandler>>();
		DefaultHandler dispatcher = new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes)
					throws SAXException {
				checkStopped();
				List<com.feed.xml.handler.ElementHandler> handlers =
						new ArrayList<com.feed.xml.handler.ElementHandler>();
				if (open.isEmpty()) {
					for (ElementHandler root : roots) {
						if (root.matches(uri, localName)) {
							handlers.add(root);
						}
					}
				} else {
					for (com.feed.xml.handler.ElementHandler parent : open.peek()) {
						com.feed.xml.handler.ElementHandler child = parent.getChild(uri, localName);
						if (child != null) {
							handlers.add(child);
						}
					}
				}
				open.push(handlers);
				for (com.feed.xml.handler.ElementHandler handler : handlers) {
					handler.start(attributes, param);
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				checkStopped();
				// Text goes to the nearest open element that has handlers.
				for (List<com.feed.xml.handler.ElementHandler> handlers : open) {
					if (!handlers.isEmpty()) {
						for (com.feed.xml.handler.ElementHandler handler : handlers) {
							handler.text(ch, start, length, param);
						}
						return;
					}
				}
			}

			@Override
			public void endElement(String uri, String localName, String qName) throws SAXException {
				checkStopped();
				for (com.feed.xml.handler.ElementHandler handler : open.pop()) {
					handler.end(param);
				}
			}
		};
		try {
			SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(in), dispatcher);
		} catch (SAXException e) {
			if (!stopped) {
				throw new ParserException(e.getMessage(), e);
			}
		} catch (ParserConfigurationException e) {
			throw new ParserException(e.getMessage(), e);
		}
	}

	private void checkStopped() throws SAXException {
		if (stopped) {
			throw new SAXException("stopped");
		}
	}
}
