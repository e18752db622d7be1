/*
 * Tests IfDefMap, which keeps values against disjoint feature sets, and the DirectMap and
 * InverseMap variants. A and B are registered afresh before each test.
 */
package dk.au.cs.java.compiler.ifdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dk.au.cs.java.compiler.InternalCompilerError;
import dk.au.cs.java.compiler.node.TIdentifier;

import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class IfDefMapTest {
	private IfDefVarSet a, b;

	@Before
	public void registerFeatures() {
		IfDefUtil.reset();
		IfDefVarSet.registerIfDefVar("A");
		IfDefVarSet.registerIfDefVar("B");
		a = IfDefVarSet.getIfDefVarSet("A");
		b = IfDefVarSet.getIfDefVarSet("B");
	}

	@Test
	public void oneValuePerDisjointSet() {
		IfDefMap<String> map = new IfDefMap<String>();
		// Three disjoint sets. get(a) collects the values of entries meeting A: A & B gives x and
		// A & !B gives y.
		map.put(a.and(b), "x");
		map.put(a.andNot(b), "y");
		map.put(a.not().and(b), "x");
		assertEquals(Set.of("x", "y"), map.get(a));
		assertEquals(Set.of("x"), map.get(b));
		TIdentifier token = new TIdentifier("m", 3, 7);
		// The three-argument get returns y for a query lying inside one entry. !A & !B, covered by
		// no entry, and A, spread over two entries, both throw InternalCompilerError.
		assertEquals("y", map.get(token, a.andNot(b), "method"));
		for (IfDefVarSet notSingle : new IfDefVarSet[] { a.not().andNot(b), a }) {
			try {
				map.get(token, notSingle, "method");
				fail();
			} catch (InternalCompilerError expected) {
			}
		}
		// A overlaps the stored A & B and A & !B, so putting it raises AssertionError.
		try {
			map.put(a, "z");
			fail();
		} catch (AssertionError expected) {
		}
	}

	@Test
	public void directAndInverseMaps() {
		DirectMap<String> direct = new DirectMap<String>();
		direct.put(a, "x");
		direct.put(a, "y");
		direct.put(b, "z");
		// DirectMap keeps one value per exact set, so the second put for A replaces x with y.
		assertEquals(Map.of(a, "y", b, "z"), direct.getMap());
		assertEquals(Map.of(a, "y", b, "z").entrySet(), direct.entrySet());

		InverseMap<String> inverse = new InverseMap<String>();
		inverse.put(a.and(b), "x");
		inverse.put(a.not(), "x");
		inverse.put(a.andNot(b), "y");
		// InverseMap joins the sets of equal values: A & B or !A is !A | B for x.
		Map<IfDefVarSet, String> expected = Map.of(a.not().or(b), "x", a.andNot(b), "y");
		assertEquals(expected, inverse.getMap());
		int count = 0;
		for (Map.Entry<IfDefVarSet, String> entry : inverse.entrySet()) {
			assertEquals(expected.get(entry.getKey()), entry.getValue());
			count++;
		}
		assertEquals(2, count);
	}
}
