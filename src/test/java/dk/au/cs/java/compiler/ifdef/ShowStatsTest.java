/*
 * Checks that the set library's statistics reach System.out only while Flags.SHOW_STATS is in
 * Main.FLAGS. outputOfBddWork captures System.out, builds a fresh factory with eight features and
 * xors seven pairwise ands of neighbours. The test expects that work to print both a node-table
 * resize and a garbage collection once the flag is on.
 */
package dk.au.cs.java.compiler.ifdef;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import dk.au.cs.java.compiler.Flags;
import dk.au.cs.java.compiler.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class ShowStatsTest {

	@After
	public void clearFlag() {
		// FLAGS is shared static state; removing the flag after each test keeps it from reaching
		// other tests.
		Main.FLAGS.remove(Flags.SHOW_STATS);
	}

	/** Builds a new factory, grows its node table, and returns what was printed meanwhile. */
	private static String outputOfBddWork() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			IfDefUtil.reset();
			// Features F0 to F7; each new xor term F(i) & F(i-1) adds nodes to the table.
			for (int i = 0; i < 8; i++) {
				IfDefVarSet.registerIfDefVar("F" + i);
			}
			IfDefVarSet set = IfDefVarSet.getEmptySet();
			for (int i = 1; i < 8; i++) {
				set = set.xor(IfDefVarSet.getIfDefVarSet("F" + i).and(IfDefVarSet.getIfDefVarSet("F" + (i - 1))));
			}
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void statsArePrintedOnlyWithTheFlag() {
		// Without the flag nothing at all is printed, resize and collection messages included.
		assertEquals("", outputOfBddWork());
		Main.FLAGS.add(Flags.SHOW_STATS);
		String stats = outputOfBddWork();
		assertThat(stats, containsString("Resizing node table from"));
		assertThat(stats, containsString("Garbage collection"));
	}
}
