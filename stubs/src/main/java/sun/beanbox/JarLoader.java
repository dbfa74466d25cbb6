/*
 * Stand-in for the BeanBox's sun.beanbox.JarLoader, which no registry serves. It opens a bean jar,
 * gives it a class loader of its own and reads the beans that its manifest marks as
 * "Java-Bean: True".
 */
package sun.beanbox;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarLoader {

    private final String jarName;
    private final JarFile jar;
    private final ClassLoader loader;

    /** Opens the jar; a file that is not a jar throws. */
    public JarLoader(String jarName) throws IOException {
        this.jarName = jarName;
        jar = new JarFile(jarName);
        loader = new URLClassLoader(new URL[] {new File(jarName).toURI().toURL()},
                                    JarLoader.class.getClassLoader());
    }

    public ClassLoader getLoader() {
        return loader;
    }

    /** Every manifest entry "Name: a/b/C.class" with "Java-Bean: True" is the bean a.b.C. */
    public JarInfo loadJar() throws IOException {
        TreeSet<String> names = new TreeSet<String>();
        Manifest manifest = jar.getManifest();
        if (manifest != null) {
            for (Map.Entry<String, Attributes> entry : manifest.getEntries().entrySet()) {
                String name = entry.getKey();
                if ("True".equalsIgnoreCase(entry.getValue().getValue("Java-Bean")) && name.endsWith(".class")) {
                    names.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                }
            }
        }
        jar.close();
        return new JarInfo(jarName, loader, names.toArray(new String[0]));
    }
}
