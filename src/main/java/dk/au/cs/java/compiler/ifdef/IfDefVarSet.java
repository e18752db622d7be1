package dk.au.cs.java.compiler.ifdef;

import dk.au.cs.java.compiler.Flags;
import dk.au.cs.java.compiler.InternalCompilerError;
import dk.au.cs.java.compiler.Main;
import dk.brics.util.collection.CollectionUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.github.javabdd.BDD;
import com.github.javabdd.BDDFactory;
import com.github.javabdd.BDDVarSet;

/**
 * A set of IfDef variables implemented on top of a {@link BDDFactory}. Note
 * that many set operations will require the factory itself to executed, which
 * modifies the node table, which might then lead to a gc. If the factory
 * performs gc and variables where freed, then previously created instances of
 * {@link IfDefVarSet} may become invalid.
 * <p>
 * Thus problem is minimized by asserting that all instances for a given
 * factory are reachable from a single {@link IfDefVarSet#DATA}, which must
 * then be unreachable for any of the instances to be collected. Thus, calling
 * {@link #reset()} before the BDD-library is created ensures that all
 * instances is collected.
 */
public class IfDefVarSet {

    /**
     * Counts Data objects created by reset(), so each Data gets its own generation number.
     */
    private static int GENERATION = 0;

    /** Current data object, shared by all instances. */
    private static Data DATA;

    /**
     * The BDD of this set. The factory of this BDD is {@link Data#ifDefBDDFactory}.
     */
    private final BDD bdd;

    /**
     * The shared state this set belongs to. Binary operations assert both operands hold the same
     * Data, so sets made before a reset() are never combined with sets made after it.
     */
    private final Data data;

    /**
     * These methods are looked up by name and exact parameter types through reflection in
     * ensureFactory. Renaming a method or changing the boxed Integer parameters makes the lookup
     * fail, and that callback is then not registered.
     */
    public static interface Callback {
        void onGC(Integer pre, BDDFactory.GCStats stats);

        void onResize(Integer oldSize, Integer newSize);

        void onReorder(Integer pre, BDDFactory.ReorderStats stats);
    }

    /**
     * Data object collecting all relevant global data.
     * <p>
     * This object is created by {@link IfDefVarSet#reset()} and shared by all instances.
     */
    private static class Data {
        private final int generation;
        private Callback callback;

        /** The factory, created on first use */
        private BDDFactory ifDefBDDFactory;

        /** The current model */
        private IfDefVarSet model;

        /** One and zero singletons */
        private IfDefVarSet empty, all;

        /** the max BDD, i.e. the cube of all ifdef variables */
        private BDDVarSet max;

        /**
         * Bidirectional variable map.
         * <p>
         * This is the master definition for the if-def var.
         */
        private Map<String, Integer> ifDefVarToIndexMap;
        private Map<Integer, String> ifDefIndexToVarMap;

        /** The set of configurations. */
        private Map<String, IfDefVarSet> namedConfigs;

        /** The canonical set for each BDD. */
        private Map<BDD, IfDefVarSet> ifdefMap;

        /**
         * Each Data starts without a factory. Variables are registered first, and the factory is
         * built lazily by ensureFactory.
         */
        public Data() {
            this.generation = GENERATION++;

            this.model = null;
            this.empty = null;
            this.all = null;
            this.max = null;

            // Insert-order maps keep the variables in index order, so iterating them visits index
            // 0, 1, 2 and so on.
            this.ifDefVarToIndexMap = CollectionUtil.newInsertOrderMap();
            this.ifDefIndexToVarMap = CollectionUtil.newInsertOrderMap();

            this.namedConfigs = CollectionUtil.newInsertOrderMap();

            // Maps each distinct BDD to its single instance. It keeps every created set reachable
            // from this Data.
            this.ifdefMap = CollectionUtil.newMap();
        }
    }

