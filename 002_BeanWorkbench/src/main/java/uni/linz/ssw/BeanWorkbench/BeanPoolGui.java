package uni.linz.ssw.BeanWorkbench;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>The <b>BeanPoolGui</b> is a part of the BeanPool-Bean.
 * The BeanPoolGui is a JList-Element representing the BeanPool.</p>
 *
 * @see uni.linz.ssw.BeanWorkbench.BeanPool
 */

public class BeanPoolGui extends JScrollPane implements ListSelectionListener, MouseListener {

    /** List of BeanPoolChangeListeners. */
    private transient Vector beanPoolChangeListeners;

    /** List of Beans (JList).*/
    private JList dataList;

    /** ScrollPane for List of Beans.*/
    private JScrollPane sPane;

    /** List of Beans.*/
    private transient Vector beanNames;

    /** Index of selected Bean. */
    private int selectedBeanIndex = -1;

    /** BeanPool. */
    private BeanPool bp;

    /** Constructor for new BeanPoolGui.
     * @param bpool BeanPool
     */
    public BeanPoolGui(BeanPool bpool) {
        beanPoolChangeListeners = new Vector(10);
        beanNames = new Vector(10);
        bp = bpool;
        dataList = new JList(beanNames);
        dataList.addListSelectionListener(this);
        dataList.addMouseListener(this);
        // With single selection, getSelectedIndex is the one selected bean.
        dataList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    dataList.setCellRenderer(new BeanPoolListCellRenderer());
        setViewportView(dataList);
    }

    /** Returns index of selected Bean.
     * @return index
     */
    public int getSelectedBeanIndex() {
        return selectedBeanIndex;
    }

    /** Set list of Beans.
     * @param newList new list of Beans
     */
    public void setBeanList(Vector newList) {
        dataList.setListData(newList);
        // Each reload notifies listeners with beanPoolChanged, not with the selection event.
        fireBeanPoolChangeEvent(this);
    }

    public void mouseReleased(MouseEvent mEv) {}
    public void mousePressed(MouseEvent mEv) {}
    public void mouseExited(MouseEvent mEv) {}
    public void mouseEntered(MouseEvent mEv) {}

    public void mouseClicked(MouseEvent mEv) {
        // Nothing fires until some row has been selected. Clicking the already selected row fires
        // again.
        if (selectedBeanIndex != -1) fireBeanPoolSelectionChangedEvent(this);
    }

    public void valueChanged(ListSelectionEvent lEv) {
        // Becomes -1 when the selection is cleared. A settled selection of a bean, by mouse or
        // keyboard, fires beanPoolSelectionChanged.
        selectedBeanIndex = dataList.getSelectedIndex();
        if (selectedBeanIndex != -1 && !lEv.getValueIsAdjusting()) fireBeanPoolSelectionChangedEvent(this);
    }

    /** Add a BeanPoolChangeListener to the BeanPoolGui.
     *	@param listener BeanPoolChangeListener to add.
     */
    public void addBeanPoolChangeListener(BeanPoolChangeListener listener) {
        // Duplicates are allowed. A listener added twice is notified twice, and remove drops only
        // the first occurrence.
        beanPoolChangeListeners.addElement(listener);
    }

    /** Remove a BeanPoolChangeListener from the BeanPoolGui.
     *	@param listener BeanPoolChangeListener to remove.
     */
    public void removeBeanPoolChangeListener(BeanPoolChangeListener listener) {
        beanPoolChangeListeners.remove(listener);
    }

    /** Fire a BeanPoolSelectionChangedEvent to all registered BeanPoolChangeListeners.
     * @param source source of this event
     */
    private void fireBeanPoolSelectionChangedEvent(Object source) {
        for (int index = 0; index < beanPoolChangeListeners.size(); index++) {
            BeanPoolChangeListener bpl =
            (BeanPoolChangeListener)beanPoolChangeListeners.elementAt(index);
            // Each listener receives its own event object.
            bpl.beanPoolSelectionChanged(new BeanPoolChangeEvent(source, bp));
        }
    }

    /** Fire BeanPoolChangeEvent to all registered BeanPoolChangeListeners.
     * @param source source of this event
     */
    private void fireBeanPoolChangeEvent(Object source) {
        for (int index = 0; index < beanPoolChangeListeners.size(); index++) {
            BeanPoolChangeListener bpl =
            (BeanPoolChangeListener)beanPoolChangeListeners.elementAt(index);
            bpl.beanPoolChanged(new BeanPoolChangeEvent(source, bp));
        }
    }
}
