/*
 * Tests reading the feature specification: features, model and named configs. Each text is written
 * to a temporary file. errorsOf swaps System.err for a buffer, parses, and expects Errors.check()
 * to throw CompilationStopped. It then returns what was printed so the message can be matched, and
 * restores System.err in finally.
 */
package dk.au.cs.java.compiler.ifdef;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dk.au.cs.java.compiler.Errors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IfDefUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String specification) throws IOException {
		File file = folder.newFile();
		Files.writeString(file.toPath(), specification);
		return file;
	}

	/** Reads the file, expects the stop of Errors.check() and returns the errors printed. */
	private static String errorsOf(File file) {
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buffer, true));
		try {
			IfDefUtil.reset();
			IfDefUtil.parseIfDefSpecification(file);
			Errors.check();
			fail("no errors reported");
		} catch (Errors.CompilationStopped expected) {
		} finally {
			System.setErr(err);
		}
		return buffer.toString();
	}

	private String errorsOf(String specification) throws IOException {
		return errorsOf(write(specification));
	}

	@Test
	public void readsFeaturesModelAndConfigurations() throws IOException {
		IfDefUtil.reset();
		IfDefUtil.parseIfDefSpecification(write("features LOGGING CACHE DEBUG;\n"
				+ "model LOGGING | !CACHE & (DEBUG | CACHE);\n"
				+ "config Small = LOGGING;\n"
				+ "config Full = LOGGING CACHE DEBUG;\n"));
		assertEquals(3, IfDefVarSet.getIfDefVarCount());
		assertTrue(IfDefVarSet.hasIfDefVar("CACHE"));
		IfDefVarSet logging = IfDefVarSet.getIfDefVarSet("LOGGING");
		IfDefVarSet cache = IfDefVarSet.getIfDefVarSet("CACHE");
		IfDefVarSet debug = IfDefVarSet.getIfDefVarSet("DEBUG");
		// & binds tighter than |, so the model is LOGGING | (!CACHE & (DEBUG | CACHE)), which
		// reduces to LOGGING | !CACHE & DEBUG.
		assertSame(logging.or(cache.not().and(debug)), IfDefVarSet.getModel());
		// A config lists the features switched on and leaves the rest off, so Small is LOGGING &
		// !CACHE & !DEBUG.
		assertSame(logging.andNot(cache).andNot(debug), IfDefVarSet.getConfig("Small"));
		assertEquals("LOGGING & CACHE & DEBUG", IfDefVarSet.getConfig("Full").toString());
	}

	@Test
	public void refusedCharacter() throws IOException {
		assertThat(errorsOf("features A;\n  $"), containsString("[2,3] Unknown token: $"));
	}

	@Test
	public void refusedToken() throws IOException {
		// In "model A &;" the ; at column 10 is where a feature, '!' or '(' was expected.
		assertThat(errorsOf("features A;\nmodel A &;"), containsString("[2,10] expecting: id, '!', '('"));
	}

	@Test
	public void missingFile() {
		assertThat(errorsOf(new File(folder.getRoot(), "missing.ifdef")), containsString("not found"));
	}

	@Test
	public void duplicateFeature() throws IOException {
		assertThat(errorsOf("features A A;"), containsString("Duplicate feature A"));
	}

	@Test
	public void unknownFeatureInModel() throws IOException {
		assertThat(errorsOf("features A; model A & B;"), containsString("Unknown feature B in model"));
	}

	@Test
	public void duplicateConfiguration() throws IOException {
		// "config X = ;" is a config with no features on; the second X is reported as a duplicate.
		assertThat(errorsOf("features A; config X = A; config X = ;"), containsString("Duplicate config X"));
	}

	@Test
	public void unknownFeatureInConfiguration() throws IOException {
		assertThat(errorsOf("features A; config X = A B;"), containsString("Unknown feature B in confg X"));
	}

	@Test
	public void configurationRuledOutByModel() throws IOException {
		// model !A rules out every assignment with A on, so config X = A is refused.
		assertThat(errorsOf("features A; model !A; config X = A;"), containsString("Invalid config X"));
	}

	@Test
	public void eachLocalEnvironmentIsNew() {
		// Each call builds a new environment, not a shared one.
		assertNotSame(IfDefUtil.newLocalEnvironment(), IfDefUtil.newLocalEnvironment());
	}
}
