/*
 * Resolves class names first through the loader that loaded this class, then through each
 * registered loader in registration order. It can also define a class straight from the bytes of a
 * class file. loadClass goes directly to findClass, so the constructor's parent is not asked for
 * names.
 */
package uni.linz.ssw.BeanWorkbench;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class BeansClassLoader extends ClassLoader {

  Vector beansClassLoaders;

  ClassLoader systemCl = getClass().getClassLoader();

  public BeansClassLoader(ClassLoader parent){
    super(parent);
    beansClassLoaders = new Vector(20);
  }

  public void registerNewClassLoader(ClassLoader cl){
     // Registering the same loader twice has no effect.
     if(beansClassLoaders.contains(cl) == false) beansClassLoaders.addElement(cl);
  }

  public void registerNewClass(Class newCl){
     super.resolveClass(newCl);
  }

  /**
   * The first loader that succeeds wins; each failure is logged before the next is tried.
   */
  public Class findClass(String name) throws ClassNotFoundException {

       try{
          Class retClass;
          retClass = systemCl.loadClass(name);
          return retClass;
       }catch(ClassNotFoundException cnfEx){

         System.out.println("System ClassLoader didnt found:"+name);

         int i=0;
         while(i<beansClassLoaders.size()){
           try{
             ClassLoader cl = (ClassLoader)beansClassLoaders.elementAt(i);
             Class retClass = cl.loadClass(name);
             return retClass;
           }catch(ClassNotFoundException cnfEx1){
             System.out.println("ClassLoader didnt found:"+name);
             i++;
           }
         }
       throw new ClassNotFoundException(name);
       }
  }

  private static byte[] getBytesFromFile (String fileName) throws IOException {
    File f = new File (fileName);
    // The file length is cast to int; if the stream ends early the loop stops and the rest of the
    // buffer stays zero.
    int length = (int)f.length();
    byte buff[] = new byte[length];
    try (InputStream is = new FileInputStream (fileName)) {
      for (int read=0; read<length; ) {
        int r = is.read (buff, read, length-read);
        if (r < 0)
          break;
        read += r;
      }
    }
    return buff;
  }

  public Class loadClassFromFile(String fileName) throws ClassNotFoundException{
    try{
      byte buf[] = getBytesFromFile(fileName);

      // A null name lets defineClass take the name from the class bytes.
      Class c = super.defineClass(null, buf, 0, buf.length);

      if(c!=null) resolveClass(c);

      if(c==null) throw new ClassNotFoundException(fileName);

      return c;

    }catch(Exception ex){

      // Any failure, whether I/O, bad format or a repeated definition, becomes
      // ClassNotFoundException carrying only the file name.
      throw new ClassNotFoundException(fileName);

    }
  }


  public Class loadClass(String name) throws ClassNotFoundException{
    return findClass(name);
  }

}
