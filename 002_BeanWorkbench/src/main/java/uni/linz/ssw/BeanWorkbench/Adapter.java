package uni.linz.ssw.BeanWorkbench;

/**Interface implemented by all generated Adapters*/
public interface Adapter{
    /**
     * Generated adapters only have a no-argument constructor, so target and source are supplied
     * through these setters afterwards.
     */
    void setTarget(Object o);
    void setSource(Object o);
}
