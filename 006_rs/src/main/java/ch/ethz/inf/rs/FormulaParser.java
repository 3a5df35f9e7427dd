/*
 * Parses a text formula of first-order logic over blocks into a Formula tree by recursive descent.
 * The constructor loads the first character. parse() then pulls tokens one at a time through
 * nextToken, which fills toktype, tokval and beg. Each grammar method reads that current token and
 * moves past what it accepts. Precedence from loosest to tightest is equivalence, implication,
 * disjunction, conjunction, then the prefix operators and atoms; predicate names resolve through a
 * static table built when the class loads, and variables are single lowercase letters turned into
 * indices 0 to 25.
 */
package ch.ethz.inf.rs;

import java.util.Hashtable;

public class FormulaParser {
    private String input;           // the input string
    /**
     * Holds (char)0 once the input is used up, which chartype maps to END_OF_INPUT.
     */
    private char ch;                // the current character
    private int cursor;             // the position of the next character
    /**
     * Serves as the position of every SyntaxException; cursor already points past ch, so the
     * current token starts at cursor - 1.
     */
    private int beg;                // the beginning position of the
    // current token
    private String tokval;          // token text (if alpha or graphic)
    private int toktype;            // token code
    private StringBuffer buf;       // buffer for composing token value

    private final static int ILLEGAL = 0;
    private final static int SPACE = 1;
    private final static int ALPHA = 2;
    private final static int GRAPHIC = 3;
    private final static int LPAR = 4;
    private final static int COMMA = 5;
    private final static int RPAR = 6;
    private final static int END_OF_INPUT = 7;

    public FormulaParser(String input) {
        this.input = input;
        buf = new StringBuffer();
        cursor = 0;
        nextChar();
    }

    /**
     * At the end of the input cursor is left unchanged and ch becomes 0, so repeated calls keep
     * reporting end of input.
     */
    private void nextChar() {
        if (cursor == input.length()) {
            ch = (char)0;
        } else {
            ch = input.charAt(cursor++);
        }
    }

    /**
     * Any entry not set below stays 0, which is ILLEGAL, so digits, '_' and other punctuation are
     * rejected.
     */
    private static int [] tchar = new int[128];

    static {
        tchar[' '] = SPACE;
        for (int i = 'a'; i <= 'z'; i++) tchar[i] = ALPHA;
        for (int i = 'A'; i <= 'Z'; i++) tchar[i] = ALPHA;
        tchar['='] = GRAPHIC;
        tchar['<'] = GRAPHIC;
        tchar['>'] = GRAPHIC;
        tchar['\\'] = GRAPHIC;
        tchar['/'] = GRAPHIC;
        tchar['~'] = GRAPHIC;
        tchar['('] = LPAR;
        tchar[','] = COMMA;
        tchar[')'] = RPAR;
        tchar[0] = END_OF_INPUT;
    }

    /**
     * Characters at or above 128 are ILLEGAL, which keeps the lookup inside tchar; char is
     * unsigned, so no negative index can arise.
     */
    private static int chartype(int i) {
        if (i < 128) return tchar[i]; else return ILLEGAL;
    }

    /**
     * Letters and graphic characters are read as maximal runs. "=>~" written without spaces
     * becomes one graphic token that matches no operator, and "Ax" becomes one word rather than a
     * quantifier and a variable. Parentheses and commas are one-character tokens, and tokval is
     * only refreshed for ALPHA and GRAPHIC.
     */
    private void nextToken() throws SyntaxException {
        while (chartype(ch) == SPACE) nextChar();
        beg = cursor - 1;
        switch (chartype(ch)) {
        case ILLEGAL:
            throw new SyntaxException("illegal character '" + ch + "'", beg);
        case ALPHA: 
            buf.setLength(0);
            buf.append(ch);
            nextChar();
            while (chartype(ch) == ALPHA) {
                buf.append(ch);
                nextChar();
            }
            tokval = new String(buf);
            toktype = ALPHA;
            break;
        case GRAPHIC: 
            buf.setLength(0);
            buf.append(ch);
            nextChar();
            while (chartype(ch) == GRAPHIC) {
                buf.append(ch);
                nextChar();
            }
            tokval = new String(buf);
            toktype = GRAPHIC;
            break;
        case LPAR: 
            toktype = LPAR;
            nextChar();
            break;
        case COMMA:
            toktype = COMMA;
            nextChar();
            break;
        case RPAR: 
            toktype = RPAR;
            nextChar();
            break;
        case END_OF_INPUT:
            // No nextChar here, so every later call keeps yielding END_OF_INPUT.
            toktype = END_OF_INPUT;
            break;
        }
    }

