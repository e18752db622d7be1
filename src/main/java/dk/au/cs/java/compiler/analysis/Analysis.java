/*
 * Declares one visit method for each node kind of the program tree. A node's apply calls the
 * matching case here, so an implementation such as DepthFirstAdapter decides what happens at every
 * kind of node, identifiers included.
 */
package dk.au.cs.java.compiler.analysis;

import dk.au.cs.java.compiler.node.*;

/**
 * A visitor of the program tree: one case for each kind of node.
 */
public interface Analysis {
	void caseTIdentifier(TIdentifier node);

	void caseAProgram(AProgram node);

	void caseAClassTopLevel(AClassTopLevel node);

	void caseAIfdefTopLevel(AIfdefTopLevel node);

	void caseAMethodDecl(AMethodDecl node);

	void caseAIfdefDecl(AIfdefDecl node);

	void caseAFormal(AFormal node);

	void caseAIfdefFormal(AIfdefFormal node);

	void caseALocalDeclStm(ALocalDeclStm node);

	void caseAIfdefStm(AIfdefStm node);

	void caseAIdIfdefExp(AIdIfdefExp node);

	void caseANotIfdefExp(ANotIfdefExp node);

	void caseAAndIfdefExp(AAndIfdefExp node);

	void caseAOrIfdefExp(AOrIfdefExp node);
}
