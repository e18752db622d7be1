import dk.au.cs.java.compiler.Errors;
import dk.au.cs.java.compiler.Flags;
import dk.au.cs.java.compiler.Main;
import dk.au.cs.java.compiler.analysis.DepthFirstAdapter;
import dk.au.cs.java.compiler.ifdef.IfDefBDDAssigner;
import dk.au.cs.java.compiler.ifdef.IfDefUtil;
import dk.au.cs.java.compiler.ifdef.IfDefVarSet;
import dk.au.cs.java.compiler.node.*;

import java.io.File;
import java.util.List;

/**
 * Reads a feature specification, prints its model and the configurations named on the command
 * line, then gives a small program tree its feature sets and prints them.
 * <p>
 * Arguments: [-stats] SPECIFICATION [CONFIG...]. The tree's #ifdefs use the features LOGGING,
 * CACHE and DEBUG, so the specification must declare them.
 */
public class IfDefExample {

	public static void main(String[] args) {
		int first = 0;
		if (args.length > 0 && args[0].equals("-stats")) {
			Main.FLAGS.add(Flags.SHOW_STATS);
			first = 1;
		}
		IfDefUtil.reset();
		try {
			IfDefUtil.parseIfDefSpecification(new File(args[first]));
			Errors.check();
		} catch (Errors.CompilationStopped e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
		System.out.println("model: " + IfDefVarSet.getModel());
		for (int i = first + 1; i < args.length; i++) {
			System.out.println("config " + args[i] + ": " + IfDefVarSet.getConfig(args[i]));
		}

		// class Server {
		//   void handle(#ifdef LOGGING Log log #endif) {
		//     #ifdef CACHE & !DEBUG Object cached; #else Object computed; #endif
		//   }
		//   #ifdef DEBUG void dump() {} #endif
		// }
		AIfdefFormal log = new AIfdefFormal(id("LOGGING"), List.of(new AFormal(name("log"))), List.of());
		AIfdefStm lookup = new AIfdefStm(new AAndIfdefExp(id("CACHE"), new ANotIfdefExp(id("DEBUG"))),
				List.of(new ALocalDeclStm(name("cached"))), List.of(new ALocalDeclStm(name("computed"))));
		AMethodDecl handle = new AMethodDecl(name("handle"), List.of(log), List.of(lookup));
		AIfdefDecl dump = new AIfdefDecl(id("DEBUG"), List.of(new AMethodDecl(name("dump"), List.of(), List.of())), List.of());
		AProgram program = new AProgram(List.of(new AClassTopLevel(name("Server"), List.of(handle, dump))));

		program.apply(new IfDefBDDAssigner());
		program.apply(new DepthFirstAdapter() {
			@Override
			public void defaultIn(Node node) {
				if (node instanceof IIfdefCondition) {
					print("#ifdef " + ((IIfdefCondition) node).getOnTrueSet(), (IIfdefConfigurable) node);
				}
			}

			@Override
			public void inAClassTopLevel(AClassTopLevel node) {
				print("class " + node.getName().getText(), node);
			}

			@Override
			public void inAMethodDecl(AMethodDecl node) {
				print("method " + node.getName().getText(), node);
			}

			@Override
			public void inAFormal(AFormal node) {
				print("formal " + node.getName().getText(), node);
			}

			@Override
			public void inALocalDeclStm(ALocalDeclStm node) {
				print("local " + node.getName().getText(), node);
			}
		});
	}

	private static TIdentifier name(String text) {
		return new TIdentifier(text, 0, 0);
	}

	private static PIfdefExp id(String feature) {
		return new AIdIfdefExp(name(feature));
	}

	private static void print(String what, IIfdefConfigurable node) {
		System.out.println(what + " exists under " + node.getVarSet());
	}
}