    /**
     * The whole input must form one formula; leftover tokens, such as a second '<=>' after a
     * complete equivalence, raise 'formula not complete'.
     */
    public Formula parse() throws SyntaxException {
        nextToken();
        Formula f = equivalence();
        if (toktype != END_OF_INPUT)
            throw new SyntaxException("formula not complete", beg);
        return f;
    }

    /**
     * Accepts at most one '<=>', with an implication on each side; it does not chain.
     */
    private Formula equivalence() throws SyntaxException {
        Formula left = implication();
        if (toktype == GRAPHIC && tokval.equals("<=>")) {
            nextToken();
            return new Equivalence(left, implication());
        } else return left;
    }

    /**
     * Right-associative through recursion: Small(x) => Large(y) => Square(z) builds
     * Implication(Small(x), Implication(Large(y), Square(z))).
     */
    private Formula implication() throws SyntaxException {
        Formula left = disjunction();
        if (toktype == GRAPHIC && tokval.equals("=>")) {
            nextToken();
            return new Implication(left, implication());
        } else return left;
    }

    /**
     * Every operand of a run of '\/' goes into one flat Disjunction, so three operands give one
     * node with three children rather than nested pairs. A single operand is returned unwrapped.
     */
    private Formula disjunction() throws SyntaxException {
        Formula left = conjunction();
        if (toktype == GRAPHIC && tokval.equals("\\/")) {
            FormulaBuffer buf = new FormulaBuffer();
            buf.add(left);
            nextToken();
            buf.add(conjunction());
            while (toktype == GRAPHIC && tokval.equals("\\/")) {
                nextToken();
                buf.add(conjunction());
            }
            return new Disjunction(buf.toArray());
        } else return left;
    }

    /**
     * Same flattening as disjunction, one level tighter, with negation-level operands.
     */
    private Formula conjunction() throws SyntaxException {
        Formula left = negation();
        if (toktype == GRAPHIC && tokval.equals("/\\")) {
            FormulaBuffer buf = new FormulaBuffer();
            buf.add(left);
            nextToken();
            buf.add(negation());
            while (toktype == GRAPHIC && tokval.equals("/\\")) {
                nextToken();
                buf.add(negation());
            }
            return new Conjunction(buf.toArray());
        } else return left;
    }

    /**
     * Prefix operators bind tighter than /\ and \/ and may repeat. A quantifier's body is only the
     * next negation-level formula, so "A x Small(x) /\ Large(x)" means (A x Small(x)) /\ Large(x);
     * a wider scope needs brackets.
     */
    private Formula negation() throws SyntaxException {
        if (toktype == GRAPHIC && tokval.equals("~")) {
            nextToken();
            return new Negation(negation());
        } else if (toktype == ALPHA && tokval.equals("A")) {
            nextToken();
            return new Forall(variable(), negation());
        } else if (toktype == ALPHA && tokval.equals("E")) {
            nextToken();
            return new Exists(variable(), negation());
        } else return atom();
    }

    /**
     * A one-letter lowercase word starts an infix '=' or '<>' between two variables. Any other
     * word must name a predicate in table, whose class decides how many comma-separated variables
     * follow in brackets. Example: "x <> y" gives BinaryAtom(NOTEQUAL_PRED, 23, 24).
     */
    private Formula atom() throws SyntaxException {
        if (toktype == ALPHA) {
            if (isVariable(tokval)) {
                int left = tokval.charAt(0) - 'a';
                nextToken();
                if (toktype == GRAPHIC && tokval.equals("=")) {
                    nextToken();
                    return new BinaryAtom(EQUAL_PRED, left, variable());
                } else if (toktype == GRAPHIC && tokval.equals("<>")) {
                    nextToken();
                    return new BinaryAtom(NOTEQUAL_PRED, left, variable());
                } else throw new SyntaxException("'=' or '<>' expected", beg);
            } else {
                // An unknown name yields null, which fails every instanceof test and ends in
                // 'predicate expected'.
                Object pred = table.get(tokval);
                if (pred instanceof UnaryPredicate) {
                    nextToken();
                    lpar();
                    int arg = variable();
                    rpar();
                    return new UnaryAtom((UnaryPredicate)pred, arg);
                } else if (pred instanceof BinaryPredicate) {
                    nextToken();
                    lpar();
                    int arg1 = variable();
                    comma();
                    int arg2 = variable();
                    rpar();
                    return new BinaryAtom((BinaryPredicate)pred, arg1, arg2);
                } else if (pred instanceof TernaryPredicate) {
                    nextToken();
                    lpar();
                    int arg1 = variable();
                    comma();
                    int arg2 = variable();
                    comma();
                    int arg3 = variable();
                    rpar();
                    return new TernaryAtom((TernaryPredicate)pred, 
                                           arg1, arg2, arg3);
                } else throw new SyntaxException("predicate expected", beg);
            }
        } else if (toktype == LPAR) {
            // Brackets restart at the loosest level, so any formula may appear inside.
            nextToken();
            Formula f = equivalence();
            rpar();
            return f;
        } else throw new SyntaxException("predicate or '(' expected", beg);
    }

