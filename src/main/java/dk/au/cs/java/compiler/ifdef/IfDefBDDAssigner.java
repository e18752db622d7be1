/*
 * Compiler phase in two passes. First, each ifdef statement, declaration, top-level item and
 * formal has its condition expression evaluated to an IfDefVarSet, stored as its on-true set. Then
 * outAProgram runs varSetAssigner over the whole program, which relies on those sets already being
 * stored. That pass keeps a stack of active var sets starting from the feature model. Each
 * configurable node receives the top of the stack, and each ifdef pushes the outer set and-ed with
 * its condition for the then branch, and with its negation for the else branch.
 */
package dk.au.cs.java.compiler.ifdef;

import dk.au.cs.java.compiler.InternalCompilerError;
import dk.au.cs.java.compiler.analysis.Answer;
import dk.au.cs.java.compiler.analysis.AnswerAdapter;
import dk.au.cs.java.compiler.analysis.DepthFirstAdapter;
import dk.au.cs.java.compiler.node.AAndIfdefExp;
import dk.au.cs.java.compiler.node.AIdIfdefExp;
import dk.au.cs.java.compiler.node.AIfdefDecl;
import dk.au.cs.java.compiler.node.AIfdefFormal;
import dk.au.cs.java.compiler.node.AIfdefStm;
import dk.au.cs.java.compiler.node.AIfdefTopLevel;
import dk.au.cs.java.compiler.node.ANotIfdefExp;
import dk.au.cs.java.compiler.node.AOrIfdefExp;
import dk.au.cs.java.compiler.node.AProgram;
import dk.au.cs.java.compiler.node.IIfdefCondition;
import dk.au.cs.java.compiler.node.IIfdefConfigurable;
import dk.au.cs.java.compiler.node.Node;
import dk.au.cs.java.compiler.node.NodeInterface;
import dk.au.cs.java.compiler.phases.AbstractPhase;

import java.util.List;
import java.util.Stack;

public class IfDefBDDAssigner extends AbstractPhase {
	
	/**
	 * Stateless evaluator shared by all instances; it recurses through the condition expression
	 * and combines sets with not, and, or.
	 */
	private static Answer<IfDefVarSet> varSetCalculator = new AnswerAdapter<IfDefVarSet>() {

		@Override
		public IfDefVarSet defaultNode(Node node) {
			// Any expression kind without a case below fails with an internal compiler error.
			throw new InternalCompilerError("Unhandled if-def exp: "
					+ node.getClass().getName());
		}

		@Override
		public IfDefVarSet caseAIdIfdefExp(AIdIfdefExp node) {
			// A feature identifier maps to that feature's var set, looked up by its text.
			return IfDefVarSet.getIfDefVarSet(node.getIdentifier().getText());
		}

		@Override
		public IfDefVarSet caseANotIfdefExp(ANotIfdefExp node) {
			return node.getExp().apply(this).not();
		}

		@Override
		public IfDefVarSet caseAAndIfdefExp(AAndIfdefExp node) {
			IfDefVarSet left = node.getLeft().apply(this);
			IfDefVarSet right = node.getRight().apply(this);
			return left.and(right);
		}

		@Override
		public IfDefVarSet caseAOrIfdefExp(AOrIfdefExp node) {
			IfDefVarSet left = node.getLeft().apply(this);
			IfDefVarSet right = node.getRight().apply(this);
			return left.or(right);
		}

	};
	
	private void handleIfdef(IIfdefCondition condition) {
		condition.setOnTrueSet(condition.getExp().apply(varSetCalculator));
	}
	
	@Override
	public void outAIfdefStm(AIfdefStm node) {
		handleIfdef(node);
	}
	
	@Override
	public void outAIfdefDecl(AIfdefDecl node) {
		handleIfdef(node);
	}
	
	@Override
	public void outAIfdefTopLevel(AIfdefTopLevel node) {
		handleIfdef(node);
	}
	
	@Override
	public void outAIfdefFormal(AIfdefFormal node) {
		handleIfdef(node);
	}

	@Override
	public void outAProgram(AProgram node) {
		node.apply(varSetAssigner);
	}

	private DepthFirstAdapter varSetAssigner = new DepthFirstAdapter() {
		// Top of the stack is the set of configurations under which the node now being visited is
		// present.
		private Stack<IfDefVarSet> stack = new Stack<IfDefVarSet>();
		{
			// The feature model sits at the bottom, so nodes outside every ifdef get the model
			// set.
			stack.push(IfDefVarSet.getModel()); 
		}
		
		@Override
		public void defaultIn(Node node) {
			// Only nodes implementing IIfdefConfigurable record a set; all others are passed
			// through.
			if (node instanceof IIfdefConfigurable) {
				((IIfdefConfigurable)node).setVarSet(stack.peek());
			}
		}

		private <E extends NodeInterface> void handleIfdef(IIfdefCondition node, List<? extends E> thenChildren, List<? extends E> elseChildren) {
			IfDefVarSet varSet = stack.peek();
			
			// Then branch: outer set and condition, e.g. model M and condition A give M and A;
			// each push is popped so siblings see the outer set again.
			stack.push(varSet.and(node.getOnTrueSet()));
			for (E child : thenChildren) {
				child.apply(this);
			}
			stack.pop();
			
			// Else branch: outer set and not condition, e.g. M and not A.
			stack.push(varSet.andNot(node.getOnTrueSet()));
			for (E child : elseChildren) {
				child.apply(this);
			}
			stack.pop();
		}
		
		@Override
		public void caseAIfdefTopLevel(AIfdefTopLevel node) {
			// Overriding the case skips the default in hook, so the ifdef node's own set is
			// assigned here, as the outer set, before its branches.
			defaultIn(node);
			
			// Only the then and else children are visited, so the condition expression itself is
			// not given a set by this pass.
			handleIfdef(node, node.getThenTopLevels(), node.getElseTopLevels());
		}
		
		@Override
		public void caseAIfdefFormal(AIfdefFormal node) {
			defaultIn(node);
			
			handleIfdef(node, node.getThenFormals(), node.getElseFormals());
		}
		
		@Override
		public void caseAIfdefStm(AIfdefStm node) {
			defaultIn(node);
			
			handleIfdef(node, node.getThenBody(), node.getElseBody());
		}

		@Override
		public void caseAIfdefDecl(AIfdefDecl node) {
			defaultIn(node);
			
			handleIfdef(node, node.getThenDecls(), node.getElseDecls());
		}
	};
}
