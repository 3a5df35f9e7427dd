package ch.ethz.inf.csts.modules.booleanCube;

import ch.ethz.inf.csts.Util;

import java.util.ArrayList;
import java.util.Random;

public class TaskGenerator {
	static Random random = new Random(System.currentTimeMillis());
	
	public static Task generateFormula(int dim) {
		ArrayList<Integer> cubeVertices = chooseVertices(dim);
		QuineMcCluskySimplifier simplifier = new QuineMcCluskySimplifier(CubeVertices.pointList2Binary(dim, cubeVertices));
		// Java evaluates arguments left to right, so simplify() always runs before
		// getLiteralCount().
		return new Task(dim, cubeVertices, simplifier.simplify(), simplifier.getLiteralCount());
	}
	
	public static ArrayList<Integer> chooseVertices(int dim) {
		int n = Util.exp2(dim);
		return bits2List(n, chooseNBits(n));
	}
	
	/**
	 * Generates a number between 1 and 2^n - 1.
	 */
	public static int chooseNBits(int n) {
		// Zero is replaced by 1, so at least one vertex is always chosen.
		int rnd = random.nextInt(Util.exp2(n));
		if (rnd == 0)
			return 1;
		else
			return rnd;
	}

	/**
	 * A set of n unique integers is represented by the n bits of the binary
	 * integer bits where ones of bits select integers. E.g., bits = 9 = 1001
	 * represents list {0,3}.
	 */
	public static ArrayList<Integer> bits2List(int n, int bits) {
		ArrayList<Integer> points = new ArrayList<Integer>();
		for (int i = 0; i < n; ++i) {
			if (bits % 2 != 0)
				points.add(i);
			// Unsigned shift; only the lowest n bits of bits are read.
			bits >>>= 1;
		}
		return points;
	}
}
