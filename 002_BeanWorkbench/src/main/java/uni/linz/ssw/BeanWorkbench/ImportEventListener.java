package uni.linz.ssw.BeanWorkbench;

import java.util.EventListener;

/**
 * Listener notified when an import has been performed.
 */
public interface ImportEventListener extends EventListener{

  public void importPerformed(ImportEvent iEv);

}
