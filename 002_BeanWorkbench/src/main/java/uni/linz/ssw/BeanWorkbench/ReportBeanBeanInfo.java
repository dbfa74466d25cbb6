/*
 * Describes ReportBean to bean tools by supplying icons for the four standard icon kinds and
 * exactly two properties, testReport and warnings. Their accessors are found by reflection, with
 * setters taking a StringBuffer. Because an explicit descriptor array is returned, introspection
 * uses these two properties instead of discovering others from ReportBean.
 */
package uni.linz.ssw.BeanWorkbench;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

// Datei:	ReportBeanBeanInfo.java
// Inhalt:	Bean-Info - Klasse für ReportBean

public class ReportBeanBeanInfo extends SimpleBeanInfo {


	/**
	 * loadImage resolves each file name relative to this class, so the gif files must sit beside
	 * it as resources; an unknown icon kind yields null.
	 */
	public Image getIcon(int iconKind){

		if( iconKind == BeanInfo.ICON_COLOR_16x16){
			Image img = loadImage( "RBIconColor16.gif" );
			return img;
		} 
		else if( iconKind == BeanInfo.ICON_COLOR_32x32){
			Image img = loadImage( "RBIconColor32.gif" );
			return img;
		} else if( iconKind == BeanInfo.ICON_MONO_16x16){
			Image img = loadImage( "RBIconMono16.gif" );
			return img;
		} else if( iconKind == BeanInfo.ICON_MONO_32x32){
			Image img = loadImage( "RBIconMono32.gif" );
			return img;
		}
		else
			return null;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {

	// get a class object that we can use to look for the property methods
	Class beanClass = ReportBean.class;

	/** The List of Properties for this Bean.
	*/
	PropertyDescriptor[] pd = new PropertyDescriptor[2];


	try {

	    Class[] paraTypes = {};
	    // getDeclaredMethod sees only methods declared in ReportBean itself, not inherited ones,
	    // and throws if the exact signature is absent.
	    Method getter = beanClass.getDeclaredMethod( "getTestReport", paraTypes);
	    paraTypes = new Class[1];
	    paraTypes[0] = StringBuffer.class;
	    Method setter = beanClass.getDeclaredMethod( "setTestReport", paraTypes);

	    // The constructor checks that getter and setter types agree, so a mismatch also ends in
	    // the catch block.
	    PropertyDescriptor debugProp = new PropertyDescriptor( "testReport", getter, setter);
	    debugProp.setBound( false );
	    debugProp.setConstrained( false );

	    pd[0] = debugProp;

	    paraTypes = new Class[0];
	    getter = beanClass.getDeclaredMethod( "getWarnings", paraTypes);
	    paraTypes = new Class[1];
	    paraTypes[0] = StringBuffer.class;
	    setter = beanClass.getDeclaredMethod( "setWarnings", paraTypes);

	    PropertyDescriptor pathProp = new PropertyDescriptor( "warnings", getter, setter);
	    pathProp.setBound( false );
	    pathProp.setConstrained( false );

	    pd[1] = pathProp;

	} catch (Exception e) {
	    // descriptors that could not be built stay null
	}

	return pd;
    }
}
