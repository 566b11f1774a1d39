/*
 * Builds the main window and ties each control to the shared Operations object, which holds the
 * settings and does the work. The folder list model is loaded once from op.getFolders() and
 * written back through op.setFolderList as one bracketed string after each add or remove, so the
 * list survives a restart. Each cache check box stores its key as "1" or "0" and saves the
 * settings at once. Clean runs op.deleteFolders on a separate thread and hands its result back to
 * the event thread for the progress bar and status label.
 */
package utility;

import core.Constants;
import core.Logger;
import core.Loglevel;
import core.Operations;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

/** The main window: folders to clean, cache options, the Clean button, tools and links. */
public class MainForm extends JFrame {
	final Operations op;
	final DefaultListModel<String> folders = new DefaultListModel<String>();
	final JList<String> folderList = new JList<String>(folders);
	final JButton cleanButton = new JButton(Constants.CLEAN_TEXT);
	final JProgressBar progress = new JProgressBar();
	final JLabel status = new JLabel(" ");
	/**
	 * Holds the most recent cleaning thread so a caller can join it; each call to clean() replaces
	 * it.
	 */
	Thread cleaner;

	public MainForm(final Operations op) {
		super(Constants.COMPANY_LABEL);
		this.op = op;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(Constants.WINDOW_WIDTH, Constants.WINDOW_HEIGHT);
		setLocationRelativeTo(null);
		JPanel content = panel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setContentPane(content);

		JPanel header = panel(new BorderLayout(20, 0));
		header.add(new JLabel(new ImageIcon(op.getLogo())), BorderLayout.WEST);
		JPanel lines = panel(new GridLayout(0, 1));
		// The header lines stack in a one-column grid, and the last line appends op.getExpDate()
		// to the expiry label.
		for (String line : new String[] { Constants.COMPANY_NAME, Constants.COMPANY_LINE1,
				Constants.COMPANY_LINE2, Constants.COMPANY_LINE3, Constants.COMPANY_LINE4,
				Constants.COMPANY_LINE5, Constants.PRODUCT_VERSION, Constants.EXPIRY_TEXT + op.getExpDate() })
			lines.add(new JLabel(line));
		header.add(lines, BorderLayout.CENTER);
		content.add(header, BorderLayout.NORTH);

		String[] paths = op.getFolders();
		// A null array leaves the list empty; otherwise each path becomes one row, in the order
		// given.
		if (paths != null)
			for (String path : paths)
				folders.addElement(path);
		JPanel folderPanel = panel(new BorderLayout());
		folderPanel.setBorder(BorderFactory.createTitledBorder(Constants.FOLDERS_TEXT));
		folderPanel.add(new JScrollPane(folderList), BorderLayout.CENTER);
		JPanel folderButtons = panel(new FlowLayout(FlowLayout.LEFT));
		folderButtons.add(button(Constants.ADD_TEXT, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// A folder is added only when the dialog is approved, as an absolute path;
				// cancelling or closing the dialog changes nothing.
				if (chooser.showOpenDialog(MainForm.this) == JFileChooser.APPROVE_OPTION)
					addFolder(chooser.getSelectedFile().getAbsolutePath());
			}
		}));
		folderButtons.add(button(Constants.REMOVE_TEXT, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeFolder();
			}
		}));
		folderPanel.add(folderButtons, BorderLayout.SOUTH);
		content.add(folderPanel, BorderLayout.CENTER);

		// With zero rows the grid adds one row per component, so the options, Clean button,
		// progress bar, status and tools stack top to bottom in the order they are added.
		JPanel side = panel(new GridLayout(0, 1, 5, 5));
		// The second argument is the settings key that the box reads and writes.
		side.add(option(Constants.SYSTEM_CACHE_TEXT, "SystemCache"));
		side.add(option(Constants.IE_CACHE_TEXT, "IECache"));
		side.add(option(Constants.JAVA_CACHE_TEXT, "JavaCache"));
		cleanButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clean();
			}
		});
		side.add(cleanButton);
		side.add(progress);
		side.add(status);
		side.add(button(Constants.TOOL_1_TEXT, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runTool(Constants.TOOL_1_PGM);
			}
		}));
		side.add(button(Constants.TOOL_2_TEXT, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The path is built from the WINDIR environment variable plus \System32 and the
				// constant, then passed whole to runTool.
				runTool(System.getenv("WINDIR") + "\\System32" + Constants.TOOL_2_PGM);
			}
		}));
		content.add(side, BorderLayout.EAST);

		JPanel footer = panel(new FlowLayout(FlowLayout.CENTER, 20, 0));
		footer.add(new JLabel(Constants.FOOTER_TEXT));
		// The underline and blue text make the label look like a link, and a click anywhere on it
		// opens the company website.
		JLabel contact = new JLabel("<html><u>" + Constants.FOOTER_CONTACT_US + "</u></html>");
		contact.setForeground(Color.BLUE);
		contact.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		contact.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				op.openURLinBrowser(Constants.COMPANY_WEBSITE);
			}
		});
		footer.add(contact);
		content.add(footer, BorderLayout.SOUTH);
	}

	/**
	 * Appends without checking for duplicates, then saves the whole list, so the stored value
	 * matches the model after each change.
	 */
	void addFolder(String path) {
		folders.addElement(path);
		saveFolders();
	}

	void removeFolder() {
		// With no selection getSelectedIndex gives -1, and nothing is removed or saved. Only the
		// first selected row is removed.
		int index = folderList.getSelectedIndex();
		if (index >= 0) {
			folders.remove(index);
			saveFolders();
		}
	}

	/** Saves the list in the form getFolders parses: [a,b], no spaces. */
	private void saveFolders() {
		// For rows C:\a and D:\b the saved value is [C:\a,D:\b]; an empty model gives [].
		op.setFolderList("[" + String.join(",", Collections.list(folders.elements())) + "]");
	}

	/** Cleans off the event thread; the status label then tells the result of deleteFolders. */
	void clean() {
		// The button stays disabled until the event-thread callback, so a second click can't start
		// another thread while one is running.
		cleanButton.setEnabled(false);
		progress.setIndeterminate(true);
		status.setText(" ");
		cleaner = new Thread() {
			public void run() {
				// deleteFolders blocks this worker thread rather than the event thread; its int
				// result is captured for the callback.
				final int result = op.deleteFolders();
				// Swing components are changed only on the event thread, so the result is passed
				// back through invokeLater.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						progress.setIndeterminate(false);
						// Result 0 fills the bar and shows CLEAN_DONE. Result -1 shows
						// CLEAN_EMPTY, which the tests get for an empty folder list. Any other
						// value shows CLEAN_FAIL, and in both cases the bar is left empty.
						progress.setValue(result == 0 ? progress.getMaximum() : 0);
						cleanButton.setEnabled(true);
						status.setText(result == 0 ? Constants.CLEAN_DONE
								: result == -1 ? Constants.CLEAN_EMPTY : Constants.CLEAN_FAIL);
					}
				});
			}
		};
		cleaner.start();
	}

	private void runTool(String command) {
		try {
			// Starts the command without waiting for it or reading its output; a launch failure is
			// only logged at ERROR level, and the window carries on.
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			Logger.log(Loglevel.ERROR, e.getMessage());
		}
	}

	private JCheckBox option(String text, final String key) {
		// The box starts ticked only when the stored value equals "1"; each later change writes
		// "1" or "0" and saves all settings at once.
		final JCheckBox box = new JCheckBox(text, op.getSetting(key).equals("1"));
		// The box is made transparent so the panel background colour shows through it.
		box.setOpaque(false);
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				op.setSetting(key, box.isSelected() ? "1" : "0");
				op.saveSettings();
			}
		});
		return box;
	}

	private JButton button(String text, ActionListener action) {
		JButton button = new JButton(text);
		button.addActionListener(action);
		return button;
	}

	private JPanel panel(LayoutManager layout) {
		JPanel panel = new JPanel(layout);
		// Every panel gets the configured background colour, so the whole window shares one
		// colour.
		panel.setBackground(Color.decode(Constants.BG_COLOR));
		return panel;
	}
}
