/*
 * Handles the window-close event by disposing the tool's frame, then ending the whole process with
 * status zero.
 */
package com.normenix.tool;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class handles window closing.
 */
class CloseListener extends WindowAdapter
{
   private final LicenseTool tool;
   
   CloseListener(LicenseTool tool)
   {
      this.tool = tool;
   }
   
   public void windowClosing(WindowEvent event)
   {
      tool.dispose();
      System.exit(0);
   }
}
