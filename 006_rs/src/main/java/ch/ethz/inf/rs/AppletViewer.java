package ch.ethz.inf.rs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

   /**
    * Example: does an applet viewer's part for the Block World applet. Usage:
    * <code>AppletViewer folder [world [formulas]]</code>. The folder is the
    * document base; world and formulas are the page parameters, file names
    * relative to it. A Frame holds the applet, then <code>init()</code> runs.
    */

public class AppletViewer implements AppletStub {
   private URL base;
   private String world, formulas;

   public AppletViewer(File folder, String world, String formulas)
      throws MalformedURLException {
      this.base = folder.getAbsoluteFile().toURI().toURL();
      this.world = world;
      this.formulas = formulas;
   }

   public String getParameter(String name) {
      if (name.equals("world")) return world;
      if (name.equals("formulas")) return formulas;
      return null;
   }

   public URL getDocumentBase() { return base; }
   public URL getCodeBase() { return base; }
   public boolean isActive() { return true; }
   public AppletContext getAppletContext() { return null; }
   public void appletResize(int width, int height) { }

   public static void main(String[] args) throws MalformedURLException {
      Applet applet = new BlockWorld();
      applet.setStub(new AppletViewer(new File(args[0]),
         args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null));
      MainFrame frame = new MainFrame("Block World (applet)");
      frame.add(applet);
      applet.init();
      frame.pack();
      frame.setVisible(true);
   }
}
