/*
 * Reads and writes the attribute-style XML that the config beans exchange with the device. A bean
 * parses the reply once and reads attributes with attr and flag. On save it puts its fields back
 * into that same element with set, holder and add, and write then turns the element into text.
 * Booleans travel as "1" and "0", and set skips null values.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * XML of the device configs: the beans keep the parsed element, so fields they do not know go back to the
 * device unchanged.
 */
class BeanXml {
    static Element parse(String xml, String tag) {
        try {
            // Any failure, including malformed text or a null xml string, falls back to an empty
            // root named tag, so callers always get an element to read from and write into.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        } catch (Exception e) {
            return newRoot(tag);
        }
    }

    static Element newRoot(String tag) {
        try {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            return (Element) d.appendChild(d.createElement(tag));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String attr(Element e, String name) {
        // A null element or a missing attribute gives null rather than the empty string
        // getAttribute returns, so callers can tell an absent attribute from a blank one.
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static boolean flag(Element e, String name) {
        // Only the exact text "1" reads true; "true", "0" and an absent attribute all read false.
        return "1".equals(attr(e, name));
    }

    static void set(Element e, String name, Object value) {
        if (value instanceof Boolean) e.setAttribute(name, (Boolean) value ? "1" : "0");
        else if (value != null) e.setAttribute(name, value.toString());
    }

    static List<Element> children(Element e, String tag) {
        List<Element> l = new ArrayList<>();
        // Only direct children are scanned and text nodes are skipped; a null parent gives an
        // empty list, which lets lookups chain through missing elements.
        if (e != null)
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag)) l.add((Element) n);
        return l;
    }

    static Element child(Element e, String tag) {
        List<Element> l = children(e, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The child of that tag, made when missing; with clear, emptied of its own children. */
    static Element holder(Element e, String tag, boolean clear) {
        Element c = child(e, tag);
        // The element is created through e's owner document, as DOM requires for appendChild; with
        // clear, every child node, text included, is then removed.
        if (c == null) c = (Element) e.appendChild(e.getOwnerDocument().createElement(tag));
        while (clear && c.getFirstChild() != null) c.removeChild(c.getFirstChild());
        return c;
    }

    static Element add(Element parent, String tag) {
        return (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
    }

    static String write(Element e, boolean head) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, head ? "no" : "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "GB2312");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(e), new StreamResult(w));
            return w.toString();
        } catch (Exception ex) {
            return "";
        }
    }
}
