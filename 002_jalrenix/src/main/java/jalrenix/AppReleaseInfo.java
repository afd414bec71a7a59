package jalrenix;

import com.spirit.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Every value is a fixed static field, so all instances report the same release data.
 */
public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * buildDate and buildTimeStamp are stored separately, and nothing here keeps them consistent.
	 */
	private static Date buildDate = new Date(1469397032118L);
	public Date getBuildDate() {return buildDate;}

	private static String project = "JalreNix";
	public String getProject() {return project;}

	private static String buildTimeStamp = "20160724-2350";
	public String getBuildTimeStamp() {return buildTimeStamp;}

	private static String copyright = "Acme Medical GmbH.";
	public String getCopyright() {return copyright;}

	private static String mail = "office@acme-medical.example";
	public String getMail() {return mail;}

	private static String version = "TS-3.2.0";
	public String getVersion() {return version;}

	private static String buildRevision = "0";
	public String getBuildRevision() {return buildRevision;}

	private static String company = "Acme Medical GmbH.";
	public String getCompany() {return company;}

	private static String buildHost = "jenkins 10.10.8.68";
	public String getBuildHost() {return buildHost;}

	private static String buildNumber = "99";
	public String getBuildNumber() {return buildNumber;}

	private static String home = "http://www.acme-medical.example";
	public String getHome() {return home;}

	public static void main(String[] args) throws Exception {
		
		// Only an exact, case-sensitive "-t" as the first argument selects showText. No arguments,
		// or any other first argument, goes to showInfo. Further arguments are ignored.
		if (args.length==0 || !args[0].equals("-t")) {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showInfo();
			}
		else {
			JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
			view.showText();
			}
	}
}
