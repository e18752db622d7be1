/*
 * Checks the phase that stamps feature sets onto the tree. A tree with nested #ifdefs is built
 * bottom-up, walked once by IfDefBDDAssigner, and then each node's varSet and each #ifdef's
 * onTrueSet is compared with sets built from the features. assertSame works because equal sets are
 * one shared object, as IfDefVarSetTest checks.
 */
package dk.au.cs.java.compiler.ifdef;

import static org.junit.Assert.assertSame;

import dk.au.cs.java.compiler.InternalCompilerError;
import dk.au.cs.java.compiler.node.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IfDefBDDAssignerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private IfDefVarSet a, b, c, model;

	@Before
	public void readSpecification() throws IOException {
		File file = folder.newFile();
		// Declares three features and admits only assignments with A or B on; reset first clears
		// the features left by an earlier test, since they are held globally.
		Files.writeString(file.toPath(), "features A B C; model A | B;");
		IfDefUtil.reset();
		IfDefUtil.parseIfDefSpecification(file);
		a = IfDefVarSet.getIfDefVarSet("A");
		b = IfDefVarSet.getIfDefVarSet("B");
		c = IfDefVarSet.getIfDefVarSet("C");
		model = IfDefVarSet.getModel();
	}

	private static PIfdefExp id(String name) {
		return new AIdIfdefExp(new TIdentifier(name, 1, 1));
	}

	/**
	 * #ifdef A: class K { plain(); #ifdef B: m(#ifdef !C | !B: x) { #ifdef C &amp; B: y #else z } }
	 */
	@Test
	public void setsFollowTheEnclosingIfdefs() {
		ALocalDeclStm y = new ALocalDeclStm(new TIdentifier("y", 1, 1));
		ALocalDeclStm z = new ALocalDeclStm(new TIdentifier("z", 1, 1));
		AIfdefStm ifdefStm = new AIfdefStm(new AAndIfdefExp(id("C"), id("B")), List.of(y), List.of(z));
		AFormal x = new AFormal(new TIdentifier("x", 1, 1));
		AIfdefFormal ifdefFormal = new AIfdefFormal(new AOrIfdefExp(new ANotIfdefExp(id("C")), new ANotIfdefExp(id("B"))), List.of(x), List.of());
		AMethodDecl m = new AMethodDecl(new TIdentifier("m", 1, 1), List.of(ifdefFormal), List.of(ifdefStm));
		AIfdefDecl ifdefDecl = new AIfdefDecl(id("B"), List.of(m), List.of());
		AMethodDecl plain = new AMethodDecl(new TIdentifier("plain", 1, 1), List.of(), List.of());
		AClassTopLevel k = new AClassTopLevel(new TIdentifier("K", 1, 1), List.of(plain, ifdefDecl));
		AIfdefTopLevel ifdefTopLevel = new AIfdefTopLevel(id("A"), List.of(k), List.of());

		new AProgram(List.of(ifdefTopLevel)).apply(new IfDefBDDAssigner());

		// The outer #ifdef is guarded only by the model A | B; its branch gets the model and A,
		// which is A itself, since A implies A | B.
		assertSame(model, ifdefTopLevel.getVarSet());
		assertSame(a, ifdefTopLevel.getOnTrueSet());
		assertSame(a, k.getVarSet());
		assertSame(a, plain.getVarSet());
		assertSame(a, ifdefDecl.getVarSet());
		// m lies under #ifdef B inside A, so it gets A & B, and the #ifdef around its formals
		// shares that set.
		assertSame(a.and(b), m.getVarSet());
		assertSame(a.and(b), ifdefFormal.getVarSet());
		assertSame(c.not().or(b.not()), ifdefFormal.getOnTrueSet());
		// x needs A & B together with !C | !B; with B on, that leaves !C, so A & B & !C.
		assertSame(a.and(b).andNot(c), x.getVarSet());
		assertSame(c.and(b), ifdefStm.getOnTrueSet());
		// y gets A & B & C & B, which is A & B & C; z takes the else branch, A & B & !(C & B),
		// which is A & B & !C.
		assertSame(a.and(b).and(c), y.getVarSet());
		assertSame(a.and(b).andNot(c), z.getVarSet());
	}

	/**
	 * readSpecification declares only A, B and C, so a condition naming D stops the walk with
	 * InternalCompilerError.
	 */
	@Test(expected = InternalCompilerError.class)
	public void undeclaredFeatureInCondition() {
		new AProgram(List.of(new AIfdefTopLevel(id("D"), List.of(), List.of()))).apply(new IfDefBDDAssigner());
	}
}
