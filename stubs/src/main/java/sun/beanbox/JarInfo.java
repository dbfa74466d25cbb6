/*
 * Stand-in for the BeanBox's sun.beanbox.JarInfo, which no registry serves: the beans that
 * JarLoader found in one jar, made and introspected through that jar's class loader.
 */
package sun.beanbox;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;

public class JarInfo {

    private final String jarName;
    private final ClassLoader loader;
    private final String[] beanNames;

    JarInfo(String jarName, ClassLoader loader, String[] beanNames) {
        this.jarName = jarName;
        this.loader = loader;
        this.beanNames = beanNames;
    }

    public String getJarName() {
        return jarName;
    }

    public int getCount() {
        return beanNames.length;
    }

    public String getName(int i) {
        return beanNames[i];
    }

    /** A new instance of the named bean, or null when it cannot be made. */
    public Object getInstance(String name) {
        try {
            return Beans.instantiate(loader, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BeanInfo getBeanInfo(int i) {
        try {
            return Introspector.getBeanInfo(loader.loadClass(beanNames[i]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
