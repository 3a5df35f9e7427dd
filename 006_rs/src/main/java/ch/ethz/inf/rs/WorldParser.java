package ch.ethz.inf.rs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.StringTokenizer;

   /**
    * This class implements a parser that can rebuilt worlds from the result 
    * of calling <code>World.write</code>. It reads the reader line by line
    * and builds the block described in each line.
    */

public class WorldParser {
   // ======== Instance Attributes =============================================

   private Reader reader;                    // source of block descriptions 
   private World world;                      // world that is rebuilt by parser
   /**
    * Each character is a separate delimiter: space, the two brackets, equals sign and comma. So
    * "size=small" splits into the tokens size and small.
    */
   private static final String delim = " [=,]";

   // ======== Constructor =====================================================

   /**
    * Create a new world parser that reads blocks from the given reader.
    */
   public WorldParser(Reader reader) {
      this.reader = reader;
      // Each parser fills its own world, and every call to parseWorld adds to it.
      this.world = new World();
   }

   // ======== Parsing Procedure ================================================

   /** 
    * Parse single line into a block and add it to world.
    * @param  the line, maybe that contains a block.
    * @throws WorldException iff error in parsing.
    */
   private void parseLine(String line) throws WorldException {
      StringTokenizer tokenizer = new StringTokenizer(line, delim);
      // required block attributes in this order: type, size, row, col, name
      // 1. type
      BlockType type;
      // A missing token, as on an empty line, raises NoSuchElementException rather than
      // WorldException.
      String t = tokenizer.nextToken();
      if (t.equals("Triangle"))
	 type = Block.TRIANGLE;
      else if (t.equals("Square"))
	 type = Block.SQUARE;
      else if (t.equals("Pentagon"))
	 type = Block.PENTAGON;
      else throw new WorldException("type expected");
      // 2. size
      t = tokenizer.nextToken();
      if (!t.equals("size")) throw new WorldException("size expected");
      BlockSize size;
      t = tokenizer.nextToken();
      if (t.equals("small"))
	 size = Block.SMALL;
      else if (t.equals("medium"))
	 size = Block.MEDIUM;
      else if (t.equals("large"))
	 size  = Block.LARGE;
      else throw new WorldException("size not correct");
      // 3. row
      t = tokenizer.nextToken();
      if (!t.equals("row"))  throw new WorldException("row expected");
      // A non-numeric row raises NumberFormatException. The accepted range is 0 to 7, and the same
      // holds for col.
      int row = Integer.parseInt(tokenizer.nextToken());
      if (row < 0 || row > 7) throw new WorldException("row not correct");
      // 4. col
      t = tokenizer.nextToken();
      if (!t.equals("col"))  throw new WorldException("col expected");
      int col = Integer.parseInt(tokenizer.nextToken());
      if (col < 0 || col > 7) throw new WorldException("col not correct");
      // 5. name
      t = tokenizer.nextToken();
      if (!t.equals("name")) throw new WorldException("name expected");
      String s = tokenizer.nextToken();
      String name;
      // The literal token null stands for a block without a name. Otherwise the name must be one
      // lowercase letter from a to z.
      if (s.equals("null"))
	 name = null;
      else
	 if (s.length()==0 ||
	     1<s.length() ||
	     s.charAt(0)<'a' || 
	     'z'<s.charAt(0)) 
	    throw new WorldException("name not correct");
         else name = s;
      // 6. add block to world
      Block b = type.getInstance(size, row, col, name);
      // Tokens after the name are ignored.
      world.add(b);
   }

   /** 
    * Parse a collection of blocks into a world and return world.
    * @return  the world parsed, syntax of world is exactly as the
    * <code>World.write</code> method writes it.
    * @throws  WorldException iff error in parsing.
    * @throws  IOException when reading from inputstream, 
    */   
   public World parseWorld() throws WorldException, IOException {
      BufferedReader br = new BufferedReader(reader);
      String line = br.readLine();
      while (line != null) {
	    // The first bad line aborts parsing, and blocks from earlier lines stay in the world.
	    parseLine(line);
	    line = br.readLine();
       }
      return world;
   }
}
