package uni.linz.ssw.BeanWorkbench;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>File filter for the workbench's file choosers: shows folders and the files
 * with one of the given extensions.</p>
 */
public class ExampleFileFilter extends FileFilter {

    /** Accepted extensions, without the dot. */
    private String[] extensions;

    /** Description shown in the file chooser. */
    private String description;

    /** Creates a filter for one extension.
     * @param extension e.g. "jar"
     * @param description description of the filter
     */
    public ExampleFileFilter(String extension, String description) {
        this(new String[] {extension}, description);
    }

    /** Creates a filter for several extensions.
     * @param extensions e.g. {"ser","xml","bwd"}
     * @param description description of the filter
     */
    public ExampleFileFilter(String[] extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName();
        for (int i = 0; i < extensions.length; i++) {
            if (name.toLowerCase().endsWith("." + extensions[i].toLowerCase())) return true;
        }
        return false;
    }

    public String getDescription() {
        return description;
    }
}
