/*
 * Stand-in for the XML archiver's XMLInputStream, which no registry serves: it reads objects of an
 * XML archive through java.beans.XMLDecoder, which resolves classes through the thread's context
 * class loader.
 */
package archiver;

import java.beans.XMLDecoder;
import java.io.InputStream;

public class XMLInputStream {

    private final XMLDecoder decoder;

    public XMLInputStream(InputStream in) {
        decoder = new XMLDecoder(in);
    }

    public Object readObject() {
        return decoder.readObject();
    }

    public void close() {
        decoder.close();
    }
}