    /**
     * Old instances keep pointing at the previous Data. Variables must be registered again before
     * the next factory is built.
     */
    public static void reset() {
        DATA = new Data();
    }

    /**
     * Registers an if-def var. If the IfDef factory is not created then the ifdef var is added to the collection of these.
     * <p>
     * If the factory is created, then the register is checked and an internal compiler error is raised if the ifdef var has not been registered.
     * 
     * @param var
     */
    public static void registerIfDefVar(String var) {
        // Once the factory exists, its variable count is fixed by setVarNum, so only variables
        // already known are accepted.
        if (DATA.ifDefBDDFactory != null) {
            if (!DATA.ifDefVarToIndexMap.containsKey(var)) {
                throw new InternalCompilerError("If-def var " + var + " is not in the feature set");
            }
        } else {
            if (!DATA.ifDefVarToIndexMap.containsKey(var)) {
                // Indices are dense and follow registration order: the third distinct variable
                // gets index 2. A repeated name is ignored.
                DATA.ifDefVarToIndexMap.put(var, DATA.ifDefVarToIndexMap.size());
                DATA.ifDefIndexToVarMap.put(DATA.ifDefIndexToVarMap.size(), var);
            }
        }
    }

    /**
     * A second registration under the same name replaces the first formula.
     */
    public static void registerConfig(String name, IfDefVarSet formula) {
        DATA.namedConfigs.put(name, formula);
    }

    /**
     * Returns null for an unknown name.
     */
    public static IfDefVarSet getConfig(String name) {
        return DATA.namedConfigs.get(name);
    }

    public static int getIfDefVarCount() {
        return DATA.ifDefVarToIndexMap.size();
    }

    private static class SilentCallback implements Callback {
        public void onGC(Integer pre, BDDFactory.GCStats stats) {
        };

        public void onResize(Integer oldSize, Integer newSize) {
        };

        public void onReorder(Integer pre, BDDFactory.ReorderStats stats) {
        };
    }

    private static class VerboseCallback implements Callback {
        private final BDDFactory factory;

        public VerboseCallback(BDDFactory factory) {
            this.factory = factory;
        }

        public void onGC(Integer pre, BDDFactory.GCStats stats) {
            if (pre != 0) {
                System.out.println(stats);
            }
        };

        public void onResize(Integer oldSize, Integer newSize) {
            System.out.println("Resizing node table from " + oldSize + " to " + newSize);
        };

        public void onReorder(Integer pre, BDDFactory.ReorderStats s) {
            if (pre != 0) {
                System.out.println("Start reordering");
                s.usednum_before = factory.getNodeNum();
                s.time = System.currentTimeMillis();
            } else {
                s.time = System.currentTimeMillis() - s.time;
                s.usednum_after = factory.getNodeNum();
                System.out.println("End reordering. " + s);
            }
        };
    }

