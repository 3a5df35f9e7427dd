/*
 * Two lookup tables translate between cube vertex indices and boolean cube indices for 16
 * vertices, and each is the inverse permutation of the other. Within every block of four, the last
 * three entries are rotated. Both getters return -1 for any index outside 0 to 15.
 */
package ch.ethz.inf.csts.modules.booleanCube;

public class VertexMap {
	
	/**
	 * <code>booleanCubeByCubeVertices[cubeVertex]</code> refers to the
	 * corresponding boolean cube vertex. For example,
	 * <code>booleanCubeByCubeVertices[5]</code> is boolean cube vertex 6.
	 */
	public static int[] booleanCubeByCubeVertices = { 
			0, 2, 3, 1, 4, 6, 7, 5,
			8, 10, 11, 9, 12, 14, 15, 13  
	};
	
	public static int[] cubeVerticesByBooleanCube = { 
			0, 3, 1, 2, 4, 7, 5, 6,
			8, 11, 9, 10, 12, 15, 13, 14 
	};
	
	/**
	 * Round trip: cube vertex 5 maps to 6, and cubeVerticesByBooleanCube[6] gives 5 back.
	 */
	public static int getBooleanCubeIndex(int cubeVertexIndex) {
		if ((cubeVertexIndex < 0) || (cubeVertexIndex >= booleanCubeByCubeVertices.length))
			return -1;
		return booleanCubeByCubeVertices[cubeVertexIndex];
	}
	
	public static int getCubeVertexIndex(int booleanCubeIndex) {
		if ((booleanCubeIndex < 0) || (booleanCubeIndex >= cubeVerticesByBooleanCube.length))
			return -1;
		return cubeVerticesByBooleanCube[booleanCubeIndex];
	}
}
