/*
 * Callback through which an ExportEvent request is delivered to its handler.
 */
package uni.linz.ssw.BeanWorkbench;

import java.util.EventListener;

public interface ExportEventListener extends EventListener {

    public void exportPerformed(ExportEvent eEv);
}
