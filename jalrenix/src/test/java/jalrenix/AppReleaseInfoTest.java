/*
 * Runs AppReleaseInfo with "-t" and checks the release lines it prints. System.out is captured in
 * a buffer and restored in finally, so output from later tests still reaches the console.
 */
package jalrenix;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AppReleaseInfoTest {

	@Test
	public void textOptionPrintsTheReleaseData() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			AppReleaseInfo.main(new String[] { "-t" });
		} finally {
			System.setOut(out);
		}
		String text = buf.toString();
		assertTrue(text, text.contains("Project: JalreNix\n"));
		assertTrue(text, text.contains("Version: TS-3.2.0\n"));
		assertTrue(text, text.contains("BuildNumber: 1141\n"));
	}
}
