package uni.linz.ssw.BeanWorkbench;

import java.util.EventObject;

/**
 * <p>This event is fired by the <b>BeanPool</b> if the bean-list is
 * refreshed or if a new Bean is selected.</p>
 *
 * @see BeanPool
 * @see uni.linz.ssw.BeanWorkbench.BeanPoolChangeListener
 */

public class BeanPoolChangeEvent extends EventObject {

    /** Refference to BeanPool. */
    private BeanPool bPool;

    /** Constructor for a new BeanPoolChangeEvent.
     * @param source source of this event
     * @param bp ref. to BeanPool
     */
    public BeanPoolChangeEvent(Object source, BeanPool bp) {
            // The source is the firing component. The pool travels separately, so listeners need
            // not cast the source.
            super(source);
            bPool = bp;
    }

    /** Returns reference to BeanPool.
     * @return reference to beanPool
     */
    public BeanPool getBeanPool() {
        return bPool;
    }
}
