/*
 * Records where a dynamic parameter value comes from: the event object, optionally through a
 * getter on it, or a getter on the source bean. The reflective Class and Method objects are
 * transient, while their names are plain strings that survive serialization; after reading, the
 * setters let the Class and Method objects be attached again.
 */
package uni.linz.ssw.BeanWorkbench;

import java.io.Serializable;
import java.lang.reflect.Method;

public class DynamicParameterInfo implements Serializable
{

    /**
     * Set by the constructor used and never changed afterwards.
     */
    private boolean fromEvent; // fromEvent==true: EventObject else SourceObject
    private transient Class eventType;
    private transient Method eventGetterMethod=null;
    private transient Method sourceGetterMethod=null;

    private String eventTypeName="";
    private String eventGetterName="";
    private String sourceGetterName="";

    /**
     * Event-based with no getter, so eventGetterName stays empty.
     */
    public DynamicParameterInfo(Class eventType)
    {
       fromEvent=true;
       this.eventType = eventType;
       eventTypeName = eventType.getName();
    }

    public DynamicParameterInfo(Class eventType, Method getter)
    {
        fromEvent=true;
        this.eventGetterMethod = getter;
        eventGetterName = getter.getName();
        this.eventType = eventType;
        eventTypeName = eventType.getName();
    }

    /**
     * Source-based: eventType stays null and eventTypeName stays empty.
     */
    public DynamicParameterInfo(Method getter)
    { 
        fromEvent=false;
        this.sourceGetterMethod = getter;
        sourceGetterName = getter.getName();
    }

    public boolean isFromEvent()
    {
       return fromEvent;
    }

    public Class getEventType()
    {
        return eventType;
    }

    public void setEventType(Class type)
    {
        eventType=type;
    }

    public Method getEventGetterMethod()
    {
       return eventGetterMethod;
    }

    public void setEventGetterMethod(Method m)
    {
        eventGetterMethod=m;
    }

    public Method getSourceGetterMethod()
    {
        return sourceGetterMethod;
    }

    public void setSourceGetterMethod(Method m)
    {
        sourceGetterMethod=m;
    }

    public String getSourceGetterName()
    {
        return sourceGetterName;
    }

    public String getEventTypeName()
    {
        return eventTypeName;
    }

    public String getEventGetterName()
    {
        return eventGetterName;
    }
}
