// Stand-in for the device SDK's config base: parses and writes the XML of one config element with org.w3c.dom.
package ipc.android.sdk.com;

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

public abstract class NetSDK_XmlConfig {
    transient Element root;
    boolean head;

    public void addHead(boolean head) {
        this.head = head;
    }

    /** The root element of the text, or an empty element of the given tag when the text is no XML. */
    static Element parse(String xml, String tag) {
        try {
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
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static void set(Element e, String name, String value) {
        if (value != null) e.setAttribute(name, value);
    }

    static Element child(Element e, String tag) {
        List<Element> l = children(e, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Element> children(Element e, String tag) {
        List<Element> l = new ArrayList<>();
        if (e != null)
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag)) l.add((Element) n);
        return l;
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