    /**
     * Returns the letter's offset from 'a'; 'c' gives 2.
     */
    private int variable() throws SyntaxException {
        if (toktype == ALPHA && isVariable(tokval)) {
            int index = tokval.charAt(0) - 'a';
            nextToken();
            return index;
        } else throw new SyntaxException("variable expected", beg);
    }

    /**
     * Only one-letter lowercase words count, so uppercase letters and longer words are left for
     * predicate names.
     */
    private static boolean isVariable(String s) {
        return s.length() == 1 && 'a' <= s.charAt(0) && s.charAt(0) <= 'z';
    }

    private void lpar() throws SyntaxException {
        if (toktype == LPAR) nextToken();
        else throw new SyntaxException("'(' expected", beg);
    }

    private void comma() throws SyntaxException {
        if (toktype == COMMA) nextToken();
        else throw new SyntaxException("',' expected", beg);
    }

    private void rpar() throws SyntaxException {
        if (toktype == RPAR) nextToken();
        else throw new SyntaxException("')' expected", beg);
    }
    
    /**
     * atom() looks up only letter tokens here.
     */
    private static Hashtable table;

    /**
     * Held apart from the table so atom() can build infix '=' and '<>' atoms directly.
     */
    private static final BinaryPredicate EQUAL_PRED;
    private static final BinaryPredicate NOTEQUAL_PRED;

    static {

        // Each entry is an anonymous subclass whose eval forwards to the matching Block query.
        table = new Hashtable();

        table.put("Triangle", new UnaryPredicate("Triangle") {
                public boolean eval(Block b) { return b.isTriangle(); }
            });
        table.put("Square", new UnaryPredicate("Square") {
                public boolean eval(Block b) { return b.isSquare(); }
            });
        table.put("Pentagon", new UnaryPredicate("Pentagon") {
                public boolean eval(Block b) { return b.isPentagon(); }
            });
        table.put("Small", new UnaryPredicate("Small") {
                public boolean eval(Block b) { return b.isSmall(); }
            });
        table.put("Medium", new UnaryPredicate("Medium") {
                public boolean eval(Block b) { return b.isMedium(); }
            });
        table.put("Large", new UnaryPredicate("Large") {
                public boolean eval(Block b) { return b.isLarge(); }
            });

        // '=' and '<>' compare block references, so they test whether two variables denote the
        // same block, not whether two blocks share properties.
        table.put("=", EQUAL_PRED = new BinaryPredicate("=", true) {
                public boolean eval(Block b1, Block b2) {
                    return b1 == b2;
                }
            });
        table.put("<>", NOTEQUAL_PRED = new BinaryPredicate("<>", true) {
                public boolean eval(Block b1, Block b2) {
                    return b1 != b2;
                }
            });
        table.put("Smaller", new BinaryPredicate("Smaller", false) {
                public boolean eval(Block b1, Block b2) {
                    return b1.smaller(b2);
                }
            });
        table.put("SameSize", new BinaryPredicate("SameSize", false) {
                public boolean eval(Block b1, Block b2) {
                    return b1.sameSize(b2);
                }
            });
        table.put("SameCol", new BinaryPredicate("SameCol", false) {
                public boolean eval(Block b1, Block b2) {
                    return b1.sameCol(b2);
                }
            });
        table.put("SameRow", new BinaryPredicate("SameRow", false) {
                public boolean eval(Block b1, Block b2) {
                    return b1.sameRow(b2);
                }
            });
        table.put("LeftOf", new BinaryPredicate("LeftOf", false) {
                public boolean eval(Block b1, Block b2) {
                    return b1.leftOf(b2);
                }
            });
        table.put("Between", new TernaryPredicate("Between") {
                public boolean eval(Block b1, Block b2, Block b3) {
                    return b1.between(b2, b3);
                }
            });

    }

}
