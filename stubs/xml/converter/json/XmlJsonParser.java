// Stand-in for the xml.converter.json library: turns an XML text into JSON, each element an object whose
// attributes and children are its keys, its text under "content"; repeated children become an array ("string"
// items of an Android strings.xml always are).
package xml.converter.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlJsonParser {
    private final String xml;

    private XmlJsonParser(String xml) {
        this.xml = xml;
    }

    public JSONObject toJson() {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            return new JSONObject().put(root.getTagName(), toJson(root));
        } catch (Exception e) {
            return null;
        }
    }

    private static Object toJson(Element element) throws JSONException {
        JSONObject json = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            json.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                String name = child.getNodeName();
                JSONArray items = json.optJSONArray(name);
                if (items == null) {
                    items = new JSONArray();
                    json.put(name, items);
                }
                items.put(toJson((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0) {
            json.put("content", text.toString().trim());
        }
        return json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlJsonParser build() {
            return new XmlJsonParser(xml);
        }
    }
}
