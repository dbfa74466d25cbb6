/*
 * Event pairing a source object with a test report buffer.
 */
package uni.linz.ssw.BeanWorkbench;

import java.util.EventObject;

public class ReportEvent extends EventObject {

	StringBuffer testReport;
	
	public ReportEvent(Object source, StringBuffer report) {
		super(source);
		// Stored by reference, not copied.
		this.testReport = report;
	}
	
	public StringBuffer getTestReport() {
		return testReport;
	}
}
