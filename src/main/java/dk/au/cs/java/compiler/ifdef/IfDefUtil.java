/*
 * Reads a feature specification file with the generated lexer and parser. Declared features are
 * registered first, then the optional feature model is evaluated over them. Each named
 * configuration is then checked and registered. Syntax errors end the method before anything is
 * registered, and the other errors are reported with file positions before the final Errors.check.
 * The registered features, model and configurations are held as static state in IfDefVarSet, which
 * reset clears.
 */
package dk.au.cs.java.compiler.ifdef;

import dk.au.cs.java.compiler.ErrorType;
import dk.au.cs.java.compiler.Errors;
import dk.au.cs.java.compiler.InternalCompilerError;
import dk.au.cs.java.compiler.ifdef.lexer.Lexer;
import dk.au.cs.java.compiler.ifdef.lexer.LexerException;
import dk.au.cs.java.compiler.ifdef.node.AConfig;
import dk.au.cs.java.compiler.ifdef.node.AConfiguration;
import dk.au.cs.java.compiler.ifdef.node.AFeatures;
import dk.au.cs.java.compiler.ifdef.node.AModel;
import dk.au.cs.java.compiler.ifdef.node.Start;
import dk.au.cs.java.compiler.ifdef.node.TId;
import dk.au.cs.java.compiler.ifdef.parser.Parser;
import dk.au.cs.java.compiler.ifdef.parser.ParserException;
import dk.au.cs.java.compiler.type.envs.Environment;
import dk.au.cs.java.compiler.type.envs.LocalEnvironment;
import dk.au.cs.java.compiler.type.members.Local;
import dk.brics.util.collection.CollectionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public class IfDefUtil {

	public static Environment<Local> newLocalEnvironment() {
		return new LocalEnvironment();
	}
	
	public static void reset() {
		IfDefVarSet.reset();
	}

	public static void parseIfDefSpecification(File file) {
		Start start;
		// Try-with-resources closes the stream whether parsing succeeds or throws.
		try (FileInputStream fis = new FileInputStream(file)) {
			Parser parser = new Parser(new Lexer(fis));
			start = parser.parse();
		} catch (LexerException e) {
			Errors.error(ErrorType.IFDEF, file, e.getLine(), e.getPos(), "Syntax error at "+file.getPath() +" "+ e.getMessage(), false);
			return;
		} catch (ParserException e) {
			Errors.error(ErrorType.IFDEF, file, e.getToken().getLine(), e.getToken().getPos(), "Syntax error at "+file.getPath() + " " + e.getMessage(), false);
			return;
		} catch (FileNotFoundException e) {
			Errors.errorMessage(ErrorType.IFDEF, "File "+file.getPath() +" not found");
			return;
		} catch (IOException e) {
			throw new InternalCompilerError("Error reading ifdef-configuration file: " + file);
		}
		Errors.check();
		
		AConfiguration configuration = start.getConfiguration();
		
		AFeatures features = configuration.getFeatures();
		Set<String> featureSet = CollectionUtil.newSet();
		for (TId id : features.getFeatures()) {
			String feature = id.getText();
			// A duplicate is reported but the loop goes on, and the feature is registered again.
			if (featureSet.contains(feature)) {
				Errors.error(ErrorType.IFDEF, file, id.getLine(), id.getPos(), "Duplicate feature "+feature, false);
			}
			IfDefVarSet.registerIfDefVar(feature);
			featureSet.add(feature);
		}
		
		AModel featureModel = configuration.getModel();
		// The model is optional; its expression is evaluated against the features declared above.
		if (featureModel != null) {
			IfDefVarSet.setModel(featureModel.getExp().apply(new IfDefCalculator(file, featureSet)));
		}
		
		for (AConfig config: configuration.getConfigs()) {
			String name = config.getName().getText();
			// A name already registered as a config is reported as a duplicate and the later
			// definition is skipped.
			if (IfDefVarSet.getConfig(name) != null) {
				Errors.error(ErrorType.IFDEF, file, config.getToken().getLine(), config.getToken().getPos(), "Duplicate config "+name, false);
			} else {
				Set<String> featureIds = CollectionUtil.newSet();
				for (TId id : config.getFeatures()) {
					String feature = id.getText();
					// Unknown features are reported and left out, so the config is built from the
					// known ones only.
					if (IfDefVarSet.hasIfDefVar(feature)) {
						featureIds.add(feature);
					} else {
						Errors.error(ErrorType.IFDEF, file, id.getLine(), id.getPos(), "Unknown feature "+feature+" in confg "+name, false);
					}
				}
				IfDefVarSet formula = IfDefVarSet.makeSet(featureIds);
				// A config is registered only if its feature set is valid in the feature model set
				// above.
				if (!formula.isValidInFeatureModel()) {
					Errors.error(ErrorType.IFDEF, file, config.getToken().getLine(), config.getToken().getPos(), "Invalid config "+name+" according to the feature model", false);
				} else {
					IfDefVarSet.registerConfig(name, formula);
				}
			}
		}
		
		Errors.check();
	}
}
