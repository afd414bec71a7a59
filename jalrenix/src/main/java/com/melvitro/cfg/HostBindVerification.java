package com.melvitro.cfg;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * Checks whether a configured host name or IP belongs to one of this machine's network interfaces.
 */
public class HostBindVerification {

	private static Logger log = Logger.getLogger(HostBindVerification.class);

	/**
	 * Both start false and are set only during the constructor scan; localBindAddress is
	 * overwritten on every match, so a name-only match after an IP match leaves it false again.
	 */
	private boolean localBindAddress, localHost;
	private String searchHostOrIP;
	/**
	 * One "IS MATCHING" or "NOT matching" line per address, in the order the interfaces and
	 * addresses are enumerated.
	 */
	private ArrayList<String> listInterfaceInfo = new ArrayList<String>();

	public HostBindVerification(String searchHostOrIP) throws UnknownHostException, SocketException{
		this.searchHostOrIP = searchHostOrIP;
		this.setMyHostAndBindingCfg();
	}


	private void setMyHostAndBindingCfg() throws UnknownHostException, SocketException{
		String hostName = InetAddress.getLocalHost().getHostName();
		log.info("setMyHostAndBindingCfg - localHost :" + hostName + ", hostOrIPCfg :" + this.searchHostOrIP);
		if(this.searchHostOrIP.equals("0.0.0.0")) this.searchHostOrIP = hostName;

		Enumeration<NetworkInterface> netInt = NetworkInterface.getNetworkInterfaces();
		while(netInt.hasMoreElements()){
         NetworkInterface nInter = netInt.nextElement();
         Enumeration<InetAddress> inets = nInter.getInetAddresses();
	         while(inets.hasMoreElements()){
	        	 InetAddress address = inets.nextElement();
	        	 if(log.isDebugEnabled())  log.debug("setMyHostAndBindingCfg address.Address :" + address.getHostAddress() + ", address.Host :" + address.getHostName() + ", cfgHost :" + this.searchHostOrIP);
	        	 // Matches by exact IP or by host name ignoring case; getHostName may do a reverse
	        	 // lookup and can be slow.
	        	 if(address.getHostAddress().equals(this.searchHostOrIP) || address.getHostName().toUpperCase().equals(this.searchHostOrIP.toUpperCase())){
	        		 // True only for an IP match; a name-only match sets localHost but leaves this
	        		 // false.
	        		 this.localBindAddress = address.getHostAddress().equals(this.searchHostOrIP);
	        		 this.listInterfaceInfo.add("IS MATCHING " + nInter.getName() + "' -" + address.getHostAddress() + " (" + address.getHostName() + ")");
	        		 log.info("setMyHostAndBindingCfg - is localhost and IS Bind :" + this.localBindAddress + " CfgHost :" + this.searchHostOrIP + ", localHostName is :" + hostName);
	        		 this.localHost = true;
	        	 }
	        	 else this.listInterfaceInfo.add("NOT matching " + nInter.getName() + "' -" + address.getHostAddress() + " (" + address.getHostName() + ")");
	         }
		}
		 // Logged on every run, even when a match was found above.
		 log.info("setMyHostAndBindingCfg - is NO localhost and NO Bind address :" + this.searchHostOrIP + ", localHostName is :" + hostName);
	}

	public boolean isLocalBindAddress() {
		return localBindAddress;
	}


	public boolean isLocalHost() {
		return localHost;
	}

	public String getSearchHostOrIP() {
		return searchHostOrIP;
	}

	@Override
	public String toString() {
		// Two header flags, then one tab-indented line for each address checked.
		String s = "HostBindVerification for searchHostIP '" + this.searchHostOrIP + "', localHost :" + this.localHost + ", isLocalBindAddress :" + this.localBindAddress + "\n";
		for(String i : this.listInterfaceInfo){
			s += "\t\t" + i + "\n";
		}
		return s;
	}

	/**
	 * Each constructor call repeats the full interface scan and may do reverse lookups.
	 */
	public static void main(String[] args) throws UnknownHostException, SocketException {
		System.out.println(new HostBindVerification("10.10.10.32").toString());
		System.out.println(new HostBindVerification("localhost").toString());
		System.out.println(new HostBindVerification("nothingworks.local").toString());
		System.out.println(new HostBindVerification("nothingworks").toString());
	}
}
