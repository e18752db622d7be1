/*
 * A subclass acts on the program tree by overriding hooks rather than case methods. An in-hook
 * runs before the node's subtree and an out-hook after it, so out-hooks see children that are
 * already handled. Every #ifdef node has its condition walked first and then both branches,
 * whatever the configuration. Identifiers are leaves with an empty case and no hooks, so defaultIn
 * and defaultOut never receive a TIdentifier.
 */
package dk.au.cs.java.compiler.analysis;

import dk.au.cs.java.compiler.node.*;

/**
 * Walks the tree depth first: each case calls its in-method, visits the node's children in
 * order and calls its out-method. The in- and out-methods call defaultIn and defaultOut.
 */
public class DepthFirstAdapter implements Analysis {

	/**
	 * Every in-hook that is not overridden calls this one. Overriding it alone reaches every node
	 * kind except identifiers, which is how the example's printer catches each #ifdef condition.
	 */
	public void defaultIn(Node node) {
	}

	public void defaultOut(Node node) {
	}

	/**
	 * Leaf case: the name and identifier visits end here, and no hook is called.
	 */
	public void caseTIdentifier(TIdentifier node) {
	}

	public void inAProgram(AProgram node) {
		defaultIn(node);
	}

	public void outAProgram(AProgram node) {
		defaultOut(node);
	}

	/**
	 * Top levels are visited in list order, each through its own apply, so a class and an #ifdef
	 * top level each dispatch to their own case.
	 */
	public void caseAProgram(AProgram node) {
		inAProgram(node);
		for (PTopLevel e : node.getTopLevels()) {
			e.apply(this);
		}
		outAProgram(node);
	}

	public void inAClassTopLevel(AClassTopLevel node) {
		defaultIn(node);
	}

	public void outAClassTopLevel(AClassTopLevel node) {
		defaultOut(node);
	}

	public void caseAClassTopLevel(AClassTopLevel node) {
		inAClassTopLevel(node);
		// The class name is visited before the declarations, but it only reaches the empty
		// caseTIdentifier.
		node.getName().apply(this);
		for (PDecl e : node.getDecls()) {
			e.apply(this);
		}
		outAClassTopLevel(node);
	}

	public void inAIfdefTopLevel(AIfdefTopLevel node) {
		defaultIn(node);
	}

	public void outAIfdefTopLevel(AIfdefTopLevel node) {
		defaultOut(node);
	}

	public void caseAIfdefTopLevel(AIfdefTopLevel node) {
		inAIfdefTopLevel(node);
		// The condition is walked before either branch, so the hooks on the condition's
		// expressions have all run before any then-branch node is entered.
		node.getExp().apply(this);
		for (PTopLevel e : node.getThenTopLevels()) {
			e.apply(this);
		}
		for (PTopLevel e : node.getElseTopLevels()) {
			e.apply(this);
		}
		outAIfdefTopLevel(node);
	}

	public void inAMethodDecl(AMethodDecl node) {
		defaultIn(node);
	}

	public void outAMethodDecl(AMethodDecl node) {
		defaultOut(node);
	}

	public void caseAMethodDecl(AMethodDecl node) {
		inAMethodDecl(node);
		// Formals are walked before the body statements, so a hook sees a method's parameters
		// before its locals.
		node.getName().apply(this);
		for (PFormal e : node.getFormals()) {
			e.apply(this);
		}
		for (PStm e : node.getBody()) {
			e.apply(this);
		}
		outAMethodDecl(node);
	}

	public void inAIfdefDecl(AIfdefDecl node) {
		defaultIn(node);
	}

	public void outAIfdefDecl(AIfdefDecl node) {
		defaultOut(node);
	}

	public void caseAIfdefDecl(AIfdefDecl node) {
		inAIfdefDecl(node);
		node.getExp().apply(this);
		for (PDecl e : node.getThenDecls()) {
			e.apply(this);
		}
		// The else list follows the then list, and both are walked even when one of them is empty.
		for (PDecl e : node.getElseDecls()) {
			e.apply(this);
		}
		outAIfdefDecl(node);
	}

	public void inAFormal(AFormal node) {
		defaultIn(node);
	}

	public void outAFormal(AFormal node) {
		defaultOut(node);
	}

	public void caseAFormal(AFormal node) {
		inAFormal(node);
		node.getName().apply(this);
		outAFormal(node);
	}

	public void inAIfdefFormal(AIfdefFormal node) {
		defaultIn(node);
	}

	public void outAIfdefFormal(AIfdefFormal node) {
		defaultOut(node);
	}

	public void caseAIfdefFormal(AIfdefFormal node) {
		inAIfdefFormal(node);
		node.getExp().apply(this);
		for (PFormal e : node.getThenFormals()) {
			e.apply(this);
		}
		for (PFormal e : node.getElseFormals()) {
			e.apply(this);
		}
		outAIfdefFormal(node);
	}

	public void inALocalDeclStm(ALocalDeclStm node) {
		defaultIn(node);
	}

	public void outALocalDeclStm(ALocalDeclStm node) {
		defaultOut(node);
	}

	public void caseALocalDeclStm(ALocalDeclStm node) {
		inALocalDeclStm(node);
		node.getName().apply(this);
		outALocalDeclStm(node);
	}

	public void inAIfdefStm(AIfdefStm node) {
		defaultIn(node);
	}

	public void outAIfdefStm(AIfdefStm node) {
		defaultOut(node);
	}

	public void caseAIfdefStm(AIfdefStm node) {
		inAIfdefStm(node);
		node.getExp().apply(this);
		for (PStm e : node.getThenBody()) {
			e.apply(this);
		}
		for (PStm e : node.getElseBody()) {
			e.apply(this);
		}
		outAIfdefStm(node);
	}

	public void inAIdIfdefExp(AIdIfdefExp node) {
		defaultIn(node);
	}

	public void outAIdIfdefExp(AIdIfdefExp node) {
		defaultOut(node);
	}

	public void caseAIdIfdefExp(AIdIfdefExp node) {
		inAIdIfdefExp(node);
		node.getIdentifier().apply(this);
		outAIdIfdefExp(node);
	}

	public void inANotIfdefExp(ANotIfdefExp node) {
		defaultIn(node);
	}

	public void outANotIfdefExp(ANotIfdefExp node) {
		defaultOut(node);
	}

	public void caseANotIfdefExp(ANotIfdefExp node) {
		inANotIfdefExp(node);
		node.getExp().apply(this);
		outANotIfdefExp(node);
	}

	public void inAAndIfdefExp(AAndIfdefExp node) {
		defaultIn(node);
	}

	public void outAAndIfdefExp(AAndIfdefExp node) {
		defaultOut(node);
	}

	public void caseAAndIfdefExp(AAndIfdefExp node) {
		inAAndIfdefExp(node);
		// Left is walked before right, in written order; nested and/or conditions recurse through
		// their own cases.
		node.getLeft().apply(this);
		node.getRight().apply(this);
		outAAndIfdefExp(node);
	}

	public void inAOrIfdefExp(AOrIfdefExp node) {
		defaultIn(node);
	}

	public void outAOrIfdefExp(AOrIfdefExp node) {
		defaultOut(node);
	}

	public void caseAOrIfdefExp(AOrIfdefExp node) {
		inAOrIfdefExp(node);
		node.getLeft().apply(this);
		node.getRight().apply(this);
		outAOrIfdefExp(node);
	}
}
