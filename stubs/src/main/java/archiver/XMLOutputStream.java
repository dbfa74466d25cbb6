/*
 * Stand-in for the XML archiver's XMLOutputStream, which no registry serves: it writes objects as
 * an XML archive through java.beans.XMLEncoder.
 */
package archiver;

import java.beans.XMLEncoder;
import java.io.DataOutputStream;
import java.io.OutputStream;

public class XMLOutputStream extends DataOutputStream {

    private final XMLEncoder encoder;

    public XMLOutputStream(OutputStream out) {
        super(out);
        encoder = new XMLEncoder(out);
    }

    public void writeObject(Object o) {
        encoder.writeObject(o);
    }

    /** Ends the archive and closes the stream. */
    public void close() {
        encoder.close();
    }
}
