/*
 * Starts the program: it loads configuration.ini, checks the licence, then picks a mode from the
 * arguments. With "-nw" it cleans folders from the console. Otherwise it opens ErrorForm on a
 * failed check or MainForm on success, both created on the Swing event thread.
 */
package utility;

import core.Config;
import core.Logger;
import core.Loglevel;
import core.Operations;

import java.awt.EventQueue;
import java.io.IOException;

public class Utility {

	public static void main(String[] args) {
		 try {
			 Config config = new Config("configuration.ini");
			 final Operations op = new Operations(config);
			 boolean nwMode=false;
			 // The licence check, which makes a network request, runs before the arguments are
			 // read, so it happens in both modes.
			 boolean validSession = op.validateSession();
			 
			 for(String str:args)
			 {
				 if(str.equals("-nw"))
				 {
					 nwMode = true;
				 }
			 }
			 
			 if(!nwMode)
			 {
				if(!validSession)
				{
					
					Logger.log(Loglevel.ERROR, "Authentication failure, system cannot continue");
					
					// Swing components are built and shown through invokeLater so that they are
					// created on the event dispatch thread.
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							ErrorForm errorForm = new ErrorForm(op);
							errorForm.setVisible(true);
						}
					});
				}
				else
				{
					Logger.log(Loglevel.DEBUG, "Running in Window Mode");
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							MainForm mainForm = new MainForm(op);
							mainForm.setVisible(true);
						}
					});
				}
			 }
			 else
			 {
				 if(validSession)
				 {
					 // Only a 0 result counts as success; both -1 (no folder list) and 1 (an I/O
					 // error) log the failure message.
					 if(op.deleteFolders()==0)
						 Logger.log(Loglevel.INFO, "Folders deleted successfully");
					 else
						 Logger.log(Loglevel.ERROR, "Some error occured, deleting folder fail in console mode");
					 
					 Logger.log(Loglevel.INFO, "Running in Console Mode");
				 }
				 else
				 {
					 Logger.log(Loglevel.ERROR, "Authentication fails, system cant continue");
				}
			 }
		} catch (IOException ex) {
			 Logger.log(Loglevel.ERROR, ex.getMessage());
		}
	}
}
