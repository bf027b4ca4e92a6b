/*
 * Wraps an XML string as an AmfMultiValue typed XML_DOCUMENT, and toString shows the text after a
 * fixed label.
 */
package app.core;

public final class AmfXmlDocument extends AmfMultiValue {
    public AmfXmlDocument(String xmlString) {
        super(xmlString);
    }

    @Override
    public final AmfValueType getType() {
        return AmfValueType.XML_DOCUMENT;
    }

    @Override
    public final String toString() {
        return StringJoiner.concatTwo("AmfXmlDocument value: ", (String) this.value);
    }
}
