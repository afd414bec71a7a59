package com.melvitro.cfg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Gives each test a writable copy of the shipped sample configuration folder.
 */
public class TestCfg {

	/**
	 * Copies the sample folder to a new temporary folder, points the configuration at it and
	 * reloads ConfigProps from it.
	 */
	public static File freshSample() throws Exception {
		File sample = new File("config");
		File dir = Files.createTempDirectory("cfg").toFile();
		new File(dir, "DtoDbAdds").mkdir();
		Files.copy(new File(sample, "TMEDConfig.xml").toPath(), new File(dir, "TMEDConfig.xml").toPath());
		for (File f : new File(sample, "DtoDbAdds").listFiles()) {
			Files.copy(f.toPath(), new File(dir, "DtoDbAdds/" + f.getName()).toPath());
		}
		System.setProperty("spirit.cfg.dir", dir.getPath());
		ConfigProps.reload();
		return dir;
	}

	/**
	 * Replaces text in the copied TMEDConfig.xml.
	 */
	public static void edit(File dir, String from, String to) throws IOException {
		File f = new File(dir, "TMEDConfig.xml");
		String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		if (xml.indexOf(from) == -1) throw new IllegalArgumentException(from);
		Files.write(f.toPath(), xml.replace(from, to).getBytes("UTF-8"));
	}
}
