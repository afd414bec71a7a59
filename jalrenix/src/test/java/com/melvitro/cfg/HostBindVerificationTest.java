/*
 * Checks HostBindVerification on this machine with the loopback address, the name localhost and an
 * unknown host name, and expects each of the three to match differently.
 */
package com.melvitro.cfg;

import static org.junit.Assert.*;

import org.junit.Test;

public class HostBindVerificationTest {

	@Test
	public void matchesThisMachinesInterfacesByAddressOrName() throws Exception {
		HostBindVerification ip = new HostBindVerification("127.0.0.1");
		assertTrue(ip.isLocalHost());
		assertTrue(ip.isLocalBindAddress());
		assertTrue(ip.toString().contains("IS MATCHING lo' -127.0.0.1"));

		HostBindVerification name = new HostBindVerification("localhost");
		assertTrue(name.isLocalHost());
		// Here the name passes the local-host check, but the bind-address check is expected to
		// fail, unlike the loopback address above.
		assertFalse(name.isLocalBindAddress());

		HostBindVerification none = new HostBindVerification("nothingworks.local");
		assertFalse(none.isLocalHost());
		assertFalse(none.isLocalBindAddress());
		assertFalse(none.toString().contains("IS MATCHING"));
	}
}
