/*
 * Converts HTTP bodies to and from XML for Retrofit using a Simple XML Persister. Reading decodes
 * the stream into the requested class, taking the charset from the response mime type when there
 * is one. Writing serializes an object, optionally after an XML declaration, into bytes in the
 * configured charset. The bytes are wrapped in a TypedOutput whose mime type carries that charset.
 */
package jp.fentevan.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class CustomXmlConverter implements Converter {
    private Serializer serializer;
    private String charsetName;
    /**
     * Controls whether toBody prepends an XML declaration; the one-argument constructor sets it to
     * false.
     */
    private Boolean usedXmlDeclaration;

    public CustomXmlConverter(String charsetName, Boolean usedXmlDeclaration) {
        serializer = new Persister();
        this.charsetName = charsetName;
        this.usedXmlDeclaration = usedXmlDeclaration;
    }

    public CustomXmlConverter(String charsetName) {
        serializer = new Persister();
        this.charsetName = charsetName;
        this.usedXmlDeclaration = false;
    }

    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {

        String charset = charsetName;
        // The configured charset is only a fallback. For a mime type of "application/xml;
        // charset=ISO-8859-1", the reader uses ISO-8859-1 whatever charsetName says.
        if (typedInput.mimeType() != null) {
            charset = MimeUtil.parseCharset(typedInput.mimeType());
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(typedInput.in(), charset);
            // The type must be a plain Class. A parameterized type fails the cast, and that error,
            // like any parse error, is rethrown as ConversionException.
            return serializer.read((Class) type, isr);
        } catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        StringWriter stringWriter = new StringWriter();

        if (usedXmlDeclaration) {
            // Written before serialization so it heads the body. With charsetName "UTF-8", the
            // body starts with <?xml version="1.0" encoding="UTF-8"?>.
            stringWriter.write(String.format("<?xml version=\"1.0\" encoding=\"%s\"?>", charsetName));
        }

        try {
            serializer.write(object, stringWriter);
            return new XmlTypedOutput(stringWriter.toString().getBytes(charsetName), charsetName);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an AssertionError rather than as a conversion
            // error.
            throw new AssertionError(e);
        } catch (Exception e) {
            // Any other serialization failure is only printed, and toBody then returns null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps the finished bytes, so length matches exactly what writeTo sends; it reports no file
     * name.
     */
    private static class XmlTypedOutput implements TypedOutput {
        private final byte[] xmlBytes;
        private final String charsetName;

        XmlTypedOutput(byte[] xmlBytes, String charsetName) {
            this.xmlBytes = xmlBytes;
            this.charsetName = charsetName;
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return "application/xml; charset=" + charsetName;
        }

        @Override
        public long length() {
            return xmlBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(xmlBytes);
        }
    }

}
