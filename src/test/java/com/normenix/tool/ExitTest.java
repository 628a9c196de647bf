/*
 * Checks that both the Exit button and a window-closing event end the program with exit status 0.
 * The JUnit test runs this class's own main in a separate JVM, once for each way, with this JVM's
 * java and class path, after prepare has put the fields and key files in the working directory.
 * main opens the window and triggers the chosen way; the test then only passes if that child
 * process ends by itself within the wait.
 */
package com.normenix.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 5: Exit, or closing the window, ends the program. Each runs in its own JVM.
 */
class ExitTest
{
   /**
    * Opens the window as main does, then clicks Exit ("button") or closes it.
    */
   public static void main(String[] args) throws Exception
   {
      LicenseTool tool = new LicenseTool();
      tool.setVisible(true);
      // The click or event runs on the event dispatch thread, and main waits until it has been
      // handled.
      SwingUtilities.invokeAndWait(() ->
      {
         // Any argument other than "button" means closing the window.
         if (args[0].equals("button"))
         {
            LicenseTool.getExitButton(tool).doClick();
         }
         else
         {
            tool.dispatchEvent(new WindowEvent(tool, WindowEvent.WINDOW_CLOSING));
         }
      });
   }

   @BeforeAll
   static void prepare() throws Exception
   {
      TestFiles.prepare();
   }

   @Test
   void exitButtonAndClosingTheWindowEndTheProgram() throws Exception
   {
      // Each way gets a fresh JVM, because ending the program here would end the test run too.
      for (String how : new String[] {"button", "close"})
      {
         Process process = new ProcessBuilder(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            ExitTest.class.getName(), how).inheritIO().start();
         boolean ended = process.waitFor(30, TimeUnit.SECONDS);
         // Kills a child that is still running before any assertion can fail, so no window is left
         // behind.
         process.destroyForcibly();
         assertTrue(ended, how);
         // exitValue throws on a process that has not ended, but assertTrue above fails first in
         // that case.
         assertEquals(0, process.exitValue(), how);
      }
   }
}
