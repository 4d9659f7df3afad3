// Stand-in for the unserved XmlToJson library: converts XML to JSON as it does (values as strings, attributes as keys, text beside children or attributes under "content", repeated tags as arrays, root tag as the top key)
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(String xml) {
        JSONObject result;
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(xml));
            Tag root = new Tag("");
            List<Tag> stack = new ArrayList<>();
            stack.add(root);
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                Tag top = stack.get(stack.size() - 1);
                if (e == XmlPullParser.START_TAG) {
                    Tag t = new Tag(p.getName());
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        Tag a = new Tag(p.getAttributeName(i));
                        a.content = p.getAttributeValue(i);
                        t.children.add(a);
                    }
                    top.children.add(t);
                    stack.add(t);
                } else if (e == XmlPullParser.END_TAG) {
                    stack.remove(stack.size() - 1);
                } else if (e == XmlPullParser.TEXT && !p.getText().trim().isEmpty()) {
                    top.content = top.content == null ? p.getText() : top.content + p.getText();
                }
            }
            result = convert(root);
        } catch (Exception e) {
            result = null;
        }
        json = result;
    }

    private static JSONObject convert(Tag tag) throws JSONException {
        JSONObject o = new JSONObject();
        if (tag.content != null) o.put("content", tag.content);
        Map<String, List<Tag>> groups = new LinkedHashMap<>();
        for (Tag c : tag.children) {
            if (!groups.containsKey(c.name)) groups.put(c.name, new ArrayList<>());
            groups.get(c.name).add(c);
        }
        for (Map.Entry<String, List<Tag>> g : groups.entrySet()) {
            if (g.getValue().size() == 1) {
                o.put(g.getKey(), value(g.getValue().get(0)));
            } else {
                JSONArray list = new JSONArray();
                for (Tag c : g.getValue()) list.put(value(c));
                o.put(g.getKey(), list);
            }
        }
        return o;
    }

    private static Object value(Tag t) throws JSONException {
        if (t.children.isEmpty()) return t.content == null ? "" : t.content;
        return convert(t);
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    private static class Tag {
        final String name;
        final List<Tag> children = new ArrayList<>();
        String content;

        Tag(String name) {
            this.name = name;
        }
    }

    public static class Builder {
        private final String xml;

        public Builder(String xmlSource) {
            xml = xmlSource;
        }

        public XmlToJson build() {
            return new XmlToJson(xml);
        }
    }
}