    private static void ensureFactory() {
        if (DATA.ifDefBDDFactory == null) {
            int count = getIfDefVarCount();

            // The node count passed in is kept at least 2, even when no variables are registered.
            // The cache size is 1024.
            DATA.ifDefBDDFactory = BDDFactory.init("java", Math.max(count, 2), 1024);
            if (Main.FLAGS.contains(Flags.SHOW_STATS)) {
                DATA.callback = new VerboseCallback(DATA.ifDefBDDFactory);
            } else {
                DATA.callback = new SilentCallback();
            }
            try {
                // A failed method lookup only prints a stack trace. The factory is still used,
                // just without that callback.
                DATA.ifDefBDDFactory.registerGCCallback(DATA.callback, Callback.class.getDeclaredMethod("onGC", Integer.class, BDDFactory.GCStats.class));
                DATA.ifDefBDDFactory.registerResizeCallback(DATA.callback, Callback.class.getDeclaredMethod("onResize", Integer.class, Integer.class));
                DATA.ifDefBDDFactory.registerReorderCallback(DATA.callback, Callback.class.getDeclaredMethod("onReorder", Integer.class, BDDFactory.ReorderStats.class));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            DATA.ifDefBDDFactory.reset();
            // With no variables setVarNum is skipped. maxArray is then empty and max is the empty
            // cube.
            if (count > 0)
                DATA.ifDefBDDFactory.setVarNum(count);

            // Both constants go through createVarSet, so any later result equal to false or true
            // returns these same objects.
            DATA.empty = createVarSet(DATA.ifDefBDDFactory.zero(), DATA);
            DATA.all = createVarSet(DATA.ifDefBDDFactory.one(), DATA);

            // The "max" set is created and used to generate subsets of sets
            int[] maxArray = new int[count];
            for (int i = 0; i < count; i++) {
                maxArray[i] = i;
            }
            // max is the cube of every variable. Iterating a BDD against it yields complete
            // assignments.
            DATA.max = DATA.ifDefBDDFactory.makeSet(maxArray);

            // The model starts as all, so isModelEmpty behaves like isEmpty until setModel is
            // called.
            DATA.model = DATA.all;
        }
    }

    public static BDDFactory getIfDefBDDFactory() {
        ensureFactory();
        return DATA.ifDefBDDFactory;
    }

    public static boolean hasIfDefVar(String var) {
        return DATA.ifDefVarToIndexMap.containsKey(var);
    }

    /**
     * Throws for an unregistered name. Calling this builds the factory, after which no new
     * variables can be registered.
     */
    public static IfDefVarSet getIfDefVarSet(String var) {
        Integer index = DATA.ifDefVarToIndexMap.get(var);
        if (index == null) {
            throw new InternalCompilerError("Unknown if-def var: " + var);
        }
        BDDFactory factory = getIfDefBDDFactory();
        return createVarSet(factory.ithVar(index), DATA);
    }

    public static void setModel(IfDefVarSet model) {
        DATA.model = model;
    }

    public static IfDefVarSet getModel() {
        ensureFactory();
        return DATA.model;
    }

    public static IfDefVarSet getEmptySet() {
        ensureFactory();
        return DATA.empty;
    }

    public static IfDefVarSet getAll() {
        ensureFactory();
        return DATA.all;
    }

    /**
     * Builds one complete assignment: each registered variable is positive if its name is in
     * featureSet and negated otherwise. With variables A (index 0) and B (index 1), the set {A}
     * gives A & !B. Names that are not registered are ignored, and with no registered variables
     * the result is all.
     */
    public static IfDefVarSet makeSet(Set<String> featureSet) {
        BDDFactory factory = getIfDefBDDFactory();
        BDD bdd = factory.one();
        for (Map.Entry<String, Integer> entry : DATA.ifDefVarToIndexMap.entrySet()) {
            if (featureSet.contains(entry.getKey())) {
                bdd = bdd.and(factory.ithVar(entry.getValue()));
            } else {
                bdd = bdd.and(factory.ithVar(entry.getValue()).not());
            }
        }
        return createVarSet(bdd, DATA);
    }

    /**
     * Canonicalises by BDD equality within the given Data, so equal results of the operations
     * below are the same object.
     */
    private static IfDefVarSet createVarSet(BDD bdd, Data data) {
        IfDefVarSet result = data.ifdefMap.get(bdd);
        if (result == null) {
            result = new IfDefVarSet(bdd, data);
            data.ifdefMap.put(bdd, result);
        }
        return result;
    }


    /** Checks whether the lookup var set is a subset of the other. */
    public static boolean isDefinedFor(IfDefVarSet declarationVarSet, IfDefVarSet lookupVarSet) {
        return declarationVarSet.contains(lookupVarSet);
    }

    /**
     * Create a var set, require a BDD built using the global BDDFactory,
     * as obtained by getIfDefBDDFactory.
     */
    private IfDefVarSet(BDD bdd, Data data) {
        this.bdd = bdd;
        this.data = data;
    }

    public IfDefVarSet and(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.and(other.bdd), data);
    }

