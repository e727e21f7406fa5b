package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.ui.ChangeNotifier;

import java.io.File;

/**
 * Holds the currently loaded header file and notifies listeners of changes
 */
@Deprecated
public class FileState extends ChangeNotifier {
	/** currently loaded (active) file */
	public File file = null;

	private boolean dirty = false;

	/**
	 * Notifies listeners on every call, even when the file is null or unchanged.
	 */
	public final void setFile(File file) {
		this.file = file;
		super.fireChanged();
	}

	@Override
	public final void fireChanged() {
		super.fireChanged();
		dirty = false;
	}
}
