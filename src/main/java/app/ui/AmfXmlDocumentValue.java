/*
 * Wraps a string as an AMF value that reports the XML_DOCUMENT type and prints it after a fixed
 * label.
 */
package app.ui;

public final class AmfXmlDocumentValue extends AmfData {
    public AmfXmlDocumentValue(String str) {
        super(str);
    }

    @Override
    public final AmfType getType() {
        return AmfType.XML_DOCUMENT;
    }

    @Override
    public final String toString() {
        return BooleanHashUtils.concat("AmfXmlDocument value: ", (String) this.value);
    }
}
