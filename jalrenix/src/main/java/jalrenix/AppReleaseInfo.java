package jalrenix;

import com.spirit.releaseinfo.ReleaseInfo;

/**
 * Class containing the release information for this project. It extends ReleaseInfo.
 * Use either main or JReleaseInfoViewer to view the information.
 */
public class AppReleaseInfo extends ReleaseInfo {

	/**
	 * Epoch milliseconds; the trailing l makes the literal a long, as it exceeds int range.
	 */
	private static java.util.Date buildDate = new java.util.Date(1603192390568l);
	/**
	 * Date when application has been built.
	 *
	 * @return java.util.Date value of property BuildDate
	 */
	public java.util.Date getBuildDate( ) 
	{
		return buildDate;
	}

	private static String project = "JalreNix";
	/**
	 * Name of project.
	 *
	 * @return java.lang.String value of property Project
	 */
	public java.lang.String getProject( ) 
	{
		return project;
	}

	/**
	 * Pattern yyyyMMdd-HHmm, e.g. 20201020-1313 is 13:13 on that day.
	 */
	private static String buildTimeStamp = "20201020-1313";
	/**
	 * Time stamp of the build.
	 *
	 * @return java.lang.String value of property BuildTimeStamp
	 */
	public java.lang.String getBuildTimeStamp( ) 
	{
		return buildTimeStamp;
	}

	private static String copyright = "Example Vendor Ltd.";
	/**
	 * Copyright for the product.
	 *
	 * @return java.lang.String value of property Copyright
	 */
	public java.lang.String getCopyright( ) 
	{
		return copyright;
	}

	private static String mail = "office@vendor.example";
	/**
	 * Mail address of company.
	 *
	 * @return java.lang.String value of property Mail
	 */
	public java.lang.String getMail( ) 
	{
		return mail;
	}

	/**
	 * Version and number fields are held as strings, so they are compared as text, not
	 * numerically.
	 */
	private static String version = "TS-3.2.0";
	/**
	 * Version of this software.
	 *
	 * @return java.lang.String value of property Version
	 */
	public java.lang.String getVersion( ) 
	{
		return version;
	}

	private static String buildRevision = "0";
	/**
	 * Revision number.
	 *
	 * @return java.lang.String value of property BuildRevision
	 */
	public java.lang.String getBuildRevision( ) 
	{
		return buildRevision;
	}

	private static String company = "Example Vendor Ltd.";
	/**
	 * Company being the vendor for this product.
	 *
	 * @return java.lang.String value of property Company
	 */
	public java.lang.String getCompany( ) 
	{
		return company;
	}

	private static String buildHost = "jenkins 10.10.8.68";
	/**
	 * Host used to build this application.
	 *
	 * @return java.lang.String value of property BuildHost
	 */
	public java.lang.String getBuildHost( ) 
	{
		return buildHost;
	}

	private static String buildNumber = "1141";
	/**
	 * Build number of CI server.
	 *
	 * @return java.lang.String value of property BuildNumber
	 */
	public java.lang.String getBuildNumber( ) 
	{
		return buildNumber;
	}

	private static String home = "http://www.vendor.example";
	/**
	 * Product home of company.
	 *
	 * @return java.lang.String value of property Home
	 */
	public java.lang.String getHome( ) 
	{
		return home;
	}

	/**
	 * Pass -t to print the release information as text; any other argument, or none, shows the
	 * standard info view.
	 */
	public static void main( String[] args ) throws Exception
	{
		// The length check comes first so that running with no arguments does not throw
		// ArrayIndexOutOfBoundsException; the argument match is exact and case-sensitive.
		if ( ( args.length != 0 ) && args[ 0 ].equals( "-t" ) ) {
				JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
				view.showText();
		} else {
				JReleaseInfoViewer view = new JReleaseInfoViewer( AppReleaseInfo.class );
				view.showInfo();
		}
	}
}
