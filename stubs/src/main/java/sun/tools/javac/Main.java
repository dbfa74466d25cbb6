/*
 * Stand-in for the old sun.tools.javac.Main entry point, which the JDK no longer has: it hands the
 * compile on to the JDK's own compiler, whose messages go to the given stream.
 */
package sun.tools.javac;

import java.io.OutputStream;
import javax.tools.ToolProvider;

public class Main {

    private final OutputStream out;
    private boolean errors;

    public Main(OutputStream out, String program) {
        this.out = out;
    }

    public boolean compile(String[] args) {
        errors = ToolProvider.getSystemJavaCompiler().run(null, out, out, args) != 0;
        return !errors;
    }

    public boolean compilationReportedErrors() {
        return errors;
    }
}
