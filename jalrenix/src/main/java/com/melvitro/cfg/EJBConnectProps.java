/*
 * Holds four fixed int codes, 0 to 3, each named for one connection mode.
 */
package com.melvitro.cfg;

public class EJBConnectProps {

	public static final int EjbRemote = 0;
    public static final int EjbLocal = 1;
    public static final int DirectDto = 2;
    public static final int WebServices = 3;
}
