/*
 * Tests feature sets, which act as sets of feature assignments with one shared object per distinct
 * set, so assertSame checks set equality. Before each test the global state is reset and A, B and
 * C are registered in that order. That order fixes their indices 0, 1 and 2, as seen by
 * getSubsets.
 */
package dk.au.cs.java.compiler.ifdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dk.au.cs.java.compiler.InternalCompilerError;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class IfDefVarSetTest {
	private IfDefVarSet a, b, c;

	@Before
	public void registerFeatures() {
		IfDefUtil.reset();
		IfDefVarSet.registerIfDefVar("A");
		IfDefVarSet.registerIfDefVar("B");
		IfDefVarSet.registerIfDefVar("C");
		a = IfDefVarSet.getIfDefVarSet("A");
		b = IfDefVarSet.getIfDefVarSet("B");
		c = IfDefVarSet.getIfDefVarSet("C");
	}

	@Test
	public void operationsGiveOneObjectPerSet() {
		IfDefVarSet all = IfDefVarSet.getAll();
		IfDefVarSet empty = IfDefVarSet.getEmptySet();
		assertSame(a.and(b), b.and(a));
		assertSame(a.andNot(b), a.and(b.not()));
		assertSame(a.minus(b), a.andNot(b));
		assertSame(a.or(b).not(), a.not().and(b.not()));
		assertSame(a.xor(b), a.andNot(b).or(b.andNot(a)));
		assertSame(a.implication(b), a.not().or(b));
		assertSame(a.converseImplication(b), b.implication(a));
		assertSame(a.biImplication(b), a.xor(b).not());
		assertSame(all, a.or(a.not()));
		assertSame(empty, a.and(a.not()));
		// makeSet turns the named features on and every other one off; the unregistered name adds
		// nothing, which gives A & !B & !C.
		assertSame(a.andNot(b).andNot(c), IfDefVarSet.makeSet(Set.of("A", "unknown")));

		assertTrue(a.and(b).implies(a));
		assertFalse(a.implies(a.and(b)));
		// isDefinedFor(x, y) holds when y lies within x: A & B lies within A, not the reverse.
		assertTrue(IfDefVarSet.isDefinedFor(a, a.and(b)));
		assertFalse(IfDefVarSet.isDefinedFor(a.and(b), a));
		assertTrue(a.intersects(b));
		assertFalse(a.intersects(a.not()));
		assertTrue(empty.isEmpty() && all.isAll());
		assertFalse(a.isEmpty() || a.isAll());
	}

	@Test
	public void modelChecksFollowSetModel() {
		assertTrue(IfDefVarSet.getAll().isModel());
		// Until setModel the model is every assignment. With model A | B, isModel compares the
		// whole set: B | A matches, A does not.
		IfDefVarSet.setModel(a.or(b));
		assertTrue(b.or(a).isModel());
		assertFalse(a.isModel());
		IfDefVarSet neither = a.not().and(b.not());
		// !A & !B lies wholly outside model A | B, so it is model-empty and not valid, while A
		// keeps assignments inside the model.
		assertTrue(neither.isModelEmpty());
		assertFalse(neither.isValidInFeatureModel());
		assertTrue(a.isValidInFeatureModel() && !a.isModelEmpty());

		IfDefVarSet.registerConfig("OnlyA", a.andNot(b));
		assertSame(a.andNot(b), IfDefVarSet.getConfig("OnlyA"));
		// An unregistered config name gives null.
		assertNull(IfDefVarSet.getConfig("Other"));
	}

	@Test
	public void onlyKnownFeaturesOnceTheFactoryExists() {
		// Registering an already known name is accepted. A new name after the sets have been built
		// is refused, and so is looking one up.
		IfDefVarSet.registerIfDefVar("A");
		try {
			IfDefVarSet.registerIfDefVar("D");
			fail();
		} catch (InternalCompilerError expected) {
		}
		try {
			IfDefVarSet.getIfDefVarSet("D");
			fail();
		} catch (InternalCompilerError expected) {
		}
	}

	@Test
	public void showsASet() {
		IfDefVarSet set = a.and(b).or(c.not());
		// A & B | !C printed by deciding A, then B, then C: A & (B | !B & !C) | !A & !C.
		// toFormulaOld lists the paths to true as disjoint terms instead.
		assertEquals("A & (B | !B & !C) | !A & !C", set.toString());
		assertEquals("(A & (B | !B & !C) | !A & !C)", set.toFormulaNew());
		assertEquals("(!A & !C) | (A & !B & !C) | (A & B)", set.toFormulaOld());
		// Graphviz text of the decision diagram. Nodes 0 and 1 are the false and true leaves,
		// dotted edges follow a feature being off and filled edges a feature being on: A off leads
		// to C, whose off edge reaches 1.
		assertEquals("digraph G {\n"
				+ "0 [shape=box, label=\"0\", style=filled, shape=box, height=0.3, width=0.3];\n"
				+ "1 [shape=box, label=\"1\", style=filled, shape=box, height=0.3, width=0.3];\n"
				+ "2 [label=\"A\"];\n2 -> 3 [style=dotted];\n2 -> 4 [style=filled];\n"
				+ "3 [label=\"C\"];\n3 -> 1 [style=dotted];\n3 -> 0 [style=filled];\n"
				+ "4 [label=\"B\"];\n4 -> 3 [style=dotted];\n4 -> 1 [style=filled];\n}\n", set.toDot());
	}

	@Test
	public void listsCompleteAssignments() {
		IfDefVarSet set = a.and(b).or(c.not());
		Set<IfDefVarSet> assignments = new HashSet<IfDefVarSet>();
		for (IfDefVarSet assignment : set.getIfDefSubsets()) {
			assignments.add(assignment);
		}
		// getIfDefSubsets yields each satisfying full assignment over A, B and C: A & B with C
		// either way, plus the three with C off where A and B are not both on.
		assertEquals(Set.of(a.and(b).and(c), a.and(b).andNot(c), a.andNot(b).andNot(c), b.andNot(a).andNot(c),
				a.or(b).or(c).not()), assignments);
		Set<Set<Integer>> indexSets = new HashSet<Set<Integer>>();
		for (Set<Integer> indices : set.getSubsets()) {
			indexSets.add(indices);
		}
		// getSubsets gives the same five assignments as sets of the indices switched on: {0,1,2}
		// for A & B & C, {} for none.
		assertEquals(Set.of(Set.of(0, 1, 2), Set.of(0, 1), Set.of(0), Set.of(1), Set.of()), indexSets);
	}
}
