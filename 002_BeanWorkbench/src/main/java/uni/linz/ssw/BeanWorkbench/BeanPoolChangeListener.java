package uni.linz.ssw.BeanWorkbench;

import java.util.EventListener;

/**
 * <p>The listener-interface for receiving BeanPoolChange-Events.</p>
 *
 * @see BeanPoolChangeEvent
 * @see BeanPool
 */

public interface BeanPoolChangeListener extends EventListener {

    /** Invoked when the selection of a bean is changed.*/
    public void beanPoolSelectionChanged(BeanPoolChangeEvent bpCEvent);

    /** Invoked when the bean-list is changed.*/
    public void beanPoolChanged(BeanPoolChangeEvent bpCEvent);
}