    public IfDefVarSet andNot(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.and(other.bdd.not()), data);
    }

    public IfDefVarSet or(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.or(other.bdd), data);
    }

    public IfDefVarSet xor(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.xor(other.bdd), data);
    }

    public IfDefVarSet implication(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.imp(other.bdd), data);
    }

    public IfDefVarSet biImplication(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.biimp(other.bdd), data);
    }

    /**
     * Computes other -> this, the reverse of implication.
     */
    public IfDefVarSet converseImplication(IfDefVarSet other) {
        assert this.data == other.data;
        return createVarSet(other.bdd.imp(this.bdd), data);
    }

    /**
     * Is the argument contained in this.
     * <p>
     * This definition seems to be the usual for BDD's, but it leaves the relation
     * <code>contains</code>
     * quite awkward to read:
     * <p>
     * $other$.contains($this$)
     * 
     * @param other variable set
     *
     * @return true if other set is a subset of this set.
     * 
     * @see #implies(IfDefVarSet)
     */
    private boolean contains(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        // this | other equals this exactly when other adds no assignment, which means other is a
        // subset of this. This relies on BDDs from one factory comparing equal when they denote
        // the same function.
        return this.bdd.or(other.bdd).equals(this.bdd);
    }

    /**
     * Does this {@link IfDefVarSet} implies the argument.
     * <p>
     * Dually, if this method return true, then this variable set is also a
     * subset of the other variable set.
     *  
     * @param other variable set
     * 
     * @return true if $this$ implies $other$
     */
    public boolean implies(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        // this -> other is a tautology exactly when this is a subset of other, so a.implies(b)
        // equals b.contains(a).
        return this.bdd.imp(other.bdd).isOne();
    }

    public IfDefVarSet not() {
        return createVarSet(this.bdd.not(), data);
    }

    /**
     * Same result as andNot.
     */
    public IfDefVarSet minus(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return createVarSet(this.bdd.and(other.bdd.not()), data);
    }

    public boolean intersects(IfDefVarSet other) {
        assert other != null;
        assert this.data == other.data;
        return !this.bdd.and(other.bdd).isZero();
    }

    /** Is the set empty, that is, no assignment of the ifdef vars satisfies it */
    public boolean isEmpty() {
        return bdd.isZero();
    }

    /**
     * Is the intersection of this set with the current model empty.
     */
    public boolean isModelEmpty() {
        // Reads the model at call time, so a later setModel changes the answer.
        return this.bdd.and(data.model.bdd).isZero();
    }

    public boolean isModel() {
        // The xor is zero only when this set and the model contain exactly the same assignments.
        return this.bdd.xor(data.model.bdd).isZero();
    }

    /** Is the set including all possible assignments of the if-def variables. */
    public boolean isAll() {
        return bdd.isOne();
    }

    /**
     * Always the negation of isModelEmpty.
     */
    public boolean isValidInFeatureModel() {
        return !this.bdd.and(data.model.bdd).isZero();
    }

    public String toString() {
        return toFormula();
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the BDD. This is consistent with equals, which also requires equal BDDs.
        result = prime * result + (bdd == null ? 0 : bdd.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IfDefVarSet other = (IfDefVarSet) obj;
        // Sets from different Data are never equal, even if their BDDs compare equal.
        if (this.data != other.data)
            return false;
        if (!bdd.equals(other.bdd))
            return false;
        return true;
    }

    /**
     * Generate a DOT representation of the BDD.
     * <p>
     * To render it using graphviz, use the following snippet for the DOT-file
     * graph2.dot:<code><pre>
     * digraph G {
     *   node [shape=box];
     *   graph [
     *      page="8.5,11",
     *      ratio=fill,
     *      size="7.5,10"
     *   ];
     *   
     *   // Add the generated part describing the tree
    
     *   // Make the rank positions left to right
     *   1 [shape=plaintext]; 0 [shape=plaintext];
     *   rank = same {1; 0}
    
     *   // Now, rank variables left to right
     *   PIN5 -> PIN0 [style=invis];
     *   PIN0 -> ENTITYPES [style=invis];
     *   ENTITYPES -> A [style=invis];
     *   A -> B [style=invis];
     * }
     * </pre></code>
     * 
     * @return dot formated representation of the tree
     */
    public String toDot() {
        StringBuilder sb = new StringBuilder();
        sb.append("digraph G {\n");
        if (bdd.isOne()) {
            sb.append("1 [shape=box, label=\"1\", style=filled, shape=box, height=0.3, width=0.3];\n");
        } else if (bdd.isZero()) {
            sb.append("0 [shape=box, label=\"0\", style=filled, shape=box, height=0.3, width=0.3];\n");
        } else {
            sb.append("0 [shape=box, label=\"0\", style=filled, shape=box, height=0.3, width=0.3];\n");
            sb.append("1 [shape=box, label=\"1\", style=filled, shape=box, height=0.3, width=0.3];\n");
            // Numbers 0 and 1 are reserved for the terminals, and inner nodes are numbered from 2
            // as they are first met. nodeCount + 2 therefore covers every number used.
            boolean[] visited = new boolean[bdd.nodeCount() + 2];
            visited[0] = true;
            visited[1] = true;

            // The map from node id to logical node
            Map<BDD, Integer> map = CollectionUtil.newMap();
            // Register "0" and "1" nodes
            map.put(bdd.getFactory().zero(), 0);
            map.put(bdd.getFactory().one(), 1);

            // Walk through the tree
            toDot(sb, bdd, 1, visited, map);

            // The map has been used up with additional BDD's (the low and high) - so free them
            for (BDD b : map.keySet()) {
                b.free();
            }
        }
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Returns the highest node number handed out so far, and callers must pass it on. Low edges
     * are drawn dotted and high edges solid.
     */
    private int toDot(StringBuilder sb, BDD b, int current, boolean[] visited, Map<BDD, Integer> map) {
        // First node may not be in the map....
        Integer ri = map.get(b);
        if (ri == null) {
            // The key stored is b.id(), a separate reference to the same node, so the entry
            // survives when l and h are freed after their recursion.
            map.put(b.id(), ri = new Integer(++current));
        }
        int r = ri;

        // A shared node is emitted only once, but each parent still draws its edge to that node's
        // number.
        if (visited[r])
            return current;
        visited[r] = true;
        sb.append(r + " [label=\"" + data.ifDefIndexToVarMap.get(b.var()) + "\"];\n");

        // Retrieve the low and high BDD's (must be freed later)
        BDD l = b.low();
        BDD h = b.high();

        // Get and register the low and high id's
        Integer li = map.get(l);
        if (li == null) {
            map.put(l.id(), li = new Integer(++current));
        }
        int low = li;

        Integer hi = map.get(h);
        if (hi == null) {
            map.put(h.id(), hi = new Integer(++current));
        }
        int high = hi;

        sb.append(r + " -> " + low + " [style=dotted];\n");
        sb.append(r + " -> " + high + " [style=filled];\n");

        // Traverse on
        current = toDot(sb, l, current, visited, map);
        l.free();

        current = toDot(sb, h, current, visited, map);
        h.free();

        return current;
    }

    Formula createFormula() {
        Map<BDD, Formula> map = CollectionUtil.newMap();
        map.put(data.ifDefBDDFactory.one(), new ConstFormula(true));
        map.put(data.ifDefBDDFactory.zero(), new ConstFormula(false));
        return createFormula(this.bdd, map);
    }

    Formula createFormula(BDD b, Map<BDD, Formula> map) {
        if (map.containsKey(b))
            return map.get(b);

        // To avoid endless recursion, the false formula is inserted as formula
        map.put(b, new ConstFormula(false));

        // The variable of this node
        Formula idFormula = new IdFormula(data.ifDefIndexToVarMap.get(b.var()));

        // Process low and high
        Formula trueFormula = createFormula(b.high(), map);
        Formula falseFormula = createFormula(b.low(), map);

        // (v & a(high)) | (!v & a(low))
        Formula formula = new OrFormula(new AndFormula(idFormula, trueFormula), new AndFormula(new NotFormula(idFormula), falseFormula));
        map.put(b, formula);

        return formula;
    }

    /**
     * The BDD never changes, so the text computed on the first call is reused.
     */
    String formulaText = null;

    public String toFormula() {
        if (formulaText == null) {
            formulaText = createFormula().normalize().getText();
        }
        return formulaText;
    }

    /**
     * Generate a (flat) proposition
     * <p>
     * Traverses the BDD recursively and implements a rather naive form of
     * search and might therefore fail.
     * <p>
     * Alternatively a search-strategy like Dijkstra could be used to rewrite
     * the BDD into a form applicable to this procedure to get a normal form.
     * <p>
     * This method is only used for display, thus the result is not thought to
     * be made to readable.
     * 
     * @return the formula in linear C format of this {@link IfDefVarSet}
     */
    public String toFormulaNew() {
        if (bdd.isOne()) {
            return "true";
        } else if (bdd.isZero()) {
            return "false";
        } else {
            Map<BDD, String> map = CollectionUtil.newMap();
            return toFormula(bdd, map);
        }
    }

    /**
     * A null result means no path from this node reaches one. A branch ending directly in one
     * contributes only the literal. Example: A with high one and low a node on B that is high one
     * gives (A | !A & B).
     */
    private String toFormula(BDD thisBDD, Map<BDD, String> map) {
        if (map.containsKey(thisBDD)) {
            return map.get(thisBDD);
        } else {
            // Avoid endless loop, if some operation is applied during further
            // evaluation, then this method must be reapplied
            map.put(thisBDD, null);

            String name = data.ifDefIndexToVarMap.get(thisBDD.var());
            String result;

            BDD trueBDD = thisBDD.high();

            String trueString;
            if (trueBDD.isOne()) {
                trueString = name;
            } else if (trueBDD.isZero()) {
                trueString = null;
            } else {
                trueString = toFormula(trueBDD, map);

                if (trueString != null)
                    trueString = name + " & " + trueString;
            }

            BDD falseBDD = thisBDD.low();
            String falseString;
            if (falseBDD.isOne()) {
                falseString = "!" + name;
            } else if (falseBDD.isZero()) {
                falseString = null;
            } else {
                falseString = toFormula(falseBDD, map);
                if (falseString != null)
                    falseString = "!" + name + " & " + falseString;
            }

            result = null;
            if (trueString != null && falseString != null) {
                result = "(" + trueString + " | " + falseString + ")";
            } else if (trueString != null) {
                result = trueString;
            } else if (falseString != null) {
                result = falseString;
            }
            map.put(thisBDD, result);
            return result;
        }

    }

    /**
     * Generates a disjunction of the paths leading to one, each path written
     * as a conjunction. The result may be quite long, thus {@link #toDot()}
     * can be used as an alternative.
     */
    public String toFormulaOld() {
        // Path's found to SAT, we want to avoid duplicates...
        Set<String> disjointPaths = CollectionUtil.newDeterministicSet();

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        if (bdd.isOne()) {
            sb.append("true");
        } else if (bdd.isZero()) {
            sb.append("false");
        } else {
            boolean[] visited = new boolean[bdd.nodeCount() + 2];
            visited[0] = true;
            visited[1] = true;

            // The map from node id to logical node
            Map<BDD, Integer> map = CollectionUtil.newMap();
            // Register "0" and "1" nodes
            map.put(bdd.getFactory().zero(), 0);
            map.put(bdd.getFactory().one(), 1);

            // Walk through the tree
            toFormulaOld(disjointPaths, "", bdd, 1, visited, map);

            // The map has been used up with additional BDD's (the low and high) - so free them
            for (BDD b : map.keySet()) {
                b.free();
            }
        }

        for (String path : disjointPaths) {
            if (!first) {
                sb.append(" | ");
            }
            sb.append("(");
            sb.append(path);
            sb.append(")");
            first = false;
        }

        return sb.toString();
    }

    /**
     * Collects the paths from the given node to one, each prefixed with the
     * given path so far.
     */
    private int toFormulaOld(Set<String> disjointPaths, String prefix, BDD b, int current, boolean[] visited, Map<BDD, Integer> map) {
        // First node may not be in the map....
        Integer ri = map.get(b);
        if (ri == null) {
            map.put(b.id(), ri = new Integer(++current));
        }
        int r = ri;

        // Reaching terminal one records the path so far. Terminals are pre-marked visited, so
        // neither is expanded. Inner nodes are never marked, so a node reached by several paths
        // is expanded on each of them.
        if (r == 1) {
            // An end point for the path which leads to ONE (SAT)
            disjointPaths.add(prefix);
        }

        if (visited[r])
            return current;

        String name = data.ifDefIndexToVarMap.get(b.var());

        // Retrieve the low and high BDD's (must be freed later)
        BDD l = b.low();
        BDD h = b.high();

        // Get and register the low and high id's
        Integer li = map.get(l);
        if (li == null) {
            map.put(l.id(), li = new Integer(++current));
        }

        Integer hi = map.get(h);
        if (hi == null) {
            map.put(h.id(), hi = new Integer(++current));
        }

        // The separator is added only when the prefix is non-empty, so the first literal carries
        // no leading " & ".
        if (!prefix.isEmpty())
            prefix = prefix + " & ";
        current = toFormulaOld(disjointPaths, prefix + "!" + name, l, current, visited, map);
        l.free();

        current = toFormulaOld(disjointPaths, prefix + name, h, current, visited, map);
        h.free();

        return current;
    }

    /**
     * Each element is one complete satisfying assignment over all variables, built as a new
     * instance rather than through createVarSet.
     */
    public Iterable<IfDefVarSet> getIfDefSubsets() {
        return new Iterable<IfDefVarSet>() {
            public Iterator<IfDefVarSet> iterator() {
                return new Iterator<IfDefVarSet>() {
                    private final BDD.BDDIterator iterator = bdd.iterator(data.max);

                    public void remove() {
                        iterator.remove();
                    }

                    public IfDefVarSet next() {
                        return new IfDefVarSet((BDD) iterator.next(), data);
                    }

                    public boolean hasNext() {
                        return iterator.hasNext();
                    }
                };
            }
        };
    }

    public Iterable<Set<Integer>> getSubsets() {
        return new Iterable<Set<Integer>>() {
            public Iterator<Set<Integer>> iterator() {
                return new Iterator<Set<Integer>>() {
                    private final int count = getIfDefVarCount();

                    private final BDD.BDDIterator iterator = bdd.iterator(data.max);

                    public void remove() {
                        throw new UnsupportedOperationException();
                    }

                    public Set<Integer> next() {
                        BDD next = (BDD) iterator.next();
                        Set<Integer> result = CollectionUtil.newInsertOrderSet();
                        for (int i = 0; i < count; i++) {
                            // The assignment is a complete cube, so it meets variable i exactly
                            // when i is true in it.
                            if (!next.and(data.ifDefBDDFactory.ithVar(i)).isZero()) {
                                result.add(i);
                            }
                        }
                        return result;
                    }

                    public boolean hasNext() {
                        return iterator.hasNext();
                    }
                };
            }
        };
    }

    protected void finalize() throws Throwable {
        bdd.free();
        super.finalize();
    }

}
