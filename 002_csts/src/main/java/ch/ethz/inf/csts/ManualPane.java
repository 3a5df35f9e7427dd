/*
 * Loads a help page into a read-only editor pane and handles its links. Hovering a link switches
 * the split pane's cursor between hand and default. Clicked links are dispatched by the prefix of
 * their description: "execute:" and "highlight:" pass the rest to subclass hooks, "java:" parses
 * key=value pairs and only prints them, and other links with a URL are loaded into the same pane.
 * Subclasses must implement highlight; execute does nothing unless overridden.
 */
package ch.ethz.inf.csts;

import ch.ethz.inf.csts.gui.SplitPane;

import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public abstract class ManualPane implements HyperlinkListener {
  
  SplitPane splitPane;

  
  
  public ManualPane(SplitPane splitPane, JEditorPane manualPane, URL manualURL) {
    this.splitPane = splitPane;
    manualPane.setEditable (false);
    if(manualURL != null) {
      try {
        manualPane.setPage(manualURL);
      } catch (IOException e) {
        // A failed load is only reported on standard error.
        System.err.println(getClass().getCanonicalName() + ": Attempted to read a bad URL: " + manualURL);
      }
    } else {
      System.err.println(getClass().getCanonicalName() + ": Couldn't find file: " + manualURL);
    }
    manualPane.addHyperlinkListener(this);
  }
  
  
  
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
      splitPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
      splitPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    } else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      JEditorPane pane = (JEditorPane) e.getSource();
      URL linkURL = e.getURL();
      String desc = e.getDescription();
      // The prefixes are tested before the URL, so such links are never loaded as pages.
      if(desc.startsWith("execute:")) {
        String component = desc.substring("execute:".length());
        execute(component);
      } else if(desc.startsWith("highlight:")) {
        String component = desc.substring("highlight:".length());
        highlight(component);
      } else if(desc.startsWith("java:")) {
        String command = desc.substring("java:".length());
        // Both '=' and ',' split tokens: "class=Foo,method=bar,arg0=3" gives class, Foo, method,
        // bar, arg0, 3. Keys match case-insensitively after trimming, values are kept untrimmed,
        // unmatched tokens are skipped, and each key must be followed by a value or nextToken
        // throws.
        StringTokenizer st = new StringTokenizer(command, "=,");
        String className = "Main", methodName = "default", arg0 = "0";
        while(st.hasMoreTokens()) {
          String tok = st.nextToken();
          if("class".equalsIgnoreCase(tok.trim())) {
            className = st.nextToken();
          } else
          if("method".equalsIgnoreCase(tok.trim())) {
            methodName = st.nextToken();
          } else
          if("arg0".equalsIgnoreCase(tok.trim())) {
            arg0 = st.nextToken();
          }
        }
        System.out.println("class: " + className + ", method: " + methodName + ", arg0: " + arg0);
      } else if(linkURL != null) {
        try {
          // Any Throwable from loading the page is printed rather than passed on.
          pane.setPage(e.getURL());
        } catch (Throwable t) {
          t.printStackTrace ();
        }
      }
    }     
  }
  
  
  
  /**
   * Receives the text after "highlight:" in a clicked link's description.
   */
  protected abstract void highlight(final String component);
  protected void execute(final String component) {
  }
  

}
