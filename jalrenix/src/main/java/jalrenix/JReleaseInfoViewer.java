/*
 * Loads a release-info class by reflection and builds one "Name: value" line for each public,
 * non-static, parameterless getter the class itself declares. showText prints that text and
 * showInfo shows it in a Swing dialog; both rebuild it by calling the getters again.
 */
package jalrenix;

import com.spirit.releaseinfo.ReleaseInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JOptionPane;

/**
 * Shows the values of a release-info class: each public getter it declares, by name.
 */
public class JReleaseInfoViewer {

	private ReleaseInfo info;

	public JReleaseInfoViewer(Class releaseInfoClass) throws Exception {
		// The class needs a public no-argument constructor, and the cast throws ClassCastException
		// if it is not a ReleaseInfo.
		this.info = (ReleaseInfo) releaseInfoClass.newInstance();
	}

	private String getText() throws Exception {
		// getDeclaredMethods leaves out inherited getters and returns no fixed order, so the lines
		// are sorted by method name.
		Method[] methods = info.getClass().getDeclaredMethods();
		Arrays.sort(methods, new Comparator<Method>() {
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			if (m.getName().startsWith("get") && m.getParameterTypes().length == 0 && !Modifier.isStatic(m.getModifiers())
					&& Modifier.isPublic(m.getModifiers())) {
				// substring(3) drops the "get" prefix, so getVersion yields "Version: " followed
				// by its value.
				sb.append(m.getName().substring(3) + ": " + m.invoke(info) + "\n");
			}
		}
		return sb.toString();
	}

	public void showText() throws Exception {
		System.out.print(getText());
	}

	public void showInfo() throws Exception {
		JOptionPane.showMessageDialog(null, getText(), "Release Info", JOptionPane.INFORMATION_MESSAGE);
	}
}
